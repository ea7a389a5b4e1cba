/*
 * Serializes an object graph to JSON text by recursive descent into one shared StringBuffer that
 * toJson creates. The untyped write picks a typed overload by runtime class: strings, dates and
 * unknown objects are written quoted, numbers and booleans bare, collections as arrays and maps as
 * objects. Keyed overloads emit the quoted key and colon through writeKey and then reuse the
 * unkeyed writer, so nested maps and collections recurse through both sets of overloads. Every
 * piece of text, keys included, passes through quotesEnc.
 */
package com.jalnevo.commons.util;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {

	/**
	 * A null argument appends nothing, so toJson(null) returns an empty string rather than null.
	 */
	public static String toJson(Object obj) {
		StringBuffer sb = new StringBuffer();
		write(sb, obj);
		return sb.toString();

	}

	/**
	 * The instanceof tests run in order and the first match wins, and anything unmatched falls
	 * back to its toString as a quoted string. Map keys are read as Strings.
	 */
	protected static void write(StringBuffer writer, Object obj) {
		if (obj == null) {
			return;
		}

		if (obj instanceof String) {
			write(writer, (String) obj);
		} else if (obj instanceof Date) {
			write(writer, (Date) obj);
		} else if (obj instanceof Number) {
			write(writer, (Number) obj);
		} else if (obj instanceof Boolean) {
			write(writer, (Boolean) obj);
		} else if (obj instanceof Collection<?>) {
			write(writer, (Collection<?>) obj);
		} else if (obj instanceof Map<?, ?>) {
			write(writer, (Map<String, Object>) obj);
		} else {
			write(writer, obj.toString());
		}
	}

	/**
	 * Unlike the unkeyed write, a null value here yields the quoted text null, giving "k":"null".
	 * The map writer never reaches this case, because it sends null values to writeNULL instead.
	 */
	protected static void write(StringBuffer writer, String key, Object obj) {
		if (obj instanceof String) {
			write(writer, key, (String) obj);
		} else if (obj instanceof Date) {
			write(writer, key, (Date) obj);
		} else if (obj instanceof Number) {
			write(writer, key, (Number) obj);
		} else if (obj instanceof Boolean) {
			write(writer, key, (Boolean) obj);
		} else if (obj instanceof Collection<?>) {
			write(writer, key, (Collection<?>) obj);
		} else if (obj instanceof Map<?, ?>) {
			write(writer, key, (Map<String, Object>) obj);
		} else if (obj == null) {
			write(writer, key, "null");
		} else {
			write(writer, key, obj.toString());
		}
	}

	protected static void write(StringBuffer writer, String value) {
		value = quotesEnc(value);
		writer.append("\"").append(value).append("\"");
	}

	protected static void write(StringBuffer writer, String key, String value) {
		writeKey(writer, key);
		write(writer, value);
	}

	protected static void write(StringBuffer writer, Date value) {
		write(writer, DateUtils.dateToString(value));
	}

	protected static void write(StringBuffer writer, String key, Date value) {
		write(writer, key, DateUtils.dateToString(value));
	}

	/**
	 * Numbers go out unquoted in their String.valueOf form, such as 2.5 or 10.
	 */
	protected static void write(StringBuffer writer, Number value) {
		writer.append(String.valueOf(value));
	}

	protected static void write(StringBuffer writer, String key, Number value) {
		writeKey(writer, key);
		write(writer, value);
	}

	protected static void write(StringBuffer writer, Boolean value) {
		writer.append(String.valueOf(value));
	}

	protected static void write(StringBuffer writer, String key, Boolean value) {
		writeKey(writer, key);
		write(writer, value);
	}

	protected static void write(StringBuffer writer, Collection<?> collect) {
		writer.append("[");
		Iterator<?> iterator = collect.iterator();
		Object obj = null;
		while (iterator.hasNext()) {
			obj = iterator.next();
			// A null element is written as null, so its slot stays valid JSON.
			if (obj == null) {
				writer.append("null");
			} else {
				write(writer, obj);
			}
			if (iterator.hasNext()) {
				writer.append(",");
			}
		}
		writer.append("]");
	}

	protected static void write(StringBuffer writer, String key, Collection<?> collect) {
		writeKey(writer, key);
		write(writer, collect);
	}

	protected static void write(StringBuffer writer, Map<String, Object> obj) {
		writer.append("{");
		Iterator<String> iterator = obj.keySet().iterator();
		while (iterator.hasNext()) {
			String tmpKey = iterator.next();
			Object value = obj.get(tmpKey);
			// Null map values become an empty string, so a map holding k mapped to null is written
			// as {"k":""}, unlike null collection elements, which become a bare null.
			if (value != null)
				write(writer, tmpKey, value);
			else
				writeNULL(writer, tmpKey);
			// The comma is added only while more keys remain, so no trailing comma is written and
			// an empty map gives {}.
			if (iterator.hasNext()) {
				writer.append(",");
			}
		}
		writer.append("}");
	}

	protected static void write(StringBuffer writer, String key, Map<String, Object> obj) {
		writeKey(writer, key);
		write(writer, obj);
	}

	/**
	 * The key passes through quotesEnc, as values do.
	 */
	protected static void writeKey(StringBuffer writer, String key) {
		writer.append("\"").append(quotesEnc(key)).append("\":");
	}

	protected static void writeNULL(StringBuffer writer, String key) {
		writer.append("\"").append(quotesEnc(key)).append("\":").append("\"\"");
	}

	/**
	 * Double quotes and backslashes gain a backslash, so a"b becomes a\"b; control characters
	 * become four-digit unicode escapes.
	 */
	private static String quotesEnc(String input) {
		StringBuffer sb = new StringBuffer();
		char[] ca = input.toCharArray();
		for (char c : ca) {
			if (c == '"' || c == '\\') {
				sb.append('\\');
			} else if (c < ' ') {
				sb.append(String.format("\\u%04x", (int) c));
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Prints each piece that StringUtils.split returns for a sample pipe-delimited string, one per
	 * line.
	 */
	public static void main(String[] args) {
		String[] s = StringUtils.split("@43|@01", "|");
		for (String t : s) {
			System.out.println(t);
		}
	}
}
