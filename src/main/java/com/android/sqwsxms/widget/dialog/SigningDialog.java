/*
 * Builds a signing dialog from an inflated layout that holds a title, a message, up to three
 * buttons, an agreement check box, a payment section and a set of selectable signing services
 * grouped under three expandable parent rows. Callers configure a Builder with text, listeners and
 * visibility constants, then call create(), which inflates the layout, applies the stored
 * settings, attaches click handlers and returns the dialog. After create(), the Builder keeps
 * references to the inflated views, so getView(), getCbAgreement() and getSigningService() read
 * what the user typed, checked or picked. The click handlers share state kept in Builder fields:
 * strChooseService records the last tapped service row and flag_selected tracks which parent group
 * is expanded.
 */
package com.android.sqwsxms.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.widget.imageview.CircleImageView;

/**
 * Plain Dialog subclass with no behaviour of its own; layout and listeners come from
 * Builder.create(), which uses the themed constructor with a custom dialog style.
 */
public class SigningDialog extends Dialog {

    public SigningDialog(Context context) {
        super(context);
    }

    public SigningDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Most settings are read only inside create(), so changing them afterwards does not alter an
     * already built dialog; message is the exception, because the zdj row's click handler reads
     * that field at click time. After create() the same Builder also serves as the holder of the
     * dialog's live views and of the user's service choice.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message, positiveButtonText, negativeButtonText;
        /**
         * Service code returned by getSigningService(); it starts as the zdj code, and each of the
         * eight service rows' click handlers overwrites it with its own code.
         */
        public String strChooseService = Constants.Signing_Service_ZDJ;
        /**
         * Visibility for the payment section; 0 is the value of View.VISIBLE, so the section is
         * shown unless setLayout_payway supplies another constant.
         */
        private int intvisible_pay = 0;
        /**
         * Visibility of the agreement section, hidden by default and applied in create() through
         * setLayout_agreement's value.
         */
        private int intvisible = View.GONE;
        /**
         * Visibility of the three parent rows, all shown by default.
         */
        private int visible_1 = View.VISIBLE;
        private int visible_2 = View.VISIBLE;
        private int visible_3 = View.VISIBLE;
        /**
         * Visibility of each service row, applied once in create(); of these eight fields only
         * visible_zdj starts as VISIBLE.
         */
        private int visible_v1 = View.GONE;
        private int visible_v2 = View.GONE;
        private int visible_v3_1 = View.GONE;
        private int visible_zdj = View.VISIBLE;
        private int visible_a = View.GONE;
        private int visible_b = View.GONE;
        private int visible_c = View.GONE;
        private int visible_gwqy = View.GONE;
        /**
         * Public view references that create() fills from the inflated layout; both are null
         * before create(), and tv_message stays null when no message was set.
         */
        public CheckBox cbAgreement;
        public TextView tv_message;
        /**
         * Selection indicators: choose_tab1 to choose_tab3 mark the expanded parent group, the
         * rest mark the chosen service row; each click handler sets the checked drawable on at
         * most one indicator and the unchecked drawable on its siblings.
         */
        private CircleImageView choose_tab1, choose_tab2, choose_tab3;
        private CircleImageView choose_tab_v1, choose_tab_v2, choose_tab_v3_1, choose_tab_zdj, choose_tab_a, choose_tab_b, choose_tab_c, choose_tab_gwqy;
        /**
         * Parent rows and the child containers they toggle; both are looked up by id in create()
         * before any click handler can run.
         */
        private LinearLayout layout_service_parent_1, layout_service_parent_2, layout_service_parent_3;
        private LinearLayout layout_service_child_1, layout_service_child_2, layout_service_child_3;
        /**
         * Service rows, one per selectable signing service; their click handlers set
         * strChooseService and the message text.
         */
        private LinearLayout layout_service_v1, layout_service_v2, layout_service_v3_1, layout_service_zdj, layout_service_a, layout_service_b, layout_service_c, layout_service_gwqy;
        // which parent group is expanded (0 = none)
        private int flag_selected = 1;
        /**
         * Custom body, used by create() only when message is null.
         */
        private View contentView;

        /**
         * DialogInterface listeners; create() forwards button clicks to them together with the
         * dialog and a BUTTON_* code.
         */
        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        private Button btnAgreement;
        /**
         * Input field; create() overwrites this with the layout's input_message view, replacing
         * any value given through setView.
         */
        private EditText view;
        private String agreementButtonText;
        private OnClickListener agreementButtonClickListener;
        private RadioGroup.OnCheckedChangeListener radioGroupClickListener;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Writes straight to the inflated message view, so it works only after create() and only
         * if a message was set before create(); otherwise tv_message is null and the call throws
         * NullPointerException.
         */
        public Builder setSignMessage(String message) {
            this.tv_message.setText(message);
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // Context.getText returns a CharSequence; the cast to String succeeds for plain string
            // resources but throws ClassCastException for styled text.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            // Same String cast rule as setMessage(int); create() passes the title to the title
            // view even when null, which shows empty text.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog. If a message is set, the
         * contentView is not added to the Dialog...
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            // Stored only; create() puts it in the content area, replacing that area's existing
            // children, and only when message is null.
            this.contentView = v;
            return this;
        }

        public Builder setView(EditText v) {
            // create() overwrites this field with the layout's input field, so after create()
            // getView() returns the inflated view, not the one passed here.
            this.view = v;
            return this;
        }

        public EditText getView() {
            // Before create() returns whatever setView stored; afterwards the inflated
            // input_message field.
            return this.view;
        }

        public Builder setLayout_payway(int intvisible_pay) {
            // Expects a View visibility constant (VISIBLE, INVISIBLE or GONE); create() applies it
            // to the payment section.
            this.intvisible_pay = intvisible_pay;
            return this;
        }

        public String getSigningService() {
            // Returns the code of the last service row the user tapped, or the zdj default when no
            // row has been tapped.
            return strChooseService;
        }

        public CheckBox getCbAgreement() {
            // Null until create() assigns the inflated check box; read its checked state after
            // create().
            return this.cbAgreement;
        }

        public Builder setCbAgreement(CheckBox cbAgreement) {
            // create() replaces this with the inflated check box, so a value set here does not
            // survive create().
            this.cbAgreement = cbAgreement;
            return this;
        }

        public Builder setLayout_service_v1_visible(int intvisible) {
            // Each service-row setter stores a View visibility constant that create() applies to
            // one row; calling it after create() has no effect on the shown dialog.
            this.visible_v1 = intvisible;
            return this;
        }

        public Builder setLayout_service_v2_visible(int intvisible) {
            this.visible_v2 = intvisible;
            return this;
        }

        public Builder setLayout_service_v3_1_visible(int intvisible) {
            this.visible_v3_1 = intvisible;
            return this;
        }

        public Builder setLayout_service_zdj_visible(int intvisible) {
            this.visible_zdj = intvisible;
            return this;
        }

        public Builder setLayout_service_a_visible(int intvisible) {
            this.visible_a = intvisible;
            return this;
        }

        public Builder setLayout_service_b_visible(int intvisible) {
            this.visible_b = intvisible;
            return this;
        }

        public Builder setLayout_service_c_visible(int intvisible) {
            this.visible_c = intvisible;
            return this;
        }

        public Builder setLayout_service_gwqy_visible(int intvisible) {
            this.visible_gwqy = intvisible;
            return this;
        }

        public Builder setLayout_service_parent_1(int intvisible) {
            // Applied by create() to parent row 1 only; the matching child container's visibility
            // is changed only by the parent click handlers.
            this.visible_1 = intvisible;
            return this;
        }

        public Builder setLayout_service_parent_2(int intvisible) {
            this.visible_2 = intvisible;
            return this;
        }

        public Builder setLayout_service_parent_3(int intvisible) {
            this.visible_3 = intvisible;
            return this;
        }

        public Builder setLayout_agreement(int visible) {
            // Visibility constant for the agreement section; it is GONE unless set here.
            this.intvisible = visible;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // Same String cast rule as setMessage(int); leaving the positive text null makes
            // create() hide the positive button.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;

            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            // A null text hides the button in create(); a null listener leaves the shown button
            // without a click handler.
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            // Same String cast rule as setMessage(int); leaving the negative text null makes
            // create() hide the negative button.
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;

            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            // A null text hides the button; the listener receives BUTTON_NEGATIVE when tapped.
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setAgreementButton(int agreementButtonText,
                                          OnClickListener listener) {
            // Same String cast rule; a null text hides the agreement button, and the listener
            // receives BUTTON_NEUTRAL.
            this.agreementButtonText = (String) context
                    .getText(agreementButtonText);
            this.agreementButtonClickListener = listener;
            return this;
        }

        public Builder setRadioGroupListener(RadioGroup.OnCheckedChangeListener listener) {
            this.radioGroupClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public SigningDialog create() {
            // Inflates the layout, fills it from the Builder fields and attaches click handlers
            // that close over this Builder, so the Builder's view fields, flag_selected and
            // strChooseService belong to the newest dialog; a second create() call rebinds them.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme,参数1是上下文，参数2应该是它显示的样式
            final SigningDialog dialog = new SigningDialog(context,
                    R.style.Dialog);
            // Inflated with a null parent, so the root's XML layout parameters are ignored and the
            // parameters passed to addContentView apply instead.
            View layout = inflater.inflate(R.layout.dialog_signing_layout, null);
            // Attaches the layout at full width and content height; setContentView at the end
            // installs the same view again once everything is wired.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // The handler only forwards to the listener with the dialog and BUTTON_POSITIVE;
                // it does not dismiss the dialog, so the listener must call dismiss() when the
                // dialog should close.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);

            // Kept in a field, unlike the positive and negative buttons, which are looked up
            // inline each time.
            btnAgreement = (Button) layout.findViewById(R.id.btnAgreement);
            if (agreementButtonText != null) {
                btnAgreement.setText(agreementButtonText);
                // Paint.setFlags replaces all paint flags with the underline flag alone, which
                // clears anti-aliasing, so the next line turns anti-aliasing back on.
                btnAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                btnAgreement.getPaint().setAntiAlias(true);
                if (agreementButtonClickListener != null) {
                    btnAgreement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // BUTTON_NEUTRAL differs from the codes the positive and negative
                            // handlers send, so a listener shared between buttons can tell them
                            // apart.
                            agreementButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEUTRAL);
                        }
                    });
                }
            } else {
                btnAgreement.setVisibility(View.GONE);
            }

            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                // As with the positive button, tapping only calls the listener and leaves
                // dismissal to it.
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                // tv_message is assigned only on this branch, so setSignMessage() and the service
                // click handlers depend on a non-null message having been set before create().
                tv_message = ((TextView) layout.findViewById(R.id.message));
                tv_message.setText(message);
            } else if (contentView != null) {
                // if no message set add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }

            // Replaces anything set through setView; getView() returns this field afterwards.
            this.view = ((EditText) layout.findViewById(R.id.input_message));
            ((LinearLayout) layout.findViewById(R.id.layout_Agreement))
                    .setVisibility(this.intvisible);

            ((LinearLayout) layout.findViewById(R.id.layout_payway))
                    .setVisibility(this.intvisible_pay);
            // Replaces anything set through setCbAgreement; callers read its state through
            // getCbAgreement() after create().
            cbAgreement = (CheckBox) layout.findViewById(R.id.cbAgreement);

            // These lookups must precede the listener setup below, which calls methods on the
            // parent row fields and whose handlers use the child and tab fields.
            layout_service_parent_1 = (LinearLayout) layout.findViewById(R.id.layout_service_parent_1);
            layout_service_parent_2 = (LinearLayout) layout.findViewById(R.id.layout_service_parent_2);
            layout_service_parent_3 = (LinearLayout) layout.findViewById(R.id.layout_service_parent_3);
            layout_service_child_1 = (LinearLayout) layout.findViewById(R.id.layout_service_child_1);
            layout_service_child_2 = (LinearLayout) layout.findViewById(R.id.layout_service_child_2);
            layout_service_child_3 = (LinearLayout) layout.findViewById(R.id.layout_service_child_3);
            choose_tab1 = (CircleImageView) layout.findViewById(R.id.choose_tab1);
            choose_tab2 = (CircleImageView) layout.findViewById(R.id.choose_tab2);
            choose_tab3 = (CircleImageView) layout.findViewById(R.id.choose_tab3);

            // Service rows and their indicator tabs, used by the visibility calls and click
            // handlers that follow.
            layout_service_v1 = (LinearLayout) layout.findViewById(R.id.layout_service_v1);
            layout_service_v2 = (LinearLayout) layout.findViewById(R.id.layout_service_v2);
            layout_service_v3_1 = (LinearLayout) layout.findViewById(R.id.layout_service_v3_1);
            layout_service_zdj = (LinearLayout) layout.findViewById(R.id.layout_service_zdj);
            layout_service_a = (LinearLayout) layout.findViewById(R.id.layout_service_a);
            layout_service_b = (LinearLayout) layout.findViewById(R.id.layout_service_b);
            layout_service_c = (LinearLayout) layout.findViewById(R.id.layout_service_c);
            layout_service_gwqy = (LinearLayout) layout.findViewById(R.id.layout_service_gwqy);

            choose_tab_v1 = (CircleImageView) layout.findViewById(R.id.choose_tab_v1);
            choose_tab_v2 = (CircleImageView) layout.findViewById(R.id.choose_tab_v2);
            choose_tab_v3_1 = (CircleImageView) layout.findViewById(R.id.choose_tab_v3_1);
            choose_tab_zdj = (CircleImageView) layout.findViewById(R.id.choose_tab_zdj);
            choose_tab_a = (CircleImageView) layout.findViewById(R.id.choose_tab_a);
            choose_tab_b = (CircleImageView) layout.findViewById(R.id.choose_tab_b);
            choose_tab_c = (CircleImageView) layout.findViewById(R.id.choose_tab_c);
            choose_tab_gwqy = (CircleImageView) layout.findViewById(R.id.choose_tab_gwqy);

            // Tapping the expanded parent collapses all groups and clears all three tabs; tapping
            // another parent expands only its own child and checks only its own tab. flag_selected
            // starts at 1, so the first tap on parent 1 collapses, while a first tap on parent 2
            // or 3 expands that group.
            layout_service_parent_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flag_selected == 1) {
                        flag_selected = 0;
                        choose_tab1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab3.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        layout_service_child_1.setVisibility(View.GONE);
                        layout_service_child_2.setVisibility(View.GONE);
                        layout_service_child_3.setVisibility(View.GONE);
                    } else {
                        flag_selected = 1;
                        choose_tab1.setBackgroundResource(R.drawable.select_account_list_checked);
                        choose_tab2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab3.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        layout_service_child_1.setVisibility(View.VISIBLE);
                        layout_service_child_2.setVisibility(View.GONE);
                        layout_service_child_3.setVisibility(View.GONE);
                    }
                }
            });

            // Same toggle for group 2: with flag_selected = 1, a tap sets it to 2, shows child 2
            // and hides children 1 and 3; a second tap sets it to 0 and hides all three.
            layout_service_parent_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flag_selected == 2) {
                        flag_selected = 0;
                        choose_tab1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab3.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        layout_service_child_1.setVisibility(View.GONE);
                        layout_service_child_2.setVisibility(View.GONE);
                        layout_service_child_3.setVisibility(View.GONE);
                    } else {
                        flag_selected = 2;
                        choose_tab1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab2.setBackgroundResource(R.drawable.select_account_list_checked);
                        choose_tab3.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        layout_service_child_1.setVisibility(View.GONE);
                        layout_service_child_2.setVisibility(View.VISIBLE);
                        layout_service_child_3.setVisibility(View.GONE);
                    }
                }
            });

            // Same toggle for group 3, keyed on flag_selected == 3.
            layout_service_parent_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flag_selected == 3) {
                        flag_selected = 0;
                        choose_tab1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab3.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        layout_service_child_1.setVisibility(View.GONE);
                        layout_service_child_2.setVisibility(View.GONE);
                        layout_service_child_3.setVisibility(View.GONE);
                    } else {
                        flag_selected = 3;
                        choose_tab1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                        choose_tab3.setBackgroundResource(R.drawable.select_account_list_checked);
                        layout_service_child_1.setVisibility(View.GONE);
                        layout_service_child_2.setVisibility(View.GONE);
                        layout_service_child_3.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Applies the stored visibility settings; parent rows and service rows are set
            // independently of each other.
            layout_service_parent_1.setVisibility(this.visible_1);
            layout_service_parent_2.setVisibility(this.visible_2);
            layout_service_parent_3.setVisibility(this.visible_3);

            layout_service_v1.setVisibility(this.visible_v1);
            layout_service_v2.setVisibility(this.visible_v2);
            layout_service_v3_1.setVisibility(this.visible_v3_1);
            layout_service_zdj.setVisibility(this.visible_zdj);
            layout_service_a.setVisibility(this.visible_a);
            layout_service_b.setVisibility(this.visible_b);
            layout_service_c.setVisibility(this.visible_c);
            layout_service_gwqy.setVisibility(this.visible_gwqy);

            // each service option updates the hint, records the choice and checks only its own tab
            layout_service_v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the v2, a, b and c rows, this reminder text is fixed and appends no
                    // price constant.
                    tv_message.setText("提醒：签约成功后，将自动扣除本次签约机构版健康卡费用");
                    strChooseService = Constants.Signing_Service_V1;
                    choose_tab_v1.setBackgroundResource(R.drawable.select_account_list_checked);
                    choose_tab_v2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v3_1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_zdj.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_a.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_b.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_c.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_gwqy.setBackgroundResource(R.drawable.select_account_list_unchecked);
                }
            });

            layout_service_v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reminder text is a fixed prefix, then Constants.Signing_Service_Price_V2,
                    // then the unit 元; string concatenation renders the constant whatever its
                    // type.
                    tv_message.setText("提醒：签约成功后，将自动扣除本次签约费用" + Constants.Signing_Service_Price_V2 + "元");
                    strChooseService = Constants.Signing_Service_V2;
                    choose_tab_v1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v2.setBackgroundResource(R.drawable.select_account_list_checked);
                    choose_tab_v3_1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_zdj.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_a.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_b.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_c.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_gwqy.setBackgroundResource(R.drawable.select_account_list_unchecked);
                }
            });

            layout_service_v3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Text comes from a string resource, unlike the literal texts used by the
                    // other rows.
                    tv_message.setText(context.getResources().getString(R.string.signing_service3));
                    strChooseService = Constants.Signing_Service_V3_1;
                    choose_tab_v1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v3_1.setBackgroundResource(R.drawable.select_account_list_checked);
                    choose_tab_zdj.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_a.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_b.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_c.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_gwqy.setBackgroundResource(R.drawable.select_account_list_unchecked);
                }
            });

            layout_service_zdj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the Builder's message field as it is at click time, so a setMessage
                    // call after create() changes what this row shows.
                    tv_message.setText(message);
                    strChooseService = Constants.Signing_Service_ZDJ;
                    choose_tab_v1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v3_1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_zdj.setBackgroundResource(R.drawable.select_account_list_checked);
                    choose_tab_a.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_b.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_c.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_gwqy.setBackgroundResource(R.drawable.select_account_list_unchecked);
                }
            });

            layout_service_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same fee reminder pattern as the v2 row, with the price constant for service
                    // a.
                    tv_message.setText("提醒：签约成功后，将自动扣除本次签约费用" + Constants.Signing_Service_Price_A + "元");
                    strChooseService = Constants.Signing_Service_A;
                    choose_tab_v1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v3_1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_zdj.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_a.setBackgroundResource(R.drawable.select_account_list_checked);
                    choose_tab_b.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_c.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_gwqy.setBackgroundResource(R.drawable.select_account_list_unchecked);
                }
            });

            layout_service_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same fee reminder pattern, with the price constant for service b.
                    tv_message.setText("提醒：签约成功后，将自动扣除本次签约费用" + Constants.Signing_Service_Price_B + "元");
                    strChooseService = Constants.Signing_Service_B;
                    choose_tab_v1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v3_1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_zdj.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_a.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_b.setBackgroundResource(R.drawable.select_account_list_checked);
                    choose_tab_c.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_gwqy.setBackgroundResource(R.drawable.select_account_list_unchecked);
                }
            });

            layout_service_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same fee reminder pattern, with the price constant for service c.
                    tv_message.setText("提醒：签约成功后，将自动扣除本次签约费用" + Constants.Signing_Service_Price_C + "元");
                    strChooseService = Constants.Signing_Service_C;
                    choose_tab_v1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v3_1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_zdj.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_a.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_b.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_c.setBackgroundResource(R.drawable.select_account_list_checked);
                    choose_tab_gwqy.setBackgroundResource(R.drawable.select_account_list_unchecked);
                }
            });

            layout_service_gwqy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows a short literal label instead of a fee reminder.
                    tv_message.setText("公卫签约");
                    strChooseService = Constants.Signing_Service_GWQY;
                    choose_tab_v1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v2.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_v3_1.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_zdj.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_a.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_b.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_c.setBackgroundResource(R.drawable.select_account_list_unchecked);
                    choose_tab_gwqy.setBackgroundResource(R.drawable.select_account_list_checked);
                }
            });

            // Installs the wired layout as the window content; addContentView already attached it,
            // and setContentView replaces the content with this same view.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
