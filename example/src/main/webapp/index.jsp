<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="j" uri="http://www.jalnevo.com/tags/commons" %>
<jsp:useBean id="now" class="java.util.Date"/>
<%
    pageContext.setAttribute("ctx", request.getContextPath());
    request.setAttribute("HTTP_REQUEST_TOKEN", "t0k3n");
    pageContext.setAttribute("tags", java.util.Arrays.asList("a", "go"));
%>
<html>
<body>
<p><j:a href="/plain.jsp" fee='class="fee"' attach='title="plain"'>a</j:a></p>
<p><j:aLink href="/list.jsp">aLink</j:aLink></p>
<p><j:aLink href="/list.jsp?page=2">aLink with a query</j:aLink></p>
<p><j:aLink href="https://example.org/" token="false">aLink elsewhere</j:aLink></p>
<p><j:aLink href="https://example.org/list.jsp">aLink to another host</j:aLink></p>
<p><j:a href="/empty.jsp" fee='class="fee"' attach='title="empty"'/></p>
<p><j:go href="/next.jsp" method="post">go</j:go></p>
<p><j:goLink href="/next.jsp">goLink</j:goLink></p>
<p><j:goLink href="https://example.org/">goLink to another host</j:goLink></p>
<p><j:go href="/empty.jsp" method="get"/></p>
<p>mobile ${j:mobile('13812345678')}</p>
<p>padLeft ${j:padLeft('7', 3, '0')} padRight ${j:padRight('7', 3, '.')}</p>
<p>encodeUrl ${j:encodeUrl('a b/c')}</p>
<p>contains ${j:contains(tags, 'go')}</p>
<p>date ${j:date(now, 'yyyy-MM-dd')}</p>
<p>interval ${j:interval(now)}</p>
</body>
</html>
