/*
 * A floating image button that owns a title-less dialog holding an ExpandableButtonMenu. Each tap
 * on the button toggles that dialog, and a tap outside the dialog closes it. Menu clicks go to
 * whatever listener is passed in through this class.
 */
package com.android.sqwsxms.widget.expandablebuttonmenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

/**
 * 页面上的悬浮按钮，点击后在半透明遮罩上展开 ExpandableButtonMenu，点遮罩收起
 */
public class ExpandableMenuOverlay extends ImageButton {

    private final ExpandableButtonMenu buttonMenu;

    public ExpandableMenuOverlay(Context context) {
        this(context, null);
    }

    public ExpandableMenuOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fallback icon applies only when the XML attributes supplied no drawable.
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_input_add);
        }
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, or the feature cannot be requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is built first because the menu keeps it for toggle.
        buttonMenu = new ExpandableButtonMenu(context, dialog);
        dialog.setContentView(buttonMenu);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background leaves only the button row visible; the window spans the
            // screen width and sits at the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonMenu.toggle();
            }
        });
    }

    public ExpandableButtonMenu getButtonMenu() {
        return buttonMenu;
    }

    public void setOnMenuButtonClickListener(ExpandableButtonMenu.OnMenuButtonClick listener) {
        buttonMenu.setOnMenuButtonClickListener(listener);
    }
}
