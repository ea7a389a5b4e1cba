/*
 * Serializable entity whose identifier of type T can be read and replaced.
 */
package com.jalnevo.commons.persistance;

import java.io.Serializable;

public interface Persistable<T extends Serializable> extends Serializable {

	public T getId();
	
	public void setId(T id);
}
