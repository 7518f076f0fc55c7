package com.android.sqwsxms.widget.listviewanimations.itemmanipulation;

public interface ExpandCollapseListener {

    /**
     * Use this method if you need to be notified when items have been expanded.
     * @param position position
     */
    public void onItemExpanded(final int position);

    /**
     * Use this method if you need to be notified when items have been collapsed.
     * @param position position
     */
    public void onItemCollapsed(final int position);

}
