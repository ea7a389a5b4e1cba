/*
 * Checks both forms of BeanConvert: building a new Target from a Source, and copying a Source onto
 * an existing Target. The copy test registers NullDateConverter for Date through the static
 * ConvertUtils and resets the converters afterwards, so later tests see the defaults.
 */
package com.jalnevo.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norvevo.commons.beanutils.NullDateConverter;

import java.util.Date;

import org.junit.Test;

public class BeanConvertTest {

	public static class Source {
		private String name;
		private int age;
		private String created;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
		public String getCreated() { return created; }
		public void setCreated(String created) { this.created = created; }
	}

	public static class Target {
		private String name;
		private Integer age;
		/**
		 * Starts non-null so the test can see the copy overwrite it.
		 */
		private Date created = new Date();

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
		public Date getCreated() { return created; }
		public void setCreated(Date created) { this.created = created; }
	}

	public static class Broken {
		public String getName() { throw new UnsupportedOperationException("broken getter"); }
	}

	private static Source source() {
		Source src = new Source();
		src.setName("li");
		src.setAge(30);
		// An empty date string, which the copy must turn into a null Date.
		src.setCreated("");
		return src;
	}

	@Test
	public void dozerMapsToANewObject() {
		Target target = BeanConvert.convert(source(), Target.class);
		assertEquals("li", target.getName());
		// The int age arrives as an Integer in the new object.
		assertEquals(Integer.valueOf(30), target.getAge());
		try {
			// A null source is rejected with IllegalArgumentException.
			BeanConvert.convert(null, Target.class);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void beanUtilsCopiesWithTheRegisteredNullDateConverter() {
		org.apache.commons.beanutils.ConvertUtils.register(new NullDateConverter(), Date.class);
		try {
			Target target = new Target();
			BeanConvert.convert(source(), target);
			assertEquals("li", target.getName());
			assertEquals(Integer.valueOf(30), target.getAge());
			// The empty created string becomes null and replaces the default date.
			assertNull(target.getCreated());
			try {
				// A getter that throws makes the copy fail with IllegalStateException.
				BeanConvert.convert(new Broken(), target);
				fail();
			} catch (IllegalStateException expected) {
			}
		} finally {
			// deregister restores the default converters so the registration does not leak into
			// other tests.
			org.apache.commons.beanutils.ConvertUtils.deregister();
		}
	}
}
