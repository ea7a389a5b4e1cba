/*
 * Checks FeeDataSourceFactory against the settings a default DataSourceParser reads from
 * datasource.properties. The main source must give a working connection and be the same object
 * across parsers and lookup paths. A source without a data source gives no connection. Each mid
 * must pick a fixed fee master or slave.
 */
package com.jalnevo.commons.database;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.sql.Connection;

import org.junit.Test;

public class FeeDataSourceFactoryTest {

	/**
	 * Factory results from this parser are compared by identity with those from fresh parsers.
	 */
	private final DataSourceParser parser = new DataSourceParser();

	@Test
	public void namedDataSourceConnectsAndIsShared() throws Exception {
		FeeDataSource main = FeeDataSourceFactory.getMain(parser);
		try (Connection connection = main.getConnection()) {
			// Needs the main database to be reachable; isValid waits up to two seconds.
			assertTrue(connection.isValid(2));
		}
		// A fresh parser and the name "dbMain" return the same FeeDataSource, so instances are
		// shared per name rather than per parser.
		assertSame(main, FeeDataSourceFactory.getOtherDataSource(new DataSourceParser(), "dbMain"));
		StringWriter state = new StringWriter();
		main.printDataSourceState(state);
		assertTrue(state.toString(), state.toString().startsWith("DataSourceState[jdbc:mariadb://localhost/jalnevo_test"));

		FeeDataSource unset = FeeDataSourceFactory.getMoid(parser);
		// The Moid source has no data source behind it, so getConnection gives null and the state
		// text says so.
		assertNull(unset.getConnection());
		state = new StringWriter();
		unset.printDataSourceState(state);
		assertTrue(state.toString().contains("datasource is null"));
	}

	@Test
	public void midPicksTheFeeDatabase() {
		FeeDataSource[] masters = { FeeDataSourceFactory.getFee01(parser), FeeDataSourceFactory.getFee02(parser),
				FeeDataSourceFactory.getFee03(parser), FeeDataSourceFactory.getFee04(parser),
				FeeDataSourceFactory.getFee05(parser) };
		// Row db lists the mids that must map to masters[db]. They include a null, non-numeric and
		// mixed-case values, and the pairs 12c/12C and 12e/12E show that letter case does not
		// change the choice.
		String[][] mids = { { "000099", "1319", "a", null, "13x5", "12A" }, { "1320", "1339", "12b" },
				{ "1345", "12C" }, { "1379", "12d" }, { "1380", "1399", "12e" } };
		for (int db = 0; db < masters.length; db++) {
			for (String mid : mids[db]) {
				assertSame(mid, masters[db], FeeDataSourceFactory.getFeeByMid(parser, mid));
			}
		}
		// Slaves follow the same mapping: each mid here picks slave 01 of the matching fee
		// database.
		assertSame(FeeDataSourceFactory.getFee01Slave01(parser), FeeDataSourceFactory.getFeeSlaveByMid(parser, "000080"));
		assertSame(FeeDataSourceFactory.getFee02Slave01(parser), FeeDataSourceFactory.getFeeSlaveByMid(parser, "1337"));
		assertSame(FeeDataSourceFactory.getFee03Slave01(parser), FeeDataSourceFactory.getFeeSlaveByMid(parser, "12c"));
		assertSame(FeeDataSourceFactory.getFee04Slave01(parser), FeeDataSourceFactory.getFeeSlaveByMid(parser, "1360"));
		assertSame(FeeDataSourceFactory.getFee05Slave01(parser), FeeDataSourceFactory.getFeeSlaveByMid(parser, "12E"));
		assertNotNull(FeeDataSourceFactory.getSlave(parser));
		// Only checks that these lookups return an object, not that it connects.
		assertNotNull(FeeDataSourceFactory.getTmpCompute(parser));
	}
}
