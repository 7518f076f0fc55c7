/*
 * Turns annotated data objects into a flattened tree of Node for a collapsible list.
 * getSortedNodes reads each object's annotated fields by reflection into a Node and links children
 * to parents by id. It then writes the tree out depth-first from every node whose isRoot() is
 * true, marking shallow levels as expanded. filterVisibleNodes is later applied to that ordered
 * list to pick the rows to show; both methods are static and keep no state between calls.
 */
package com.android.sqwsxms.mvp.adapter.expandAdapter;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FFlag;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FinType;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.FisDel;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeBatch;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeName;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeParentId;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue1;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue10;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue11;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue12;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue13;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue2;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue3;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue4;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue5;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue6;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue7;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue8;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.NodeValue9;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *==================
 *
 *树形ListView辅助类：把带注解的数据对象转换成 Node，建立父子关系并排序
 *
 *==================
 */
public class ExpandHelper {

    /**
     * 将数据转换成排好序的节点：每个顶层节点后紧跟它的子节点
     *
     * @param datas              数据源
     * @param defaultExpandLevel 默认展开层级（层级不大于它的节点展开）
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        // Children follow their parent in input order. For example, inputs A(id 1, parent 0), B(id
        // 2, parent 1), C(id 3, parent 0) and D(id 4, parent 1) come out as A, B, D, C when A and
        // C report isRoot().
        List<Node> result = new ArrayList<Node>();
        List<Node> nodes = convertDatas2Nodes(datas);
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel);
            }
        }
        return result;
    }

    /**
     * 过滤出可见的节点：顶层节点，或父节点已展开的节点
     */
    public static List<Node> filterVisibleNodes(List<Node> nodes) {
        // Keeps the input order, so running it on the sorted list still places each visible child
        // after its parent.
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel) {
        result.add(node);
        // Only expands and never collapses, so a node already marked expanded stays expanded
        // whatever its level.
        if (defaultExpandLevel >= node.getLevel()) {
            node.setExpand(true);
        }
        // Recurses before moving on to the next sibling, giving a pre-order walk in which a whole
        // subtree comes before the next sibling.
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel);
        }
    }

    /**
     * 通过字段注解把数据转换成节点，并按 id / 父id 建立父子关系
     */
    private static <T> List<Node> convertDatas2Nodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<Node>();
        Map<String, Node> idMap = new HashMap<String, Node>();
        for (T t : datas) {
            Map<Class<?>, Object> values = new HashMap<Class<?>, Object>();
            // Only fields declared on the object's own class are read, not inherited ones. A field
            // with several annotations is stored under each of them, and a later field with the
            // same annotation overwrites an earlier one.
            for (Field field : t.getClass().getDeclaredFields()) {
                for (java.lang.annotation.Annotation annotation : field.getAnnotations()) {
                    // Making the field accessible lets private fields be read; a failure in
                    // field.get still reaches the caller as IllegalAccessException.
                    field.setAccessible(true);
                    values.put(annotation.annotationType(), field.get(t));
                }
            }
            // Any annotation that the class lacks leaves that Node property null through str().
            Node node = new Node(str(values.get(NodeId.class)), str(values.get(NodeParentId.class)), str(values.get(NodeName.class)));
            node.setFbatch(str(values.get(NodeBatch.class)));
            node.setFflag(str(values.get(FFlag.class)));
            node.setFinType(str(values.get(FinType.class)));
            node.setFisDel(str(values.get(FisDel.class)));
            node.setFvalue1(str(values.get(NodeValue1.class)));
            node.setFvalue2(str(values.get(NodeValue2.class)));
            node.setFvalue3(str(values.get(NodeValue3.class)));
            // Unlike the other values, this one is passed on as the raw object, without string
            // conversion.
            node.setFvalue4(values.get(NodeValue4.class));
            node.setFvalue5(str(values.get(NodeValue5.class)));
            node.setFvalue6(str(values.get(NodeValue6.class)));
            node.setFvalue7(str(values.get(NodeValue7.class)));
            node.setFvalue8(str(values.get(NodeValue8.class)));
            node.setFvalue9(str(values.get(NodeValue9.class)));
            node.setFvalue10(str(values.get(NodeValue10.class)));
            node.setFvalue11(str(values.get(NodeValue11.class)));
            node.setFvalue12(str(values.get(NodeValue12.class)));
            node.setFvalue13(str(values.get(NodeValue13.class)));
            nodes.add(node);
            // When ids repeat, the later node wins in this map, so children attach to it.
            idMap.put(node.getId(), node);
        }
        // 设置父子关系
        for (Node node : nodes) {
            // A null or "0" parent id marks a node without a parent, and no lookup is made.
            if (node.getParentId() == null || "0".equals(node.getParentId())) {
                continue;
            }
            Node parent = idMap.get(node.getParentId());
            // Unknown parent ids, and nodes that name themselves as their own parent, are left
            // unlinked.
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        return nodes;
    }

    private static String str(Object value) {
        return value == null ? null : value.toString();
    }
}
