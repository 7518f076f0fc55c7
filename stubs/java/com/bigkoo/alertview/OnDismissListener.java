// Stand-in for Android-AlertView's com.bigkoo.alertview.OnDismissListener (com.bigkoo:alertview, not served).
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
