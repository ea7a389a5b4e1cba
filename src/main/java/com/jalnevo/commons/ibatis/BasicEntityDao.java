package com.jalnevo.commons.ibatis;

import com.jalnevo.commons.persistance.Persistable;
import com.jalnevo.commons.util.PaginatedList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * DAO操作接口
 * 
 * @param <T>
 * @param <PK>
 */
public interface BasicEntityDao<T extends Persistable<PK>, PK extends Serializable> {

	/**
	 * 保存对象。
	 * 
	 * @param obj
	 * @throws DbAgentException
	 */
	public void save(T obj) throws DbAgentException;

	/**
	 * 更新对象。
	 * 
	 * @param obj
	 * @throws DbAgentException
	 */
	public void update(T obj) throws DbAgentException;

	/**
	 * 更新对象。
	 * 
	 * @param obj
	 * @throws DbAgentException
	 */
	public void update(Map<String, Object> obj) throws DbAgentException;

	/**
	 * 取得一个对象。
	 * 
	 * @param id
	 * @return 如果对象存在，则返回该对象，如果不存在返回空。
	 * @throws DbAgentException
	 */
	public T get(PK id) throws DbAgentException;

	/**
	 * 物理删除对象。
	 * 
	 * @param obj
	 * @throws DbAgentException
	 */
	public void delete(T obj) throws DbAgentException;

	/**
	 * 物理删除对象。
	 * 
	 * @param obj
	 * @throws DbAgentException
	 */
	public void delete(Map<String, Object> obj) throws DbAgentException;

	/**
	 * 逻辑删除对象。
	 * 
	 * @param id
	 * @throws DbAgentException
	 */
	public void remove(PK id) throws DbAgentException;

	/**
	 * 逻辑删除对象。
	 * 
	 * @param obj
	 * @throws DbAgentException
	 */
	public void remove(T obj) throws DbAgentException;

	/**
	 * 物理删除对象。
	 * 
	 * @param id
	 * @throws DbAgentException
	 */
	public void delete(PK id) throws DbAgentException;

	/**
	 * 取得所有对象。
	 * 
	 * @return 返回对象列表。如果不存在对象返回一个空列表。
	 * 
	 * @throws DbAgentException
	 */
	public List<T> getAll() throws DbAgentException;

	/**
	 * 得到分页对象列表。
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws DbAgentException
	 */
	public PaginatedList<T> getPaginatedList(int pageIndex, int pageSize) throws DbAgentException;

	/**
	 * 得到分页对象列表。
	 * 
	 * @param obj
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws DbAgentException
	 */
	public PaginatedList<T> getPaginatedList(T obj, int pageIndex, int pageSize) throws DbAgentException;

	/**
	 * This is a paged query whose conditions come from a map instead of an entity.
	 */
	public PaginatedList<T> getPaginatedList(Map<String, Object> obj, int pageIndex, int pageSize)
	throws DbAgentException;

	/**
	 * 得到分页对象列表。
	 * 
	 * @param sqlId
	 * @param CondBean
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws DbAgentException
	 */
	public PaginatedList<T> getPaginatedList(String sqlId, Object CondBean, int pageIndex, int pageSize)
	throws DbAgentException;

	/**
	 * 检索对象列表。
	 * 
	 * @param obj
	 * @return
	 * @throws DbAgentException
	 */
	public List<T> queryList(T obj) throws DbAgentException;

	/**
	 * This is a list query whose conditions are held in a map.
	 */
	public List<T> queryList(Map<String, Object> obj) throws DbAgentException;

	/**
	 * This runs the named statement sqlId with CondBean as its parameter object.
	 */
	public List<T> queryList(String sqlId, Object CondBean) throws DbAgentException;

	/**
	 * This looks up one object, using the given entity as the condition.
	 */
	public T get(T obj) throws DbAgentException;

	/**
	 * This looks up one object, using a map of conditions.
	 */
	public T get(Map<String, Object> obj) throws DbAgentException;

	/**
	 * This runs the named statement sqlId and returns one object.
	 */
	public T get(String sqlId, Object object) throws DbAgentException;

}
