/*
 * Holds one row of an expandable tree list. Each node keeps its own id, parent id and name, plus
 * display values fvalue1 to fvalue13. The links between nodes are set from outside: setParent and
 * getChildren().add are separate calls, and a caller wiring the tree must make both. Depth, root
 * status and leaf status come from those links, not from the stored parent id. Collapsing a node
 * collapses its whole subtree.
 */
package com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode;

import java.util.ArrayList;
import java.util.List;

/**
 *==================
 *
 *树形ListView的节点：由带 @NodeId/@NodeParentId/@NodeName 等注解的数据对象转换而来
 *
 *==================
 */
public class Node {

    /** 节点id */
    private String id;
    /** 父节点id，顶层节点为 "0" */
    private String pId;
    /** 节点名称 */
    private String name;
    /** 是否展开 */
    private boolean isExpand = false;
    /** 是否选中 */
    private boolean isSelected = false;

    /**
     * Null for a root. The code that builds the tree fills it in; it is never derived from pId.
     */
    private Node parent;
    /**
     * Starts empty and is never null, so isLeaft and the collapse loop need no null check.
     */
    private List<Node> children = new ArrayList<Node>();

    /** 记录批次/主键 */
    private String fbatch;
    /** 报警标识 */
    private String fflag;
    /** 数据来源 */
    private String finType;
    /** 是否已逻辑删除 */
    private String fisDel;

    private String fvalue1;
    private String fvalue2;
    private String fvalue3;
    /** 第4个值保存原对象（如血氧分组的明细列表） */
    private Object fvalue4;
    private String fvalue5;
    private String fvalue6;
    private String fvalue7;
    private String fvalue8;
    private String fvalue9;
    private String fvalue10;
    private String fvalue11;
    private String fvalue12;
    private String fvalue13;

    public Node(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /**
     * 层级：顶层节点为1，子节点逐级加1
     */
    public int getLevel() {
        // Walks up the parent chain: a root gives 1, its child 2 and a grandchild 3. The cost
        // grows with depth, and a parent chain that looped back on itself would recurse without
        // end.
        return parent == null ? 1 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时同时收起所有子节点
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Collapsing recurses, so a reopened node shows its children closed. Expanding touches
        // only this node, so each child keeps its own state.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isRoot() {
        // Depends on the parent link only: a node with a parent set is not a root even if its pId
        // is "0".
        return parent == null;
    }

    /**
     * 父节点是否展开
     */
    public boolean isParentExpand() {
        // False for a root, since it has no parent to be expanded.
        return parent != null && parent.isExpand();
    }

    /**
     * 是否是叶子节点
     */
    public boolean isLeaft() {
        // True until children are added, so every node counts as a leaf before the tree is linked.
        return children.size() == 0;
    }

    public Node getParent() {
        return parent;
    }

    /**
     * Does not add this node to the parent's children list. Add it there too, or the parent still
     * reports itself as a leaf.
     */
    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public String getFbatch() {
        return fbatch;
    }

    public void setFbatch(String fbatch) {
        this.fbatch = fbatch;
    }

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
    }

    public String getFinType() {
        return finType;
    }

    public void setFinType(String finType) {
        this.finType = finType;
    }

    public String getFisDel() {
        return fisDel;
    }

    public void setFisDel(String fisDel) {
        this.fisDel = fisDel;
    }

    public String getFvalue1() {
        return fvalue1;
    }

    public void setFvalue1(String fvalue1) {
        this.fvalue1 = fvalue1;
    }

    public String getFvalue2() {
        return fvalue2;
    }

    public void setFvalue2(String fvalue2) {
        this.fvalue2 = fvalue2;
    }

    public String getFvalue3() {
        return fvalue3;
    }

    public void setFvalue3(String fvalue3) {
        this.fvalue3 = fvalue3;
    }

    /**
     * Typed Object, unlike the other value slots, so callers cast it back to whatever type they
     * stored.
     */
    public Object getFvalue4() {
        return fvalue4;
    }

    public void setFvalue4(Object fvalue4) {
        this.fvalue4 = fvalue4;
    }

    public String getFvalue5() {
        return fvalue5;
    }

    public void setFvalue5(String fvalue5) {
        this.fvalue5 = fvalue5;
    }

    public String getFvalue6() {
        return fvalue6;
    }

    public void setFvalue6(String fvalue6) {
        this.fvalue6 = fvalue6;
    }

    public String getFvalue7() {
        return fvalue7;
    }

    public void setFvalue7(String fvalue7) {
        this.fvalue7 = fvalue7;
    }

    public String getFvalue8() {
        return fvalue8;
    }

    public void setFvalue8(String fvalue8) {
        this.fvalue8 = fvalue8;
    }

    public String getFvalue9() {
        return fvalue9;
    }

    public void setFvalue9(String fvalue9) {
        this.fvalue9 = fvalue9;
    }

    public String getFvalue10() {
        return fvalue10;
    }

    public void setFvalue10(String fvalue10) {
        this.fvalue10 = fvalue10;
    }

    public String getFvalue11() {
        return fvalue11;
    }

    public void setFvalue11(String fvalue11) {
        this.fvalue11 = fvalue11;
    }

    public String getFvalue12() {
        return fvalue12;
    }

    public void setFvalue12(String fvalue12) {
        this.fvalue12 = fvalue12;
    }

    public String getFvalue13() {
        return fvalue13;
    }

    public void setFvalue13(String fvalue13) {
        this.fvalue13 = fvalue13;
    }
}
