/*
 * A composite title bar that inflates its child views into itself, then styles them from XML
 * attributes when the view is built from a layout. init runs from every constructor; it caches the
 * child views that the public setters later change. When no attributes are given, only the
 * inflated layout's own defaults apply. The click setters attach listeners to the two right-hand
 * containers, not to the icons inside them.
 */
package com.android.sqwsxms.widget.titleBar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.android.sqwsxms.R;
import com.blankj.utilcode.util.StringUtils;

public class SubTitleBar extends FrameLayout {

    private TextView tv_title;
    private ImageView iv_right;
    private TextView tv_desc;
    private LinearLayout layout_right;
    private TextView tv_desc0;
    private ImageView iv_right0;
    private LinearLayout layout_right0;


    public SubTitleBar(@NonNull Context context) {
        super(context);
        init(null, 0, 0);
    }

    public SubTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public SubTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        final Context context = getContext();
        // Passing this with attachToRoot true puts the inflated children directly under this
        // FrameLayout, which is why the findViewById lookups below succeed.
        LayoutInflater.from(context).inflate(R.layout.widget_sub_title_bar, this, true);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        iv_right = findViewById(R.id.iv_right);
        layout_right = findViewById(R.id.layout_right);

        tv_desc0 = findViewById(R.id.tv_desc0);
        iv_right0 = findViewById(R.id.iv_right0);
        layout_right0 = findViewById(R.id.layout_right0);

        if (attrs != null) {

            // Attribute values are resolved against defStyleAttr and defStyleRes, so a theme or
            // style can supply values missing from the XML tag.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubTitleBar, defStyleAttr, defStyleRes);

            // Values are read by fixed positions in the styleable array rather than by named
            // constants, so reordering the declared attributes changes what each read returns.
            String titleStr = typedArray.getString(7);
            String descStr0 = typedArray.getString(2);
            Drawable right = typedArray.getDrawable(4);

            int bgColor = typedArray.getColor(0, Color.WHITE);
            // With no value the size falls back to 20; TextView.setTextSize(float) treats this
            // number as scaled pixels.
            float textSize = typedArray.getFloat(6, 20f);
            int textColor = typedArray.getColor(5, getResources().getColor(R.color.sub_title_text_color));

            String descStr = typedArray.getString(1);
            Drawable right02 = typedArray.getDrawable(3);

            // The array is recycled only after every value has been copied out, since it must not
            // be read once recycled.
            typedArray.recycle();


            //设置标题
            tv_title.setText(titleStr);
            tv_title.setTextSize(textSize);
            tv_title.setTextColor(textColor);

            // iv_right is hidden when no drawable is given; otherwise it keeps the visibility set
            // in the layout.
            if (right02 == null) {
                //icon为null 隐藏按钮
                iv_right.setVisibility(GONE);
            } else {//设置按钮
                iv_right.setImageDrawable(right02);
            }


            // Blank or whitespace-only text is skipped, so tv_desc keeps whatever the layout gave
            // it.
            if (!StringUtils.isTrimEmpty(descStr)) {
                tv_desc.setText(descStr);
            }


            // The second right group is made visible only when its drawable exists; without one
            // its visibility is left as inflated.
            if (right != null){
                layout_right0.setVisibility(VISIBLE);

                if (!StringUtils.isTrimEmpty(descStr0)){
                    tv_desc0.setText(descStr0);
                }
                iv_right0.setImageDrawable(right);
            }



            // White is also the default above, so an explicit white value never calls
            // setBackgroundColor and the layout's background stays.
            if (bgColor != Color.WHITE) {
                //设置背景
                setBackgroundColor(bgColor);
            }

        }
    }


    @SuppressLint("ResourceType")
    public void setTitle(@StringRes int titleId) {
        // Ids of zero or below are ignored and the current title stays.
        if (titleId <= 0) {
            return;
        }

        tv_title.setText(titleId);
    }

    /**
     * 设置 右边图
     * @param resId 图片id
     */
    @SuppressLint("ResourceType")
    public void setRightIcon(@DrawableRes int resId) {

        // Unlike setTitle, a non-positive id hides the icon rather than being ignored, and a valid
        // id shows it again.
        if (resId <= 0) {
            iv_right.setVisibility(GONE);
            return;
        }

        iv_right.setImageResource(resId);
        iv_right.setVisibility(VISIBLE);
    }

    /**
     * The listener goes on the whole layout_right container, so a tap anywhere in it fires, not
     * only a tap on the icon.
     */
    public void setRightLayoutOnClickListener(View.OnClickListener onClickListener){
        layout_right.setOnClickListener(onClickListener);
    }

    public void setRightLayout0OnClickListener(View.OnClickListener onClickListener){
        layout_right0.setOnClickListener(onClickListener);
    }
}
