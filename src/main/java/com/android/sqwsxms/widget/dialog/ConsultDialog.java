/*
 * Extends the confirmation dialog builder with a payment RadioGroup, a multi-line EditText for a
 * note, and an agreement row with a CheckBox and an optional underlined link button. All of these
 * are placed between the message and the buttons through addContent. Visibility setters and
 * listeners must be set before create(), since addContent reads them once. The getters and
 * setSignMessage work only after create(), when the views exist, and callers read the typed text,
 * the chosen radio and the agreement box through the getters when a button is pressed.
 */
package com.android.sqwsxms.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.sqwsxms.R;

/**
 * 咨询/签约/解约申请对话框：在确认对话框上加留言输入框、支付方式单选和协议勾选
 */
public class ConsultDialog extends ConformDialog {

    public ConsultDialog(Context context) {
        super(context);
    }

    public static class Builder extends ConformDialog.Builder {
        /**
         * These hold View visibility constants passed straight to setVisibility. By default the
         * agreement row and the payment group are hidden, and the three extra payment options show
         * once the group is shown.
         */
        private int visible_agreement = View.GONE;
        private int visible_payway = View.GONE;
        private int visible_radio2 = View.VISIBLE;
        private int visible_radio3 = View.VISIBLE;
        private int visible_radio4 = View.VISIBLE;
        private String agreementButtonText;
        private DialogInterface.OnClickListener agreementButtonClickListener;
        private RadioGroup.OnCheckedChangeListener radioGroupListener;

        // create() 之后才有
        private EditText view;
        private CheckBox cbAgreement;
        private RadioButton radio1, radio2, radio3, radio4;

        public Builder(Context context) {
            super(context);
        }

        public Builder setLayout_agreement(int visible) {
            this.visible_agreement = visible;
            return this;
        }

        public Builder setLayout_payway(int visible) {
            this.visible_payway = visible;
            return this;
        }

        public Builder setLayout_radio2(int visible) {
            this.visible_radio2 = visible;
            return this;
        }

        public Builder setLayout_radio3(int visible) {
            this.visible_radio3 = visible;
            return this;
        }

        public Builder setLayout_radio4(int visible) {
            this.visible_radio4 = visible;
            return this;
        }

        public Builder setAgreementButton(int agreementButtonText, DialogInterface.OnClickListener listener) {
            this.agreementButtonText = context.getText(agreementButtonText).toString();
            this.agreementButtonClickListener = listener;
            return this;
        }

        public Builder setRadioGroupListener(RadioGroup.OnCheckedChangeListener listener) {
            this.radioGroupListener = listener;
            return this;
        }

        /**
         * 修改已显示对话框的提示内容，create() 之后调用
         */
        public Builder setSignMessage(String message) {
            // Throws NullPointerException before create(), since tv_message is only assigned
            // there.
            tv_message.setText(message);
            return this;
        }

        public EditText getView() {
            return view;
        }

        public CheckBox getCbAgreement() {
            return cbAgreement;
        }

        public RadioButton getRadio1() {
            return radio1;
        }

        public RadioButton getRadio2() {
            return radio2;
        }

        public RadioButton getRadio3() {
            return radio3;
        }

        public RadioButton getRadio4() {
            return radio4;
        }

        @Override
        protected ConformDialog newDialog() {
            return new ConsultDialog(context);
        }

        @Override
        protected void addContent(LinearLayout layout, final ConformDialog dialog) {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

            RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.setPadding(pad, 0, pad, 0);
            // The first payment option is always visible, while the others follow their setters.
            radio1 = addRadio(radioGroup, R.string.widget_pay_direct, View.VISIBLE);
            radio2 = addRadio(radioGroup, R.string.widget_pay_red_envelope1, visible_radio2);
            radio3 = addRadio(radioGroup, R.string.widget_pay_red_envelope2, visible_radio3);
            radio4 = addRadio(radioGroup, R.string.widget_pay_red_envelope3, visible_radio4);
            // Checked before the listener is attached, so radioGroupListener is not told about
            // this first choice; radio1 stays checked even when the whole group is hidden.
            radio1.setChecked(true);
            radioGroup.setOnCheckedChangeListener(radioGroupListener);
            radioGroup.setVisibility(visible_payway);
            layout.addView(radioGroup);

            view = new EditText(context);
            view.setHint(R.string.widget_consult_hint);
            view.setMinLines(3);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 16dp side margins line the field up with the padded text above it.
            lp.setMargins(pad, 0, pad, 0);
            layout.addView(view, lp);

            LinearLayout agreement = new LinearLayout(context);
            agreement.setPadding(pad, 0, pad, 0);
            cbAgreement = new CheckBox(context);
            cbAgreement.setText(R.string.widget_agree);
            agreement.addView(cbAgreement);
            // The link button exists only after setAgreementButton; it reports BUTTON_NEUTRAL
            // together with the dialog.
            if (agreementButtonText != null) {
                Button btnAgreement = new Button(context);
                btnAgreement.setText(agreementButtonText);
                btnAgreement.setBackground(null);
                // setFlags replaces every paint flag with underline alone, so anti-aliasing is
                // switched back on in the next line.
                btnAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                btnAgreement.getPaint().setAntiAlias(true);
                if (agreementButtonClickListener != null) {
                    btnAgreement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            agreementButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    });
                }
                agreement.addView(btnAgreement);
            }
            // The agreement row is built in every case but stays hidden unless setLayout_agreement
            // made it visible.
            agreement.setVisibility(visible_agreement);
            layout.addView(agreement);
        }

        private RadioButton addRadio(RadioGroup group, int text, int visible) {
            RadioButton radio = new RadioButton(context);
            // Each radio gets a generated id, because RadioGroup tracks the checked button by view
            // id.
            radio.setId(View.generateViewId());
            radio.setText(text);
            radio.setVisibility(visible);
            group.addView(radio);
            return radio;
        }
    }
}
