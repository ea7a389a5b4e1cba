/*
 * Generic DAO base that turns each CRUD call into an iBATIS statement id prefixed with the
 * entity's simple class name, e.g. getById for User becomes User.getById. Construction reads the
 * entity type from the subclass's generic superclass and takes the shared clusters from the
 * SqlMapClientBuilder singleton. Inserts, updates, deletes and removes go through the writeable
 * template; reads go through the readable one. Most overloads with a fixed statement id delegate
 * to a version taking sqlId, which checks its arguments and wraps any failure in DbAgentException.
 */
package com.jalnevo.commons.ibatis;

import com.jalnevo.commons.persistance.Persistable;
import com.jalnevo.commons.util.Assert;
import com.jalnevo.commons.util.PaginatedList;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个表对应的Domain（也叫Entity） 的数据操作基类，提供简单类型的数据操作方法。
 *  BaseSqlMapClientDao封装了以下信息：
 * <br/> EntityClass : Domain类型。
 * <br/> PK : 主键类型。
 *<br/> initlize() : 初始化，目前到初始化 SqlMapClientCluster 。
 * 
 * <br/> save(T) : 保存对象。默认以 insertEntity 调用XML配置定义的sql语句。
 * <br/> update(T) : 更新对象。默认以 updateEntity 调用XML配置定义的sql语句。
 * <br/> delete(T) : 物理删除对象。默认以 delByEntity 调用XML配置定义的sql语句。
 * <br/> delete(PK) : 物理删除对象。默认以 delById 调用XML配置定义的sql语句。
 * <br/> remove(T) : 逻辑删除对象。默认以 removeByEntity 调用XML配置定义的sql语句。
 * <br/> remove(PK) : 逻辑删除对象。默认以 removeById 调用XML配置定义的sql语句。
 * <br/> get(PK) : 取得一个对象。默认以 getById 调用XML配置定义的sql语句。
 * <br/> get(T) : 取得一个对象。默认以 getByEntity 调用XML配置定义的sql语句。
 * <br/> getAll() : 取得所有对象。默认以 getAll 调用XML配置定义的sql语句。
 * <br/> queryList(T) : 查询得到对象列表。默认以 getByEntity 调用XML配置定义的sql语句。
 * <br/> getPaginatedList(pageIndex, pageSize) : 得到分页对象列表，
 *      默认以 getAll 调用XML配置定义的sql语句。
 * <br/> getPaginatedList(entity, pageIndex, pageSize) : 得到分页对象列表，
 *      默认以 getByEntity 调用XML配置定义的sql语句。
 * 
 * @param <T>
 * @param <PK>
 */
public abstract class BaseSqlMapClientDao<T extends Persistable<PK>, PK extends Serializable>
        extends SqlMapClientDaoSupport {

    /**
     * Statement ids that each entity's sqlmap must define; getStatement prefixes them with the
     * namespace.
     */
    protected static final String SQL_INSERT_OBJ = "insertEntity";
    protected static final String SQL_INSERT_MAP = "insertMap";

    protected static final String SQL_UPDATE_OBJ = "updateEntity";
    protected static final String SQL_UPDATE_MAP = "updateMap";

    protected static final String SQL_DELETE_BYID = "delById";
    protected static final String SQL_DELETE_BYOBJ = "delByEntity";
    protected static final String SQL_DELETE_BYMAP = "delByMap";

    protected static final String SQL_REMOVE_BYID = "removeById";
    protected static final String SQL_REMOVE_BYOBJ = "removeByEntity";
    protected static final String SQL_REMOVE_BYMAP = "removeByMap";

    protected static final String SQL_GET_ALL = "getAll";
    protected static final String SQL_GET_BYID = "getById";
    protected static final String SQL_GET_BYOBJ = "getByEntity";
    protected static final String SQL_GET_BYMAP = "getByMap";

    /**
     * sqlmap 的原始 namespace
     */
    protected String sqlmapNamespace;

    /**
     * 默认构造方法
     */
    public BaseSqlMapClientDao() {
        // Runs inside the base constructor, before any subclass field initialisers; it also
        // triggers the one-time construction of the SqlMapClientBuilder singleton if no one has
        // triggered it yet.
        initlize();
    }

    /**
     * Public and repeatable; calling it again re-reads the same namespace and the same cluster
     * objects from the singleton.
     */
    public void initlize() {
        this.sqlmapNamespace = buildsqlmapspace();
        SqlMapClientCluster sqlMapClientCluster = SqlMapClientBuilder.getInstance().getSqlMapClientCluster();
        setSqlMapClientCluster(sqlMapClientCluster);
        setDataSourceCluster(SqlMapClientBuilder.getInstance().getDataSourceCluster());
    }

    public void save(T obj) throws DbAgentException {
        this.save(SQL_INSERT_OBJ, obj);
    }

    public void save(Map<String, Object> obj) throws DbAgentException {
        this.save(SQL_INSERT_MAP, obj);
    }

    public void save(String sqlId, Object obj) throws DbAgentException {
        // These checks sit outside the try, so a null sqlId or obj fails through Assert instead of
        // being wrapped in DbAgentException.
        Assert.notNull(sqlId, "statement 不能为空");
        Assert.notNull(obj, "obj 不能为空");
        try {
            // Any exception from the template, checked or runtime, is wrapped, so callers only see
            // DbAgentException.
            super.getWriteableSqlMapClientTemplate().insert(getStatement(sqlId), obj);
        } catch (Exception ex) {
            throw new DbAgentException(ex);
        }
    }

    public void update(T obj) throws DbAgentException {
        this.update(SQL_UPDATE_OBJ, obj);
    }

    public void update(Map<String, Object> obj) throws DbAgentException {
        this.update(SQL_UPDATE_MAP, obj);
    }

    public void update(String sqlId, Object obj) throws DbAgentException {
        Assert.notNull(sqlId, "statement 不能为空");
        Assert.notNull(obj, "obj 不能为空");
        try {
            super.getWriteableSqlMapClientTemplate().update(getStatement(sqlId), obj);
        } catch (Exception ex) {
            throw new DbAgentException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    public T get(PK id) throws DbAgentException {
        try {
            // Unlike the other lookups, this one runs getById directly with no null check, and
            // casts the single result to T unchecked.
            return (T) super.getReadableSqlMapClientTemplate().queryForObject(getStatement(SQL_GET_BYID), id);
        } catch (Exception ex) {
            throw new DbAgentException(ex);
        }
    }

    public T get(T obj) throws DbAgentException {
        return this.get(SQL_GET_BYOBJ, obj);
    }

    public T get(Map<String, Object> obj) throws DbAgentException {
        return this.get(SQL_GET_BYMAP, obj);
    }

    /**
     * Returns the first element of queryList, or null when the list is empty, so a statement
     * matching several rows yields only the first; e.g. rows [a, b] give a.
     */
    public T get(String sqlId, Object object) throws DbAgentException {
        Assert.notNull(sqlId, "statement不能为空");
        Assert.notNull(object, "object不能为空");
        List<T> list = queryList(sqlId, object);
        if (!list.isEmpty())
            return list.get(0);
        else
            return null;
    }

    public void delete(PK id) throws DbAgentException {
        this.delete(SQL_DELETE_BYID, id);
    }

    public void delete(T obj) throws DbAgentException {
        this.delete(SQL_DELETE_BYOBJ, obj);
    }

    public void delete(Map<String, Object> obj) throws DbAgentException {
        this.delete(SQL_DELETE_BYMAP, obj);
    }

    public void delete(String sqlId, Object object) throws DbAgentException {
        Assert.notNull(sqlId, "statement不能为空");
        Assert.notNull(object, "object不能为空");
        try {
            super.getWriteableSqlMapClientTemplate().delete(getStatement(sqlId), object);
        } catch (Exception ex) {
            throw new DbAgentException(ex);
        }
    }

    public void remove(PK id) throws DbAgentException {
        this.remove(SQL_REMOVE_BYID, id);
    }

    public void remove(T obj) throws DbAgentException {
        this.remove(SQL_REMOVE_BYOBJ, obj);
    }

    public void remove(Map<String, Object> obj) throws DbAgentException {
        this.remove(SQL_REMOVE_BYMAP, obj);
    }

    public void remove(String sqlId, Object object) throws DbAgentException {
        Assert.notNull(sqlId, "statement不能为空");
        Assert.notNull(object, "object不能为空");
        try {
            // Logical deletion is only a call to the template's remove method with a removeBy
            // statement; what it does to the row is up to that statement.
            super.getWriteableSqlMapClientTemplate().remove(getStatement(sqlId), object);
        } catch (Exception ex) {
            throw new DbAgentException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    public List<T> getAll() throws DbAgentException {
        try {
            return super.getReadableSqlMapClientTemplate().queryForList(getStatement(SQL_GET_ALL));
        } catch (Exception ex) {
            throw new DbAgentException(ex);
        }
    }

    public List<T> queryList(T obj) throws DbAgentException {
        return this.queryList(SQL_GET_BYOBJ, obj);
    }

    public List<T> queryList(Map<String, Object> obj) throws DbAgentException {
        return this.queryList(SQL_GET_BYMAP, obj);
    }

    @SuppressWarnings("unchecked")
    public List<T> queryList(String sqlId, Object obj) throws DbAgentException {
        Assert.notNull(sqlId, "statement 不能为空");
        Assert.notNull(obj, "obj 不能为空");
        try {
            return super.getReadableSqlMapClientTemplate().queryForList(getStatement(sqlId), obj);
        } catch (Exception ex) {
            throw new DbAgentException(ex);
        }
    }

    public PaginatedList<T> getPaginatedList(int pageIndex, int pageSize) throws DbAgentException {
        // Passes an empty map instead of null so that the non-null check in the sqlId overload
        // passes for a query with no conditions.
        return this.getPaginatedList(SQL_GET_ALL, new HashMap<String, Object>(), pageIndex, pageSize);
    }

    public PaginatedList<T> getPaginatedList(T obj, int pageIndex, int pageSize) throws DbAgentException {
        return this.getPaginatedList(SQL_GET_BYOBJ, obj, pageIndex, pageSize);
    }

    public PaginatedList<T> getPaginatedList(Map<String, Object> obj, int pageIndex, int pageSize)
            throws DbAgentException {
        return this.getPaginatedList(SQL_GET_BYMAP, obj, pageIndex, pageSize);
    }

    @SuppressWarnings("unchecked")
    public PaginatedList<T> getPaginatedList(String sqlId, Object obj, int pageIndex, int pageSize)
            throws DbAgentException {
        Assert.notNull(sqlId, "statement 不能为空");
        Assert.notNull(obj, "obj 不能为空");
        try {
            // PaginatedList.computeSkipResult turns pageIndex and pageSize into the number of rows
            // to skip, and pageSize is passed on alongside it.
            return super.getReadableSqlMapClientTemplate().queryForPaginactionList(getStatement(sqlId), obj,
                    PaginatedList.computeSkipResult(pageIndex, pageSize), pageSize);
        } catch (Exception ex) {
            throw new DbAgentException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private String buildsqlmapspace() {
        // Reads T from the direct superclass, so a DAO must extend this class directly with a
        // concrete entity type; a raw subclass or one that keeps T generic fails one of these
        // casts with ClassCastException during construction.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> entityClass = (Class<T>) type.getActualTypeArguments()[0];
        // Only the simple name is used, so com.a.User and com.b.User would share the namespace
        // User.
        return entityClass.getSimpleName();
    }

    protected String getStatement(String sqlStatementId) {
        String namespace = this.getSqlMapNamespace().trim();
        // A namespace that is blank after trimming leaves the statement id unprefixed; otherwise
        // User and getById give User.getById.
        if (namespace != null && namespace.length() > 0) {
            return namespace.concat(".").concat(sqlStatementId);
        } else {
            return sqlStatementId;
        }
    }

    protected String getSqlMapNamespace() {
        return this.sqlmapNamespace;
    }
}
