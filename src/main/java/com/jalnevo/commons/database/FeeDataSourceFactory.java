/*
 * Hands out one cached FeeDataSource per database name, building it on first request from the
 * supplied DataSourceParser and wrapping it in DataSourceWrapper. Fixed getters cover the five fee
 * shards, their Slave01 copies and the other named databases. getFeeByMid and getFeeSlaveByMid
 * first turn a mid into a shard name through FeeDataSourceMidChooser. The registry is static and
 * shared by every caller, so the first builder passed for a name decides the DataSource that all
 * later callers of that name get.
 */
package com.jalnevo.commons.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.sql.DataSource;

public abstract class FeeDataSourceFactory {

	/**
	 * The private constructor together with the abstract modifier leaves only the static methods
	 * usable.
	 */
	private FeeDataSourceFactory() {

	}

	protected static final String DB_FEE01 = "dbFee01";
	protected static final String DB_FEE02 = "dbFee02";
	protected static final String DB_FEE03 = "dbFee03";
	protected static final String DB_FEE04 = "dbFee04";
	protected static final String DB_FEE05 = "dbFee05";

	protected static final String DB_FEE01_SLAVE01 = "dbFee01Slave01";
	protected static final String DB_FEE02_SLAVE01 = "dbFee02Slave01";
	protected static final String DB_FEE03_SLAVE01 = "dbFee03Slave01";
	protected static final String DB_FEE04_SLAVE01 = "dbFee04Slave01";
	protected static final String DB_FEE05_SLAVE01 = "dbFee05Slave01";

	protected static final String DB_MAIN = "dbMain";
	
	protected static final String DB_SLAVE = "dbSlave";

	protected static final String DB_MOID = "dbMoid";

	protected static final String DB_TMPCOMPUTE = "dbTmpCompute";

	/**
	 * Holds one wrapper per name, created on the first request. Later calls reuse it and ignore
	 * the builder they pass. The map is concurrent, so the lookup outside the lock is safe.
	 */
	protected static Map<String, FeeDataSource> singletonRegistry = new ConcurrentHashMap<String, FeeDataSource>();

	/**
	 * The second get inside the lock stops two threads that both missed from each building a
	 * wrapper for the same name and replacing the other's.
	 */
	private static FeeDataSource getInstance(DataSourceParser builder, String name) {
		FeeDataSource dataSource = singletonRegistry.get(name);
		if (dataSource == null) {
			synchronized (singletonRegistry) {
				dataSource = singletonRegistry.get(name);
				if (dataSource == null) {
					// Whatever the builder returns, null included, is wrapped and cached, so it
					// stays the answer for this name for the life of the registry.
					DataSource ds = builder.getDataSource(name);
					dataSource = new DataSourceWrapper(ds);
					singletonRegistry.put(name, dataSource);
				}
			}
		}
		return dataSource;
	}

	public static synchronized FeeDataSource getFee01(DataSourceParser builder) {
		return getInstance(builder, DB_FEE01);
	}

	public static FeeDataSource getFee02(DataSourceParser builder) {
		return getInstance(builder, DB_FEE02);
	}

	public static FeeDataSource getFee03(DataSourceParser builder) {
		return getInstance(builder, DB_FEE03);
	}

	public static FeeDataSource getFee04(DataSourceParser builder) {
		return getInstance(builder, DB_FEE04);
	}

	public static FeeDataSource getFee05(DataSourceParser builder) {
		return getInstance(builder, DB_FEE05);
	}

	public static FeeDataSource getFee01Slave01(DataSourceParser builder) {
		return getInstance(builder, DB_FEE01_SLAVE01);
	}

	public static FeeDataSource getFee02Slave01(DataSourceParser builder) {
		return getInstance(builder, DB_FEE02_SLAVE01);
	}

	public static FeeDataSource getFee03Slave01(DataSourceParser builder) {
		return getInstance(builder, DB_FEE03_SLAVE01);
	}

	public static FeeDataSource getFee04Slave01(DataSourceParser builder) {
		return getInstance(builder, DB_FEE04_SLAVE01);
	}

	public static FeeDataSource getFee05Slave01(DataSourceParser builder) {
		return getInstance(builder, DB_FEE05_SLAVE01);
	}

	public static FeeDataSource getMain(DataSourceParser builder) {
	    return getInstance(builder, DB_MAIN);
    }
	
	public static FeeDataSource getSlave(DataSourceParser builder) {
		 return getInstance(builder, DB_SLAVE);
	}

	public static FeeDataSource getMoid(DataSourceParser builder) {
		return getInstance(builder, DB_MOID);
	}

	public static FeeDataSource getTmpCompute(DataSourceParser builder) {
		return getInstance(builder, DB_TMPCOMPUTE);
	}

	public static FeeDataSource getFeeByMid(DataSourceParser builder, String mid) {
		String dbName = FeeDataSourceMidChooser.getFeeDataSource(mid, true);
		return getInstance(builder, dbName);
	}

	public static FeeDataSource getFeeSlaveByMid(DataSourceParser builder, String mid) {
		String dbName = FeeDataSourceMidChooser.getFeeDataSource(mid, false);
		return getInstance(builder, dbName);
	}

	/**
	 * Arbitrary names share the same registry, so a name equal to one of the constants above
	 * returns that same cached wrapper.
	 */
	public static FeeDataSource getOtherDataSource(DataSourceParser builder, String dbName) {
		return getInstance(builder, dbName);
	}

	static class FeeDataSourceMidChooser {

		/**
		 * Accepts only strings made wholly of ASCII digits; getFeeDataSource always passes exactly
		 * two characters, so a sign such as "-1" is rejected here.
		 */
		protected static boolean isNumeric(String str) {
			Pattern pattern = Pattern.compile("[0-9]*");
			return pattern.matcher(str).matches();
		}

		/**
		 * Maps a MID to a letter a to e with the same twenty-wide buckets as the numeric branch of
		 * getFeeDataSource; e.g. a MID ending in 45 gives 45 / 20 = 2, so "c".
		 */
		protected static String moMapResult(String MID) {
			
			if(MID.startsWith("0000")) {
				return "a";
			}
			
			String right2 = MID.substring(MID.length() - 2, MID.length());
			int lastNum = Integer.parseInt(right2) / 20;
			
			if (lastNum == 0)
		        return "a";
		    if (lastNum == 1)
		        return "b";
		    if (lastNum == 2)
		        return "c";
		    if (lastNum == 3)
		        return "d";
		    if (lastNum == 4)
		        return "e";
		    return "a";
		}

		/**
		 * Resolves a mid to a shard name, and isMaster chooses between the master name and its
		 * Slave01 name. A null mid, a mid under two characters or a mid starting with 0000 goes to
		 * shard 01. Two trailing digits pick the shard by value; otherwise the last letter a to e,
		 * in either case, picks it.
		 */
		public static String getFeeDataSource(String mid, boolean isMaster) {

			if(mid != null && mid.startsWith("0000")) {
				return isMaster ? DB_FEE01 : DB_FEE01_SLAVE01;
			}			
			
			if (mid == null ||  mid.length() < 2) {
				return isMaster ? DB_FEE01 : DB_FEE01_SLAVE01;
			}

			// 拿到最后两位
			String right2 = mid.substring(mid.length() - 2, mid.length());
			// 拿到最后一位
			String right1 = mid.substring(mid.length() - 1, mid.length());

			// 最后两位是数字时，用最后两位决定
			if (isNumeric(right2)) {
				
				// Buckets of twenty: 00-19 gives 01, 20-39 gives 02, and so on up to 80-99 giving
				// 05; e.g. a mid ending in 57 gives 57 / 20 = 2, so dbFee03 or dbFee03Slave01.
				int lastNum = Integer.parseInt(right2) / 20;
				
				if (lastNum == 0) {
					return isMaster ? DB_FEE01 : DB_FEE01_SLAVE01;
				}
				if (lastNum == 1) {
					return isMaster ? DB_FEE02 : DB_FEE02_SLAVE01;
				}
				if (lastNum == 2) {
					return isMaster ? DB_FEE03 : DB_FEE03_SLAVE01;
				}
				if (lastNum == 3) {
					return isMaster ? DB_FEE04 : DB_FEE04_SLAVE01;
				}
				if (lastNum == 4) {
					return isMaster ? DB_FEE05 : DB_FEE05_SLAVE01;
				}
				
			} else {
				// 用最后一位字母确定
				if (right1.equalsIgnoreCase("a")) {
					return isMaster ? DB_FEE01 : DB_FEE01_SLAVE01;
				}
				if (right1.equalsIgnoreCase("b")) {
					return isMaster ? DB_FEE02 : DB_FEE02_SLAVE01;
				}
				if (right1.equalsIgnoreCase("c")) {
					return isMaster ? DB_FEE03 : DB_FEE03_SLAVE01;
				}
				if (right1.equalsIgnoreCase("d")) {
					return isMaster ? DB_FEE04 : DB_FEE04_SLAVE01;
				}
				if (right1.equalsIgnoreCase("e")) {
					return isMaster ? DB_FEE05 : DB_FEE05_SLAVE01;
				}
			}

			// Catches tails that no branch claims, e.g. mid "A1x" (right2 "1x" is not numeric and
			// "x" is not a to e), which lands on shard 01.
			return isMaster ? DB_FEE01 : DB_FEE01_SLAVE01;
		}
	}
}
