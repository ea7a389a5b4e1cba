/*
 * Runs a DAO made only by subclassing BaseSqlMapClientDao against a live MariaDB table, through
 * the whole save, get, update, query, paging and delete cycle. The test creates and empties the
 * account table first, so it depends on a reachable database and on the Account sql map
 * statements, such as Account.getById. Each step relies on the rows saved before it, so the order
 * of the steps matters.
 */
package com.jalnevo.commons.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnevo.commons.persistance.Persistable;
import com.jalnevo.commons.util.PaginatedList;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AccountDaoTest {

	/**
	 * Entity for the account table; deleted marks a removed row that stays in the table.
	 */
	public static class Account implements Persistable<Long> {
		private static final long serialVersionUID = 1L;
		private Long id;
		private String name;
		private boolean deleted;

		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public boolean isDeleted() { return deleted; }
		public void setDeleted(boolean deleted) { this.deleted = deleted; }
	}

	public static class AccountDao extends BaseSqlMapClientDao<Account, Long> {
	}

	private static Account account(String name) {
		Account account = new Account();
		account.setName(name);
		return account;
	}

	private static List<String> names(List<Account> accounts) {
		List<String> names = new ArrayList<String>();
		for (Account account : accounts) {
			names.add(account.getName());
		}
		return names;
	}

	@Test
	public void savesReadsPagesAndDeletesInMariaDb() throws Exception {
		AccountDao dao = new AccountDao();
		// Read and write sources are the same object here, so reads see the writes at once.
		assertSame(dao.getWriteableDataSource(), dao.getReadableDataSource());
		try (Connection connection = dao.getWriteableDataSource().getConnection();
				Statement statement = connection.createStatement()) {
			statement.execute("create table if not exists account (id bigint auto_increment primary key,"
					+ " name varchar(50) not null, deleted tinyint not null)");
			// Empties the table so that counts and pages below start from a known state.
			statement.execute("delete from account");
		}

		List<Long> ids = new ArrayList<Long>();
		for (String name : new String[] { "ann", "bob", "ann", "cy", "ann" }) {
			Account account = account(name);
			// save sets the generated id on the passed object, and later steps use that id to look
			// the rows up.
			dao.save(account);
			ids.add(account.getId());
		}
		Account bob = dao.get(ids.get(1));
		assertEquals("bob", bob.getName());
		bob.setName("dan");
		dao.update(bob);
		assertEquals("dan", dao.get(ids.get(1)).getName());
		// Three of the five saved names are "ann", and the example object filters by name.
		assertEquals(3, dao.queryList(account("ann")).size());
		assertEquals(5, dao.getAll().size());

		// Page 2 of size 2 skips (2 - 1) * 2 = 2 rows, giving the third and fourth rows of getAll.
		PaginatedList<Account> page = dao.getPaginatedList(2, 2);
		assertEquals(names(dao.getAll()).subList(2, 4), names(page));
		// The record count is for the whole table, not for the page.
		assertEquals(5, page.getRecordCount());
		assertEquals(2, page.getPageIndex());
		PaginatedList<Account> anns = dao.getPaginatedList(account("ann"), 2, 2);
		// Three rows match; page 2 of size 2 holds only the third, which was saved last.
		assertEquals(ids.get(4), anns.get(0).getId());
		assertEquals(1, anns.size());
		assertEquals(3, anns.getRecordCount());

		dao.remove(ids.get(0));
		// remove keeps the row but sets its deleted flag, and getAll then leaves it out.
		assertTrue(dao.get(ids.get(0)).isDeleted());
		assertEquals(4, dao.getAll().size());
		dao.delete(ids.get(3));
		// delete drops the row, so get returns null.
		assertNull(dao.get(ids.get(3)));
		// Reads through the read template by statement id and sees the earlier update to "dan".
		assertEquals("dan", ((Account) dao.getReadableSqlMapClientTemplate().queryForObject("Account.getById", ids.get(1))).getName());
	}
}
