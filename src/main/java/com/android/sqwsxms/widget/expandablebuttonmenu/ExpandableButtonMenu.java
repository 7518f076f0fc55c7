/*
 * Lays out one button per MenuButton value and reports each click through one listener that names
 * the button. toggle shows or hides the dialog that hosts this row, which ExpandableMenuOverlay
 * creates and passes in.
 */
package com.android.sqwsxms.widget.expandablebuttonmenu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.sqwsxms.R;

/**
 * 展开后的一排三个按钮（左、中、右），由 ExpandableMenuOverlay 弹出
 */
public class ExpandableButtonMenu extends LinearLayout {

    public enum MenuButton {
        LEFT, MID, RIGHT
    }

    /**
     * Indexed by MenuButton.ordinal(), so entries must stay in the enum's order LEFT, MID, RIGHT,
     * one per value.
     */
    private static final int[] LABELS = {R.string.widget_menu_left, R.string.widget_menu_mid, R.string.widget_menu_right};

    private final Dialog dialog;
    private OnMenuButtonClick onMenuButtonClick;

    ExpandableButtonMenu(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        setGravity(Gravity.CENTER);
        for (final MenuButton menuButton : MenuButton.values()) {
            Button button = new Button(context);
            button.setText(LABELS[menuButton.ordinal()]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the listener may be set after construction; until
                    // then clicks do nothing, and clicks never close the dialog themselves.
                    if (onMenuButtonClick != null) {
                        onMenuButtonClick.onClick(menuButton);
                    }
                }
            });
            addView(button);
        }
    }

    void setOnMenuButtonClickListener(OnMenuButtonClick listener) {
        this.onMenuButtonClick = listener;
    }

    /**
     * 展开或收起
     */
    public void toggle() {
        // The dialog's own showing state decides the direction, so a dialog closed by an outside
        // tap opens on the next toggle.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    public interface OnMenuButtonClick {
        void onClick(MenuButton action);
    }
}
