/*
 * Lists system messages, one row per MessageListModel, with a type label whose text and colours
 * come from the relation type, an avatar, the message body, the date and agree/refuse buttons.
 * Data comes in through the constructor or onListDataChange, which replaces or appends and
 * triggers a redraw. getView reuses recycled rows through the ViewHolder in each row's tag and
 * rebinds them from the entry at that position. Avatars load through one Glide RequestManager that
 * getImgLoader creates on first use. Click listeners set through the setters are checked only at
 * click time.
 */
package com.android.sqwsxms.mvp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.SystemMessage.MessageListModel;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class MessageRecordAdapter extends BaseAdapter {
    /**
     * Backing rows; may be null, in which case getCount reports zero rows and getItem returns
     * null.
     */
    private List<MessageListModel> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private RefuseClickListener refuseClickListener;
    private AgreeClickListener agreeClickListener;
    private RequestManager mImgLoader;

    public MessageRecordAdapter(List<MessageListModel> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Synchronized so that simultaneous first calls share one loader; binding it to the
     * application instance ties the loads to the application lifecycle.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }

    /**
     * With init true, the given list object becomes the backing list; with false, its items are
     * appended, e.g. 20 rows plus 10 gives 30. notifyDataSetChanged then makes the ListView rebind
     * its rows.
     */
    public void onListDataChange(List<MessageListModel> list, boolean init) {
        if (init) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled, so a view property set for one record stays on a reused row unless a
        // later bind sets it again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_message_record, null);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_user_account = (TextView) convertView.findViewById(R.id.tv_user_account);
            viewHolder.tv_user_id = (TextView) convertView.findViewById(R.id.tv_user_id);
            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_consult_text);
            viewHolder.btn_refuse = (Button) convertView.findViewById(R.id.btn_refuse);
            viewHolder.btn_agree = (Button) convertView.findViewById(R.id.btn_agree);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MessageListModel model = list.get(position);
        final int itempsition = position;
        //状态
        String url = ContactSqlManager.queryURLByID(model.getFfromUserAvatar());
        // The relation type chooses the label: "1" to "5" each have their own string and colours,
        // and any other value or null falls back to relation0 with the service_disable colours.
        if (model.getFrelationType() != null) {
            if ("1".equals(model.getFrelationType())) {
                viewHolder.tv_type.setText(context.getString(R.string.relation1));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.sign));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.sign_bg));
            } else if ("2".equals(model.getFrelationType())) {
                // For type "2" the address looked up above is dropped, so ImageLoader is given
                // null together with R.mipmap.zixunqingqiu.
                url = null;
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.consult_bg));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_type.setText(context.getString(R.string.relation2));
                // Type "2" is the only branch that enables both buttons and restyles refuse with
                // the dealing_state6 text, app_main_color and shape_button.
                viewHolder.btn_refuse.setEnabled(true);
                viewHolder.btn_agree.setEnabled(true);
                viewHolder.btn_refuse.setText(R.string.dealing_state6);
                viewHolder.btn_refuse.setTextColor(context.getResources().getColor(R.color.app_main_color));
                viewHolder.btn_refuse.setBackground(context.getResources().getDrawable(R.drawable.shape_button));
                if (model.getFvalid() == null || !"1".equals(model.getFvalid())) {
                    viewHolder.btn_agree.setVisibility(View.VISIBLE);
                    viewHolder.btn_refuse.setVisibility(View.VISIBLE);
                }
            } else if ("3".equals(model.getFrelationType())) {
                viewHolder.tv_type.setText(context.getString(R.string.relation31));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.attention));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.attention_bg));
            } else if ("4".equals(model.getFrelationType())) {
                viewHolder.tv_type.setText(context.getString(R.string.relation4));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.attention));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.attention_bg));
            } else if ("5".equals(model.getFrelationType())) {
                viewHolder.tv_type.setText(context.getString(R.string.relation5));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.attention));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.attention_bg));
            } else {
                viewHolder.tv_type.setText(context.getString(R.string.relation0));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.service_disable_bg));
            }
        } else {
            viewHolder.tv_type.setText(context.getString(R.string.relation0));
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.service_disable));
            viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.service_disable_bg));
        }


        // The url here is whatever the type branch left: the lookup by Ffrom user avatar, or null
        // for type "2".
        ImageLoader.loadImage(getImgLoader(), viewHolder.iv_avatar, url, R.mipmap.zixunqingqiu);
        viewHolder.tv_name.setVisibility(View.GONE);

        viewHolder.tv_text.setText(model.getFmessageBody());

        // A null date gives empty text; otherwise DateUtil.sFormatNowDate produces the shown text.
        viewHolder.tv_date.setText(model.getFdate() == null ? "" : DateUtil.sFormatNowDate(model.getFdate()));

        viewHolder.btn_agree.setVisibility(View.GONE);
        viewHolder.btn_refuse.setVisibility(View.GONE);
        // The listeners are attached again on every bind, replacing those from the row's previous
        // use. When clicked, they read list.get(itempsition), so the host receives the record at
        // that index at click time.
        viewHolder.btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeClickListener != null) {
                    agreeClickListener.OnAgreeClickListener(v, list.get(itempsition), itempsition);
                }
            }
        });
        viewHolder.btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuseClickListener != null) {
                    refuseClickListener.OnRefuseClickListener(v, list.get(itempsition), itempsition);
                }
            }
        });
        return convertView;
    }

    /**
     * Child views of one row, found once for each inflate and kept in the row's tag for reuse.
     */
    class ViewHolder {

        TextView tv_date;                   //日期
        ImageView iv_avatar;                //头像
        TextView tv_name;                   //姓名
        TextView tv_type;                 //类型
        Button btn_refuse;
        Button btn_agree;
        TextView tv_text;
        TextView tv_user_account;
        TextView tv_user_id;
    }

    public void setAgreeClickListener(AgreeClickListener agreeClickListener) {
        this.agreeClickListener = agreeClickListener;
    }

    public void setRefuseClickListener(RefuseClickListener refuseClickListener) {
        this.refuseClickListener = refuseClickListener;
    }


    /**
     * Each callback receives the clicked button, the record read from the list at click time, and
     * its position.
     */
    public interface AgreeClickListener {
        void OnAgreeClickListener(View v, MessageListModel model, int position);
    }

    public interface RefuseClickListener {
        void OnRefuseClickListener(View v, MessageListModel model, int position);
    }
}
