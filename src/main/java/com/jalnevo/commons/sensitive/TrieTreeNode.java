/*
 * A node of a character prefix tree that holds one string value, a parent link and children keyed
 * by string in a HashMap. A counter is raised and lowered through incrCount and decrCount, and
 * isDelFlg reports true once that counter is zero or below. toString prints the subtree
 * recursively.
 */
package com.jalnevo.commons.sensitive;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符前缀树的节点结构
 */
public class TrieTreeNode {
    //父节点
    public TrieTreeNode parent;
    //子节点
    public Map<String, TrieTreeNode> childs = new HashMap<>();
    //节点字符
    private String value = null;
    //节点状态
    private int state = 0;
    //该节点关联的路径,有几个终端的字
    private int count = 0;

    /***
     * 该节点下是否被标记为删除标志
     */
    public boolean isDelFlg() {
        // A fresh node with count 0 already reports true, and so does a negative count.
        if (count > 0) return false;
        return true;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getState() {
        return state;
    }

    /**
     * 设置是否为终止字
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 该节点以下的敏感字路径数增加一个
     */
    public void incrCount() {
        this.count++;
    }

    /**
     * 数量减少一个
     */
    public void decrCount() {
        // There is no lower bound, so calling this at 0 gives -1.
        this.count--;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        if (value == null) sb.append("NULL");
        else sb.append(value);

        // Leaf nodes print only their value. A root with child "a" whose child is "b" prints
        // NULL[a[b]]. Siblings appear in HashMap iteration order, not insertion order.
        if (this.childs.size() > 0) {
            sb.append("[");
            for (TrieTreeNode v : this.childs.values()) {
                sb.append(v);
            }
            sb.append("]");
        }

        return sb.toString();
    }

}
