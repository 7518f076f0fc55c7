// Stand-in for Android-AlertView's com.bigkoo.alertview.OnItemClickListener (com.bigkoo:alertview,
// not served). position: 0.. the destructive buttons, then the others; AlertView.CANCELPOSITION (-1)
// for cancel.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
