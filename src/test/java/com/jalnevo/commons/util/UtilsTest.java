package com.jalnevo.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void byteUtilsConvertsBetweenBytesHexAndNumbers() throws Exception {
		byte[] bytes = { 0x01, (byte) 0xAB, 0x0F };
		assertEquals("01 AB 0F", ByteUtils.binaryToHexString(bytes, true));
		assertArrayEquals(bytes, ByteUtils.convertHexStringToBinary("1ab0f"));
		assertEquals(256, ByteUtils.convertBinaryToInt(new byte[] { 0x01, 0x00 }));
		assertEquals(Long.valueOf(0x1AB0FL), ByteUtils.convertBinaryToLong(bytes));
		assertArrayEquals(new byte[] { 0x01, 0x00 }, ByteUtils.convertIntToBinaryWithHex(256));
		assertEquals("0123", ByteUtils.convertBinaryToBCDString(ByteUtils.convertBCDStringToBinary("123")));
		assertEquals("007", ByteUtils.fillString("7", 3, '0'));
		assertArrayEquals(new byte[] { 0, 0, 1 }, ByteUtils.leftPadding(new byte[] { 1 }, 3));
		assertArrayEquals(new byte[] { 1, 0, 0 }, ByteUtils.rightPadding(new byte[] { 1 }, 3));
		assertArrayEquals(new byte[] { 3, 0, 0 }, ByteUtils.subBytes(new byte[] { 1, 2, 3 }, 2, 3));
		assertEquals(Integer.valueOf(258), ByteUtils.read(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), 2, Integer.class));
		assertEquals(Integer.valueOf(258), ByteUtils.read(new SequenceInputStream(new ByteArrayInputStream(new byte[] { 1 }),
				new ByteArrayInputStream(new byte[] { 2 })), 2, Integer.class));
		assertEquals("好", ByteUtils.read(new ByteArrayInputStream(ByteUtils.convertStringToBinaryWithUTF8("好")), 3, String.class));
		try {
			ByteUtils.read(new ByteArrayInputStream(new byte[] { 1 }), 2, Long.class);
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void convertUtilsAcceptsOnlyNumbersAndSqlDates() {
		assertEquals(3, ConvertUtils.convertToInteger(3L));
		assertEquals(2.5, ConvertUtils.convertToDouble(2.5f), 0);
		assertTrue(ConvertUtils.convertToBoolean(1L));
		assertFalse(ConvertUtils.convertToBoolean(0.9));
		assertEquals(new Date(1000), ConvertUtils.convertToDate(new Timestamp(1000)));
		assertNull(ConvertUtils.convertToDate(new Date(1000)));
		try {
			ConvertUtils.convertToLong("3");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void fileAndClassHelpers() throws Exception {
		File file = File.createTempFile("utils", ".bin");
		file.deleteOnExit();
		byte[] data = new byte[3000];
		Arrays.fill(data, (byte) 7);
		Files.write(file.toPath(), data);
		assertArrayEquals(data, FileUtils.readFileToBinary(file.getPath()));
		assertEquals(0, FileUtils.readFileToBinary(file.getParentFile()).length);

		Map<Class<?>, Object> registry = new HashMap<Class<?>, Object>();
		List<?> list = ClassUtils.getInstance(registry, List.class, ArrayList.class);
		assertSame(list, ClassUtils.getInstance(registry, List.class, ArrayList.class));
		assertNull(ClassUtils.getInstance(registry, Runnable.class, Runnable.class));
	}

	@Test
	public void jsonFromMapsListsDatesAndNumbers() {
		Map<String, Object> inner = new LinkedHashMap<String, Object>();
		inner.put("ok", true);
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("name", "a\"b\\c\n");
		map.put("none", null);
		map.put("list", Arrays.asList(1, null, 2.5, "x"));
		map.put("at", new Date(0));
		map.put("inner", inner);
		String date = DateUtils.dateToString(new Date(0));
		assertEquals("{\"name\":\"a\\\"b\\\\c\\u000a\",\"none\":\"\",\"list\":[1,null,2.5,\"x\"],\"at\":\"" + date
				+ "\",\"inner\":{\"ok\":true}}", JsonUtils.toJson(map));
		assertEquals("", JsonUtils.toJson(null));
		assertEquals("{\"a\\\"b\":\"\"}", JsonUtils.toJson(Collections.singletonMap("a\"b", null)));
	}

	@Test
	public void pageListInMemoryClampsThePageIndex() {
		List<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < 25; i++) {
			items.add(i);
		}
		PaginatedList<Integer> last = PaginatedUtils.getPageList(items, 5, 10);
		assertEquals(Arrays.asList(20, 21, 22, 23, 24), last);
		assertEquals(3, last.getPageIndex());
		assertEquals(25, last.getRecordCount());
		PaginatedList<Integer> first = PaginatedUtils.getPageList(items, 0, 10);
		assertEquals(1, first.getPageIndex());
		assertEquals(items.subList(0, 10), first);
		PaginatedList<Integer> whole = PaginatedUtils.getPageList(items, 2, 30);
		assertEquals(items, whole);
		assertEquals(25, whole.getRecordCount());
	}

	@Test
	public void xmlElementLookups() {
		XmlElement root = new XmlElement();
		assertNull(root.get("item"));
		assertNull(root.getList("item"));
		for (String key : new String[] { "item", "other", "item" }) {
			XmlElement son = new XmlElement();
			son.setKey(key);
			son.setVal(key + root.getSons().size());
			root.getSons().add(son);
		}
		assertEquals("item0", root.get("item").getVal());
		assertEquals(2, root.getList("item").size());
		assertEquals("item2", root.getList("item").get(1).getVal());
		assertNull(root.get("none"));
		assertTrue(root.getList("none").isEmpty());
	}
}
