/*
 * Lets the user pick the app language from three radio choices: follow the system, simplified
 * Chinese or English. On open it reads the saved locale through LocaleUtils and checks the
 * matching button, and each check change records the chosen Locale and whether it means following
 * the system. Pressing OK applies that Locale to the app Resources, saves it (null for the system
 * choice) and restarts HomeActivity in a cleared task. Cancel, or OK while nothing is selected,
 * just closes the screen.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.utils.LocaleUtils;

import java.util.Locale;

public class ChangeLanguageActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.radioGroup)
    RadioGroup groupLanguage;
    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;

    /**
     * Locale picked by the last radio change; null until the check listener first runs.
     */
    public Locale choose_language = null;
    /**
     * True when the system-default choice is picked, so OK stores null instead of a fixed locale.
     */
    private boolean auto = false;
    /**
     * Set by any of the three radio changes; OK only applies a locale and restarts when it is
     * true.
     */
    private boolean select = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Dark status-bar icons, with the layout drawn behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // The title, radio group and button row are forced to three quarters of the screen width,
        // with the integer division done first: 1080 px gives 1080/4 = 270, times 3 = 810, and
        // 1081 px also gives 810.
        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams linearParams = tv_title.getLayoutParams();
        linearParams.width = width / 4 * 3;// 控件的宽强制
        tv_title.setLayoutParams(linearParams);

        linearParams = groupLanguage.getLayoutParams();
        linearParams.width = width / 4 * 3;// 控件的宽强制
        groupLanguage.setLayoutParams(linearParams);

        linearParams = layout_operate.getLayoutParams();
        linearParams.width = width / 4 * 3;// 控件的宽强制
        layout_operate.setLayoutParams(linearParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Registered before the initial check below, so that check already fires it and sets
        // select and choose_language for the saved language; pressing OK without touching anything
        // still reapplies that language and restarts.
        groupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radio0:
                        // Takes the default locale at the moment of the change.
                        choose_language = Locale.getDefault();
                        auto = true;
                        select = true;
                        break;
                    case R.id.radio1:
                        choose_language = Locale.SIMPLIFIED_CHINESE;
                        auto = false;
                        select = true;
                        break;
                    case R.id.radio2:
                        choose_language = Locale.ENGLISH;
                        auto = false;
                        select = true;
                        break;
                    default:
                        break;
                }
            }
        });

        // Matches on both language and country: zh_CN checks radio1; en_US, en_GB and plain en
        // (empty country) check radio2; null or any other locale, such as zh_TW, falls back to
        // radio0.
        Locale _UserLocale = LocaleUtils.getUserLocale(this);
        if (_UserLocale == null) {
            radio0.setChecked(true);
        } else if (_UserLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) && _UserLocale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            radio1.setChecked(true);
        } else if (_UserLocale.getCountry().equals(Locale.US.getCountry()) && _UserLocale.getLanguage().equals(Locale.US.getLanguage())) {
            radio2.setChecked(true);
        } else if (_UserLocale.getCountry().equals(Locale.UK.getCountry()) && _UserLocale.getLanguage().equals(Locale.UK.getLanguage())) {
            radio2.setChecked(true);
        } else if (_UserLocale.getCountry().equals(Locale.ENGLISH.getCountry()) && _UserLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            radio2.setChecked(true);
        } else {
            radio0.setChecked(true);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select) {
                    Resources resources = getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    Configuration config = resources.getConfiguration();
                    // Changes the Resources configuration so strings load in the chosen language
                    // from here on.
                    config.locale = choose_language;
                    resources.updateConfiguration(config, dm);
                    if (auto) {
                        LocaleUtils.saveUserLocale(ChangeLanguageActivity.this, null);
                    } else {
                        LocaleUtils.saveUserLocale(ChangeLanguageActivity.this, config.locale);
                    }
                    Intent intent = new Intent(ChangeLanguageActivity.this, HomeActivity.class);
                    // Clearing the task removes this and all earlier activities, so every screen
                    // is rebuilt with the new resources starting from HomeActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
    }
}
