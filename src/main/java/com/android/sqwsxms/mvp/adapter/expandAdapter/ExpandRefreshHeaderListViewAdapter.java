/*
 * Turns data objects into a sorted Node tree and shows only its visible nodes as ListView rows,
 * leaving each row's layout to subclasses through getConvertView. mAllNodes holds the whole tree.
 * After a toggle or appended data, mVisibleNodes is re-derived from mAllNodes with
 * ExpandHelper.filterVisibleNodes, followed by notifyDataSetChanged. A row click first toggles the
 * node, then reaches the optional OnExpandNodeClickListener.
 */
package com.android.sqwsxms.mvp.adapter.expandAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;

import java.util.List;

/**
 *==================
 *
 *特制: 可隐藏的树形ListView
 *
 *==================
 */
public abstract class ExpandRefreshHeaderListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * 存储所有可视的Node
     */
    protected List<Node> mVisibleNodes;
    /**
     * 存储所有的Node
     */
    protected List<Node> mAllNodes;
    protected LayoutInflater mInflater;
    private OnExpandNodeClickListener onExpandNodeClickListener;
    private DeleteClickListener deleteClickListener;

    /**
     * 点击的回调接口
     */
    public interface OnExpandNodeClickListener {
        //点击监听事件
        void onClick(Node node, List<Node> nodes, View item_view, int position);
    }

    //Item的点击事件监听器
    public void setOnExpandNodeClickListener(OnExpandNodeClickListener listener) {
        this.onExpandNodeClickListener = listener;
    }

    //点击删除事件
    public interface DeleteClickListener {
        void OnDeleteClickListener(View view, Node node, int position);
    }

    /**
     * The blood-lipid and blood-glucose adapters override this setter to keep the listener in
     * their own field, which their delete buttons read.
     */
    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    //获取节点数据
    public List<Node> getDatas() {
        return mAllNodes;
    }

    //设置节点数据
    public void setDatas(List<Node> lt) {

        // Replaces the tree only; mVisibleNodes and the rows stay as they were until the next
        // toggleExpand or onListDataChange re-derives them.
        this.mAllNodes = lt;
    }

    /**
     * @param listView             设置点击监听的ListView
     * @param context              上下文
     * @param datas                数据源
     * @param defaultExpandLevel   默认展开层级
     */
    public ExpandRefreshHeaderListViewAdapter(ListView listView, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        mContext = context;
        mAllNodes = ExpandHelper.getSortedNodes(datas, defaultExpandLevel);
        mVisibleNodes = ExpandHelper.filterVisibleNodes(mAllNodes);
        mInflater = LayoutInflater.from(mContext);
        /**
         * 设置item的点击监听事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling runs first, so the listener gets the node read from the rebuilt
                // mVisibleNodes, along with that list itself. Both calls read index position - 1,
                // so a click at position 3 reports mVisibleNodes.get(2).
                ExpandRefreshHeaderListViewAdapter.this.toggleExpand(position);
                if (onExpandNodeClickListener != null) {
                    onExpandNodeClickListener.onClick(mVisibleNodes.get(position - 1), mVisibleNodes, view, position);
                }
            }
        });
    }

    /**
     * 当数据更新时 , 同步更新 id 和 布局
     *
     * @param datas                数据源
     * @param defaultExpandLevel   默认展开层级
     */
    public void onListDataChange(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        // Set once the first duplicate is found so the outer loop stops; at most one new node is
        // dropped per call.
        boolean bln_over=false;
        List<Node> temp_addNodes = ExpandHelper.getSortedNodes(datas, defaultExpandLevel);
        //去掉与已有顶层节点重复的数据块
        for (int i = mAllNodes.size() - 1; i >= 0; i--) {
            Node old_node = mAllNodes.get(i);
            if ("0".equals(old_node.getParentId())) {
                for (int j = 0; j < temp_addNodes.size(); j++) {
                    Node new_node = temp_addNodes.get(j);
                    if (old_node.getId().equals(new_node.getId())) {
                        temp_addNodes.remove(j);
                        bln_over=true;
                        break;
                    }
                }
            }
            if(bln_over)break;
        }
        // Appending keeps the existing nodes and their expand flags as they were; the new nodes go
        // after them.
        mAllNodes.addAll(temp_addNodes);
        mVisibleNodes = ExpandHelper.filterVisibleNodes(mAllNodes);
        // 通知界面更新
        notifyDataSetChanged();
    }

    /**
     * 点击展开与关闭
     */
    public void toggleExpand(int position) {
        // Click positions are one higher than mVisibleNodes indexes, so position must be at least
        // 1; position 1 toggles the first visible node.
        Node node = mVisibleNodes.get(position - 1);
        if (node == null) return;
        // Leaf nodes have nothing to show or hide, so a click on one changes nothing here.
        if (!node.isLeaft()) {
            node.setExpand(!node.isExpand());
            mVisibleNodes = ExpandHelper.filterVisibleNodes(mAllNodes);
            notifyDataSetChanged();// 刷新视图
        }
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever rows are shown or hidden.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Unlike the click path, getView indexes mVisibleNodes with position unshifted.
        final Node node = mVisibleNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

}
