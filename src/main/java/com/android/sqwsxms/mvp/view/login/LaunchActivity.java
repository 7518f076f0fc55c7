/*
 * Startup screen that decides where the user goes next. initData clears several stored
 * "ble_data_second_*" values and then checks the preferences for a saved login. If the "islogin"
 * flag, token and user id are all present, it logs into the TUIKit chat with the saved account. On
 * success it goes to an offline-message target or to HomeActivity. A chat failure, or no saved
 * login, falls back to text reveals and a three-second fade that ends on LoginActivity. Every path
 * finishes this activity.
 */
package com.android.sqwsxms.mvp.view.login;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseLoginActivity;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.signature.GenerateTestUserSig;
import com.android.sqwsxms.thirdpush.OfflineMessageDispatcher;
import com.android.sqwsxms.utils.TLog;
import com.android.sqwsxms.widget.textView.SecretTextView;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class LaunchActivity extends BaseLoginActivity {

    @BindView(R.id.hintImage)
    ImageView hintImage;
    @BindView(R.id.aboutText)
    SecretTextView aboutText;
    @BindView(R.id.hintText_version)
    SecretTextView hintText_version;
    @BindView(R.id.hintText)
    ImageView hintText;

    @Override
    protected int getContentView() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData() {
        super.initData();

        if(StringUtils.isTrimEmpty(DrpApplication.forgCode)) {}

            // The stored second user id is emptied here and again at the start of handleLogin.
            DrpApplication.appPreferences.put("ble_data_second_userid", "");
        handleLogin();
    }

    private void handleLogin() {
        DrpApplication.appPreferences.put("ble_data_second_userid","");
        DrpApplication.appPreferences.put("ble_data_second_xt","0");
        DrpApplication.appPreferences.put("ble_data_second_xy","0");
        DrpApplication.appPreferences.put("ble_data_second_ns","0");
        // A session is resumed only when the flag, the token and the user id are all present; if
        // any one is missing, control goes straight to doMerge and then to the login screen.
        boolean isLogin = DrpApplication.appPreferences.getBoolean("islogin", false);
        if (isLogin && !StringUtils.isEmpty(AppManager.getUserToken())
                && !StringUtils.isEmpty(AppManager.getUserId())) {
            final String fphone = DrpApplication.appPreferences.getString("user_account", "");
            // The chat signature is derived from the stored account, the same value passed as the
            // user id to TUIKit.login.
            String userSig = GenerateTestUserSig.genTestUserSig(fphone);

            TUIKit.login(fphone, userSig, new IUIKitCallBack() {
                @Override
                public void onError(String module, final int code, final String desc) {
                    // The toast and the view animations started by doMerge are posted to the UI
                    // thread, because this callback is not assumed to run there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toastLongMessage("登录失败, errCode = " + code + ", errInfo = " + desc);
                            doMerge();
                        }
                    });
                    TLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
                }

                @Override
                public void onSuccess(Object data) {
                    // If the launch intent carries an offline push message, the app routes to that
                    // message's target instead of the home screen.
                    final OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
                    if (bean != null) {
                        OfflineMessageDispatcher.redirect(bean);
                        finish();
                        return;
                    }
                    Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
                    // false marks a resumed session for HomeActivity; LoginActivity passes true
                    // after a fresh login.
                    intent.putExtra("isFirstLogin", false);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            doMerge();
        }
    }

    private void doMerge() {
        // Both texts get a 3000 ms reveal, which lines up with the 3000 ms fade that redirectTo
        // starts right after.
        hintText_version.setmDuration(3000);
        hintText_version.setIsVisible(true);
        aboutText.setmDuration(3000);
        aboutText.setIsVisible(true);
        aboutText.show();
        hintText_version.show();
        redirectTo();
    }

    private void redirectTo() {
        // The alpha change from 0.9 to 1.0 is barely visible, so the animation mainly acts as a
        // three-second timer. When it ends, LoginActivity opens.
        Animation aAnimation = new AlphaAnimation(0.9f, 1.0f);
        aAnimation.setDuration(3000);
        aAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The same animation instance drives both images.
        hintImage.startAnimation(aAnimation);
        hintText.startAnimation(aAnimation);
    }

    /**
     * Returns the application singleton rather than this activity as the context.
     */
    public DrpApplication getContext() {
        return DrpApplication.getInstance();
    }
}
