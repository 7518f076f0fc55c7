/*
 * Shows a score screen with a title, a current-score text and three tappable rows. Its views are
 * injected into the annotated fields from R.id values. initWidget registers the activity itself as
 * the click listener on the back button and the three rows, and initData sets the title. onClick
 * dispatches on the clicked view's ID: back closes the screen, and each row shows a toast.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.utils.ToastSimple;

public class PersonalScoreActivity extends BaseActivity implements View.OnClickListener{

    //返回键
    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    // 标题
    @BindView(R.id.tv_title)
    TextView tv_title;

    //当前积分
    @BindView(R.id.all_score)
    TextView all_score;

    //积分明细
    @BindView(R.id.score_list)
    LinearLayout score_list;

    //积分兑换
    @BindView(R.id.score_exchange)
    LinearLayout score_exchange;

    //积分规则
    @BindView(R.id.score_rule)
    LinearLayout score_rule;

    @Override
    protected int getContentView() {
        // Names the layout whose IDs must match every @BindView field above, or binding fails.
        return R.layout.activity_personal_score;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(9216);
        // A single listener object serves all four views, so onClick must tell them apart by ID.
        btn_back.setOnClickListener(this);
        score_list.setOnClickListener(this);
        score_exchange.setOnClickListener(this);
        score_rule.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_score);
    }

    @Override
    public void onClick(View v) {
        // An ID that is not listed falls through with no action. all_score and tv_title have no
        // listener, so they never reach this switch.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.score_list:
                ToastSimple.show(this, "功能完善中...请稍后....");
                break;
            case R.id.score_exchange:
                ToastSimple.show(this, "功能完善中...请稍后....");
                break;
            case R.id.score_rule:
                ToastSimple.show(this, "功能完善中...请稍后....");
                break;
        }
    }
}
