package com.jalnevo.commons.util;

import java.util.AbstractList;
import java.util.List;

/**
 * The rows of one page, with the page index (from 1), the page size and the total record count.
 */
public class PaginatedList<T> extends AbstractList<T> {
	private int pageIndex;
	private int pageSize;
	private int recordCount;
	private List<T> rows;

	public PaginatedList(int pageIndex, int pageSize, int recordCount, List<T> rows) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.recordCount = recordCount;
		this.rows = rows;
	}

	public T get(int index) {
		return rows.get(index);
	}

	public int size() {
		return rows.size();
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getRecordCount() {
		return recordCount;
	}

	/**
	 * The rows before page pageIndex: page 1 skips none, page 3 of size 10 skips 20.
	 */
	public static int computeSkipResult(int pageIndex, int pageSize) {
		return (pageIndex - 1) * pageSize;
	}

	public static int computePageIndex(int skipResults, int maxResults) {
		return skipResults / maxResults + 1;
	}
}
