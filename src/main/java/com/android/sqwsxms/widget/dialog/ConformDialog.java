/*
 * A two-button confirmation dialog built in code by its nested Builder. The setters store the
 * title, message, button texts and listeners, and create() builds the views and returns a dialog
 * that still has to be shown. Subclasses hook in through newDialog, to return their own dialog
 * type, and addContent, to add views between the message and the buttons; both are called from
 * create(). Button listeners get the dialog and a DialogInterface button constant, and the dialog
 * stays open until a listener dismisses it.
 */
package com.android.sqwsxms.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 确认对话框：标题、提示内容、取消/确定两个按钮。
 * 按钮不会自己关闭对话框，由回调里 dialog.dismiss()。
 */
public class ConformDialog extends Dialog {

    public ConformDialog(Context context) {
        super(context, R.style.Dialog);
        // The title feature is removed here, before create() sets any content, because window
        // features cannot be requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        protected Context context;
        private String title;
        private String message;
        private boolean messageCenter;
        private String positiveButtonText, negativeButtonText;
        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        /**
         * create() 之后才有
         */
        protected TextView tv_message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            // Leaves any earlier centring choice unchanged.
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message).toString();
            return this;
        }

        /**
         * @param center 内容是否居中显示
         */
        public Builder setMessage(String message, boolean center) {
            this.message = message;
            this.messageCenter = center;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            return setPositiveButton(context.getText(positiveButtonText).toString(), listener);
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            return setNegativeButton(context.getText(negativeButtonText).toString(), listener);
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        protected ConformDialog newDialog() {
            return new ConformDialog(context);
        }

        /**
         * 子类在提示内容和按钮之间加自己的控件
         */
        protected void addContent(LinearLayout layout, ConformDialog dialog) {
        }

        public ConformDialog create() {
            // The dialog is created first so that addContent and the button listeners can hold it.
            final ConformDialog dialog = newDialog();
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // White background with 8dp rounded corners.
            bg.setCornerRadius(8 * density);
            layout.setBackground(bg);

            TextView tv_title = new TextView(context);
            tv_title.setText(title);
            tv_title.setTextSize(18);
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            tv_title.setGravity(Gravity.CENTER);
            tv_title.setPadding(pad, pad, pad, 0);
            // The title view is always added, even when no title was set.
            layout.addView(tv_title);

            tv_message = new TextView(context);
            tv_message.setText(message);
            tv_message.setTextSize(16);
            tv_message.setPadding(pad, pad, pad, pad);
            if (messageCenter) {
                tv_message.setGravity(Gravity.CENTER);
            }
            // Hidden only when the message is null; an empty string still shows an empty, padded
            // view.
            tv_message.setVisibility(message == null ? View.GONE : View.VISIBLE);
            layout.addView(tv_message);

            // Subclass views go between the message and the button row.
            addContent(layout, dialog);

            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added first, so it sits on the left. Each button has weight
            // 1, so the buttons share the row equally, and a button whose text was never set is
            // left out.
            addButton(buttons, dialog, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(buttons, dialog, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            layout.addView(buttons);

            // The dialog is 85% of the screen width: on a 1080 px wide screen that is 918 px.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private void addButton(LinearLayout buttons, final ConformDialog dialog, String text,
                               final OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setBackgroundColor(Color.TRANSPARENT);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Only the positive button gets the main colour; the negative keeps the default
                // text colour.
                button.setTextColor(context.getResources().getColor(R.color.app_main_color));
            }
            // Without a listener the button does nothing, not even close the dialog.
            if (listener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, which);
                    }
                });
            }
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
