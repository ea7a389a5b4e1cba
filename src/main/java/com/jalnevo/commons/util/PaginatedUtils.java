/*
 * Cuts one page out of an in-memory list and wraps it in a PaginatedList with the page index, the
 * page size and the full list's size. A page size of zero or less, or one covering the whole list,
 * returns the list unsliced, and an empty list always takes that path.
 */
package com.jalnevo.commons.util;

import java.util.List;

/**
 * 
 * @describe 在没有sql分页的情况下，手动分页的工具类
 */
public class PaginatedUtils {

	public static <T> PaginatedList<T> getPageList(List<T> list, int pageIndex, int pageSize) {
		if (pageSize <= 0) {
			return new PaginatedList<T>(pageIndex, pageSize, list.size(), list);
		}
		int begein = 1;
		int end = 1;
		int size = list.size();
		if (pageIndex < 1) {
			pageIndex = 1;
		}
		if (pageSize >= size) {
			return new PaginatedList<T>(pageIndex, pageSize, size, list);
		}
		int page = 1;
		// Ceiling division: 25 items at 10 per page give 3 pages, so asking for page 5 is clamped
		// to 3, and page 3 spans indexes 20 to 30, with 30 cut back to 25.
		if (size % pageSize == 0) {
			page = size / pageSize;
		} else {
			page = size / pageSize + 1;
		}
		if (pageIndex > page) {
			pageIndex = page;
		}
		begein = pageSize * (pageIndex - 1);
		end = pageSize * pageIndex;
		if (end > size) {
			end = size;
		}
		List<T> subList = list.subList(begein, end);
		return new PaginatedList<T>(pageIndex, pageSize, list.size(), subList);
	}
}
