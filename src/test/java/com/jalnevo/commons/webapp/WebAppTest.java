/*
 * Starts one Jetty server for the whole class, serving the example web app under /example on a
 * free local port. It also registers a capture servlet behind InterceptableFilter. Each test
 * fetches a page over real HTTP and checks the decoded text. startJetty must run before any test,
 * since it sets the shared server and base URL, and stopJetty shuts the server down afterwards.
 */
package com.jalnevo.commons.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnevo.commons.webapp.filter.InterceptableFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.ServletResponseWrapper;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the README's example web app in Jetty, with the library's classes and tag library on the
 * container's class path.
 */
public class WebAppTest {

	/**
	 * Both fields are set once in startJetty and read by every test.
	 */
	private static Server server;
	private static String base;

	/** Writes through the writer and the stream, and tells whether the filter wrapped it twice. */
	public static class CaptureServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			// The body is declared as GBK, so the non-ASCII text must be decoded with GBK on the
			// client side.
			response.setContentType("text/plain; charset=GBK");
			PrintWriter writer = response.getWriter();
			writer.print("写 ");
			// The writer is flushed before switching to the byte stream so its text comes first in
			// the captured body. Mixing writer and stream on one response only works because the
			// filter's wrapper accepts both.
			writer.flush();
			response.getOutputStream().write("stream ".getBytes("UTF-8"));
			// The servlet sees the filter's wrapper, so this looks one level deeper for a second
			// wrapper of the same kind.
			boolean nested = ((ServletResponseWrapper) response).getResponse() instanceof InterceptableServletResponseWrapper;
			writer.print(nested ? "wrapped twice" : "wrapped once");
		}
	}

	@BeforeClass
	public static void startJetty() throws Exception {
		// Port 0 lets the system pick a free port, which is read back once the server has started.
		server = new Server(new InetSocketAddress("localhost", 0));
		WebAppContext context = new WebAppContext("example/src/main/webapp", "/example");
		// Limits container-jar scanning to the library's compiled classes and the JSP engine jar,
		// so the tag library descriptor is found on the class path.
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
				".*/target/classes/?|.*/apache-jsp-[^/]*\\.jar");
		context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new MetaInfConfiguration(), new AnnotationConfiguration(), new JettyWebXmlConfiguration() });
		context.addServlet(CaptureServlet.class, "/capture");
		// Mapped for REQUEST dispatches only, so the capture servlet should see a single wrapper.
		context.addFilter(InterceptableFilter.class, "/capture", EnumSet.of(DispatcherType.REQUEST));
		server.setHandler(context);
		server.start();
		// The trailing slash lets an empty path fetch the app's welcome page.
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/example/";
	}

	@AfterClass
	public static void stopJetty() throws Exception {
		server.stop();
	}

	/**
	 * Reads the whole body before decoding, so multibyte characters split across 4096-byte reads
	 * are decoded intact.
	 */
	private static String get(String path, String charset) throws IOException {
		try (InputStream in = new URL(base + path).openStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString(charset);
		}
	}

	@Test
	public void filterSendsTheCapturedBodyOnce() throws IOException {
		// Writer text, stream bytes and the final writer text arrive in call order, in one body.
		assertEquals("写 stream wrapped once", get("capture", "GBK"));
	}

	@Test
	public void examplePageRendersTagsAndFunctions() throws IOException {
		String page = get("", "UTF-8");
		// Links to this app get the token appended, with & escaped as &amp; before the token;
		// links to another host are left without it.
		String[] expected = { "<a href=\"/plain.jsp\" class=\"fee\" title=\"plain\">a</a>",
				"<a href=\"/example/list.jsp?token=t0k3n\">aLink</a>",
				"<a href=\"/example/list.jsp?page=2&amp;token=t0k3n\">aLink with a query</a>",
				"<a href=\"https://example.org/\">aLink elsewhere</a>",
				"<a href=\"https://example.org/list.jsp\">aLink to another host</a>",
				"<a href=\"/empty.jsp\" class=\"fee\" title=\"empty\"></a>",
				"<go href=\"/next.jsp\" method=\"post\">go</go>",
				"<go href=\"/example/next.jsp?token=t0k3n\">goLink</go>",
				"<go href=\"https://example.org/\">goLink to another host</go>", "<go href=\"/empty.jsp\" method=\"get\"></go>", "mobile 13812***678",
				"padLeft 007 padRight 7..", "encodeUrl a+b%2Fc", "contains true", "interval 0秒" };
		for (String html : expected) {
			assertTrue(html + " in " + page, page.contains(html));
		}
		// The date changes from run to run, so only its yyyy-MM-dd shape is checked; (?s) lets the
		// match span line breaks.
		assertTrue(page, page.matches("(?s).*date \\d{4}-\\d{2}-\\d{2}.*"));
	}
}
