/*
 * Checks traditional-to-simplified Chinese conversion for strings and single characters, and the
 * usage count kept by a trie node.
 */
package com.jalnevo.commons.sensitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WordUtilTest {

	@Test
	public void turnsTraditionalIntoSimplified() {
		WordUtil util = WordUtil.getInstance();
		assertEquals("中华人民共和国，学习汉语 OK", util.getSimpleHz("中華人民共和國，學習漢語 OK"));
		assertEquals('门', util.getSimpleHz('門'));
		// Characters without a mapping come back unchanged.
		assertEquals('x', util.getSimpleHz('x'));
	}

	@Test
	public void trieNodeCountsWordsThroughIt() {
		TrieTreeNode root = new TrieTreeNode();
		TrieTreeNode child = new TrieTreeNode();
		child.setValue("好");
		root.childs.put("好", child);
		assertTrue(root.isDelFlg());
		root.incrCount();
		root.incrCount();
		root.decrCount();
		assertFalse(root.isDelFlg());
		root.decrCount();
		root.decrCount();
		// After two increments and three decrements the node is flagged for deletion again, as a
		// fresh node is.
		assertTrue(root.isDelFlg());
		assertEquals("NULL[好]", root.toString());
	}
}
