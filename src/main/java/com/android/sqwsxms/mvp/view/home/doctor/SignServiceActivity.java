/*
 * Lets the user pick one of a doctor's signing-service cards, open the agreement for that card,
 * and go on to payment. initData reads the doctor detail model from the launching intent and sorts
 * its service-sign entries by card code. It then adds one PluginSignServiceCombo to
 * layout_sign_combo for each listed entry. Each combo's callback runs setCheckBoxValue, which
 * unchecks the other combos and records the card in selectedCardType. onClick reads that shared
 * state: the agreement link picks an agreement by card code, and the next button checks that a
 * combo and the agreement box are ticked before starting SignServicePayActivity.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.CardType;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.UserDoctorInfoServiceSign;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.customControl.PluginSignServiceCombo;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class SignServiceActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.layout_sign_combo)
    LinearLayout layout_sign_combo;

    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_sign_apply_text)
    EditText et_sign_apply_text;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.checkbox_agreement)
    CheckBox checkbox_agreement;

    /**
     * Card of the combo last reported through the callback; both the agreement link and the next
     * button read its code, id and money.
     */
    private CardType selectedCardType;

    /**
     * Doctor detail model received from the intent; its sign list is reordered in initData and the
     * model itself is forwarded to the payment screen.
     */
    private ReturnDoctorInfoDetailModel doctorInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_service;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 内容延伸至状态栏下方，并使用深色状态栏图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        btn_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        // setFlags replaces the paint's whole flag set, so anti-aliasing has to be switched on
        // again on the next line.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initData() {
        super.initData();
        doctorInfo = (ReturnDoctorInfoDetailModel) getIntent().getSerializableExtra("doctorInfo");
        // Any exception thrown while sorting or building combos is only printed; combos already
        // added stay on screen and the rest are skipped.
        try{
            //按卡片编码给卡片排序
            if(doctorInfo.getUserDoctorInfoService() != null && doctorInfo.getUserDoctorInfoService().getUserDoctorServiceSigns() != null
                    && doctorInfo.getUserDoctorInfoService().getUserDoctorServiceSigns().size()>0){
                List<UserDoctorInfoServiceSign>list = doctorInfo.getUserDoctorInfoService().getUserDoctorServiceSigns();

                // Exchange sort on card code: for each position i, every later entry with a
                // smaller code is swapped into i. Example: codes V1, A0, V0 become A0, V1, V0
                // after i=0, then A0, V0, V1 after i=1. String compareTo is lexicographic, and a
                // pair where either entry or card type is null is never swapped.
                for(int i = 0 ; i <  list.size(); i++ ){
                    for(int j = i + 1 ; j < list.size(); j++ ){
                        if (list.get(i) != null && list.get(j) != null && list.get(i).getCardType() != null && list.get(j).getCardType() != null
                                && list.get(i).getCardType().getFcode().compareTo(list.get(j).getCardType().getFcode()) > 0){
                            UserDoctorInfoServiceSign temp = list.get(i);
                            list.set(i, list.get(j));
                            list.set(j, temp);

                        }
                    }
                }

                for (UserDoctorInfoServiceSign sign : list) {
                    // A combo is built only when the entry has a card type and its switch text is
                    // neither blank nor "0"; for example, "1" shows the card, while "0" or "  "
                    // hides it.
                    if (null!=sign.getCardType() && !StringUtils.isTrimEmpty(sign.getFsignServiceSwitch()) && !"0".equals(sign.getFsignServiceSwitch())) {//是否有上架
                        // The price shown here comes from the sign entry, while the price passed
                        // on to payment is read later from CardType.getFmoney.
                        PluginSignServiceCombo pluginSignServiceCombo = new PluginSignServiceCombo(this, sign.getCardType(), sign.getFsignServicePrice());
                        pluginSignServiceCombo.setCustomCallBack(new PluginSignServiceCombo.CustomCallBack() {
                            @Override
                            public void onCheckedChanged(View view, CardType mCardType) {
                                setCheckBoxValue(mCardType);
                            }
                        });
                        layout_sign_combo.addView(pluginSignServiceCombo);
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                toSignServicePayBoundary();
                break;
            case R.id.tv_agreement:
                // Opening the agreement needs a ticked combo, the same check the next button
                // makes.
                boolean isChoiceSignPlan = false;
                int childCount = layout_sign_combo.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    PluginSignServiceCombo pluginSignServiceCombo = (PluginSignServiceCombo) layout_sign_combo.getChildAt(i);
                    if (pluginSignServiceCombo.getCheckBoxState()) {//被选中
                        isChoiceSignPlan = true;
                    }
                }
                if (!isChoiceSignPlan) {
                    ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.choose_sign_type));
                    return;
                }

                Intent intent = new Intent(this, AgreementActivity.class);
                // Each of the five known card codes maps to its own title and agreement type; any
                // other code starts nothing.
                switch (selectedCardType.getFcode()) {
                    case "V0":
                        intent.putExtra("ftitle", getResources().getString(R.string.signing_service0));
                        intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT1);
                        startActivity(intent);
                        break;
                    case "V1":
                        intent.putExtra("ftitle", getResources().getString(R.string.signing_service1));
                        intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT5);
                        startActivity(intent);
                        break;
                    case "V2":
                        intent.putExtra("ftitle", getResources().getString(R.string.signing_service2));
                        intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT6);
                        startActivity(intent);
                        break;
                    case "A0":
                        intent.putExtra("ftitle", getResources().getString(R.string.signing_service5));
                        intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT2);
                        startActivity(intent);
                        break;
                    case "B0":
                        intent.putExtra("ftitle", getResources().getString(R.string.signing_service6));
                        intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT3);
                        startActivity(intent);
                        break;
                }

                break;
        }
    }

    /**
     * Combos are compared with the given card by reference, so every combo holding a different
     * CardType object is unchecked.
     */
    private void setCheckBoxValue(CardType thisCardType) {
        int childCount = layout_sign_combo.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PluginSignServiceCombo pluginSignServiceCombo = (PluginSignServiceCombo) layout_sign_combo.getChildAt(i);
            if (pluginSignServiceCombo.getCardType() != thisCardType) {
                pluginSignServiceCombo.setCheckBoxValue(false);
            }
        }

        // Both branches store the argument, so a null card clears the selection.
        if(thisCardType != null){
            //保存选择卡片
            selectedCardType = thisCardType;
        }else {
            selectedCardType = null;
        }
    }

    /**
     * 跳转到签约支付页面
     */
    private void toSignServicePayBoundary() {
        // The request text is read before validation and is passed on as typed, empty included.
        String signApplyText = et_sign_apply_text.getText().toString();
        boolean isChoiceSignPlan = false;
        int childCount = layout_sign_combo.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PluginSignServiceCombo pluginSignServiceCombo = (PluginSignServiceCombo) layout_sign_combo.getChildAt(i);
            if (pluginSignServiceCombo.getCheckBoxState()) {//被选中
                isChoiceSignPlan = true;
            }
        }
        if (!isChoiceSignPlan) {
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.choose_sign_type));
            return;
        }
        //判断是否选择协议
        if(!checkbox_agreement.isChecked()){
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.input_prompt6));
            return;
        }
        Intent intent = new Intent(this, SignServicePayActivity.class);
        intent.putExtra("doctorInfo",doctorInfo);
        intent.putExtra("card_type_id", selectedCardType.getFid());
        intent.putExtra("text", signApplyText);
        // The price is parsed from the string form of the card's money value, so "120.5" becomes
        // 120.5; text that is not a number makes parseDouble throw here.
        intent.putExtra("price", Double.parseDouble(selectedCardType.getFmoney().toString()));
        startActivity(intent);
    }
}
