/*
 * Fades in the text one character at a time by recolouring each character with its own alpha. Each
 * character gets a random start threshold in [0, 1). show animates a progress value from 0 to 2
 * over mDuration. On every update the text is rebuilt as spans whose alpha is progress minus the
 * threshold, clamped to 0..1.
 */
package com.android.sqwsxms.widget.textView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

/**
 * 文字逐字随机淡入显示的 TextView
 */
public class SecretTextView extends TextView {

    private int mDuration = 2500;
    /**
     * One random threshold per character, regenerated whenever the text length changes.
     */
    private float[] alphas = new float[0];
    private ValueAnimator animator;

    public SecretTextView(Context context) {
        super(context);
    }

    public SecretTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 淡入的总时长，毫秒
     */
    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * 动画开始前文字是否可见
     */
    public void setIsVisible(boolean isVisible) {
        // 2 is past every threshold plus 1, so all characters are fully opaque; 0 makes them all
        // transparent.
        applyAlpha(isVisible ? 2f : 0f);
    }

    /**
     * 每个字在随机的时刻开始淡入，时长结束时全部显示
     */
    public void show() {
        if (animator != null) {
            // Cancels a running fade so that two animators never write spans at once.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 2f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * progress 从 0 到 2：第 i 个字在 progress 达到 alphas[i] 后用 1 的进度淡入
     */
    private void applyAlpha(float progress) {
        CharSequence text = getText();
        String plain = text.toString();
        if (alphas.length != plain.length()) {
            Random random = new Random();
            alphas = new float[plain.length()];
            for (int i = 0; i < alphas.length; i++) {
                alphas[i] = random.nextFloat();
            }
        }
        SpannableString spannable = new SpannableString(plain);
        int color = getCurrentTextColor();
        for (int i = 0; i < plain.length(); i++) {
            // Progress 1.3 and threshold 0.5 give alpha 0.8, so the alpha byte is (int) (0.8 *
            // 255) = 204 over the text colour's RGB.
            float alpha = Math.max(0f, Math.min(1f, progress - alphas[i]));
            int argb = ((int) (alpha * 255) << 24) | (color & 0x00FFFFFF);
            spannable.setSpan(new ForegroundColorSpan(argb), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The spanned text keeps the same plain length, so the thresholds are reused on the next
        // update.
        setText(spannable);
    }
}
