package com.android.sqwsxms.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时
 */
public class MyCountDownTimer extends CountDownTimer {

    private final Button mButton;
    private final int inFutureBg;
    private final int endBg;

    /**
     * @param millisInFuture    倒计时总时长(毫秒)
     * @param countDownInterval 间隔(毫秒)
     * @param button            获取验证码按钮
     * @param inFutureBg        倒计时中的按钮背景
     * @param endBg             倒计时结束后的按钮背景
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval, Button button, int inFutureBg, int endBg) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        this.inFutureBg = inFutureBg;
        this.endBg = endBg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        mButton.setBackgroundResource(inFutureBg);
    }

    @Override
    public void onFinish() {
        mButton.setClickable(true);
        mButton.setText("重新获取验证码");
        mButton.setBackgroundResource(endBg);
    }
}
