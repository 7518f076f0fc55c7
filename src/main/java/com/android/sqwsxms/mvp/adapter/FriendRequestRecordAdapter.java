/*
 * Shows friend-request records in a list, one row per ApplyRecordModel, with a date, an avatar, a
 * name and either agree/refuse buttons or an outcome text. Data arrives through the constructor or
 * onListDataChange, which replaces or extends the backing list and asks the list to redraw.
 * getView then binds each row from the entry at its position. Button and outcome clicks go back to
 * the hosting screen through the listener interfaces set by the setters; each click checks for its
 * listener only when it happens, so listeners may be set after rows are shown. Avatars load
 * through one Glide RequestManager that getImgLoader creates on first use and every row shares.
 */
package com.android.sqwsxms.mvp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class FriendRequestRecordAdapter extends BaseAdapter {
    /**
     * Backing rows; may be null, in which case getCount reports zero rows and getItem returns
     * null.
     */
    private List<ApplyRecordModel> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Each callback stays null until the host calls the matching setter, and a click with no
     * listener set does nothing.
     */
    private RefuseClickListener refuseClickListener;
    private AgreeClickListener agreeClickListener;
    private DetailClickListener detailClickListener;
    private ImClickListener imClickListener;
    /**
     * Created on the first getImgLoader call and reused for every row after that.
     */
    private RequestManager mImgLoader;

    public FriendRequestRecordAdapter(List<ApplyRecordModel> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Synchronized so that two simultaneous first calls cannot build two loaders; Glide.with on
     * the application instance ties the loads to the application lifecycle rather than to one
     * screen.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }

    /**
     * With init true, the given list object becomes the backing list itself; with false, its items
     * are appended to the current list, e.g. 10 shown rows plus a page of 10 gives 20. Either way
     * notifyDataSetChanged makes the ListView call getCount and getView again.
     */
    public void onListDataChange(List<ApplyRecordModel> list, boolean init) {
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
        // The position doubles as the id, so a row's id changes when the list is replaced or rows
        // are inserted ahead of it.
        return position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated every time, so no state carries over between items
        final ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.adapter_friend_record, null);
        viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        viewHolder.layout_btn_refuse = (LinearLayout) convertView.findViewById(R.id.layout_btn_refuse);
        viewHolder.layout_btn_agree = (LinearLayout) convertView.findViewById(R.id.layout_btn_agree);
        viewHolder.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);
        viewHolder.tv_refuse = (TextView) convertView.findViewById(R.id.tv_refuse);
        viewHolder.layout_operate = (LinearLayout) convertView.findViewById(R.id.layout_operate);
        viewHolder.layout_operate_result = (LinearLayout) convertView.findViewById(R.id.layout_operate_result);
        viewHolder.tv_operate_result = (TextView) convertView.findViewById(R.id.tv_operate_result);
        viewHolder.relative_doc_info = (RelativeLayout) convertView.findViewById(R.id.relative_doc_info);
        viewHolder.layout_consult_adapter = (RelativeLayout) convertView.findViewById(R.id.layout_consult_adapter);
        viewHolder.iv_search_info = (ImageView) convertView.findViewById(R.id.iv_search_info);
        convertView.setTag(viewHolder);
        // The click callbacks below do not use this captured model; they call
        // list.get(itempsition) when clicked, so after a replace they report whatever record then
        // sits at that index.
        final ApplyRecordModel model = list.get(position);
        final int itempsition = position;
        viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview));

        //加载头像
        String url = ContactSqlManager.queryURLByID(model.getFreceiver());
        // The avatar address is looked up by the receiver id with ContactSqlManager.queryURLByID,
        // and R.mipmap.avater_user_d is handed to ImageLoader together with it.
        ImageLoader.loadImage(getImgLoader(), viewHolder.iv_avatar, url, R.mipmap.avater_user_d);

        //设置姓名
        viewHolder.tv_name.setText(model.getFname());

        //设置日期
        viewHolder.tv_date.setText(model.getFsendTime() == null ? "" : DateUtil.sFormatNowDate(model.getFsendTime()));

        //设置状态
        if (model.getFvalid() != null && "1".equals(model.getFvalid())) {
            // Only records whose Fvalid is "1" reach here. A null state leaves both operate
            // layouts as the layout file defines them. The null check is needed because a switch
            // on a null String throws NullPointerException.
            if (model.getFstate() != null) {
                // The outcome layout is the default for a valid record, and only the PROCESSING
                // cases below swap back to the buttons. Apply types other than "4" and "5", and
                // states the switches do not name, keep this layout without its text being set
                // here.
                viewHolder.layout_operate.setVisibility(View.GONE);
                viewHolder.layout_operate_result.setVisibility(View.VISIBLE);
                // Apply types "4" and "5" are handled identically by the two switches.
                if ("4".equals(model.getFapplyType())) {
                    switch (model.getFstate()) {
                        // PROCESSING shows the agree and refuse buttons in place of the outcome
                        // text and routes their clicks to the host with this row's index.
                        case "PROCESSING":
                            viewHolder.layout_operate.setVisibility(View.VISIBLE);
                            viewHolder.layout_operate_result.setVisibility(View.GONE);
                            viewHolder.layout_btn_agree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (agreeClickListener != null) {
                                        agreeClickListener.OnAgreeClickListener(v, list.get(itempsition), itempsition);
                                    }
                                }
                            });
                            viewHolder.layout_btn_refuse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (refuseClickListener != null) {
                                        refuseClickListener.OnRefuseClickListener(v, list.get(itempsition), itempsition);
                                    }
                                }
                            });
                            break;
                        case "REFUSE":
                            viewHolder.tv_operate_result.setText(R.string.friend_request_state_1);
                            break;
                        // AGREE is the only state whose outcome area is clickable; it forwards the
                        // click to the ImClickListener.
                        case "AGREE":
                            viewHolder.tv_operate_result.setText(R.string.friend_request_state_2);
                            viewHolder.layout_operate_result.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (imClickListener != null) {
                                        imClickListener.OnImClickListener(v, list.get(itempsition), itempsition);
                                    }
                                }
                            });
                            break;
                        case "OVERDUE":
                            viewHolder.tv_operate_result.setText(R.string.dealing_state3);
                            break;
                    }
                } else if ("5".equals(model.getFapplyType())) {
                    switch (model.getFstate()) {
                        case "PROCESSING":
                            viewHolder.layout_operate.setVisibility(View.VISIBLE);
                            viewHolder.layout_operate_result.setVisibility(View.GONE);
                            viewHolder.layout_btn_agree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (agreeClickListener != null) {
                                        agreeClickListener.OnAgreeClickListener(v, list.get(itempsition), itempsition);
                                    }
                                }
                            });
                            viewHolder.layout_btn_refuse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (refuseClickListener != null) {
                                        refuseClickListener.OnRefuseClickListener(v, list.get(itempsition), itempsition);
                                    }
                                }
                            });
                            break;
                        case "REFUSE":
                            viewHolder.tv_operate_result.setText(R.string.friend_request_state_1);
                            break;
                        case "AGREE":
                            viewHolder.tv_operate_result.setText(R.string.friend_request_state_2);
                            viewHolder.layout_operate_result.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (imClickListener != null) {
                                        imClickListener.OnImClickListener(v, list.get(itempsition), itempsition);
                                    }
                                }
                            });
                            break;
                        case "OVERDUE":
                            viewHolder.tv_operate_result.setText(R.string.dealing_state3);
                            break;
                    }
                }
            }
        } else {
            // Records whose Fvalid is anything other than "1", including null, skip the state
            // switches and show the dealing_state2 text with no buttons.
            viewHolder.layout_operate.setVisibility(View.GONE);
            viewHolder.layout_operate_result.setVisibility(View.VISIBLE);
            viewHolder.tv_operate_result.setText(R.string.dealing_state2);
        }
        return convertView;
    }

    /**
     * Child views of one row, found once for each inflate and stored as the row's tag.
     */
    class ViewHolder {
        TextView tv_date;                   //日期
        ImageView iv_avatar;                //头像
        TextView tv_name;                   //姓名
        TextView tv_type;                   //类型
        LinearLayout layout_btn_refuse;     //拒绝
        LinearLayout layout_btn_agree;      //同意
        TextView tv_refuse;                //拒绝文字
        TextView tv_agree;                 //同意文字
        LinearLayout layout_operate;            //操作按钮
        LinearLayout layout_operate_result;     //操作结果
        TextView tv_operate_result;            //操作结果显示
        //医生信息
        RelativeLayout relative_doc_info;

        //会诊
        RelativeLayout layout_consult_adapter;
        ImageView iv_search_info;
    }

    public void setAgreeClickListener(AgreeClickListener agreeClickListener) {
        this.agreeClickListener = agreeClickListener;
    }

    public void setRefuseClickListener(RefuseClickListener refuseClickListener) {
        this.refuseClickListener = refuseClickListener;
    }

    public void setDetailClickListener(DetailClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    public void setImClickListener(ImClickListener imClickListener) {
        this.imClickListener = imClickListener;
    }

    /**
     * Each callback receives the clicked view, the record read from the list at click time, and
     * that record's position.
     */
    public interface AgreeClickListener {
        void OnAgreeClickListener(View v, ApplyRecordModel model, int position);
    }

    public interface RefuseClickListener {
        void OnRefuseClickListener(View v, ApplyRecordModel model, int position);
    }

    public interface DetailClickListener {
        void OnDetailClickListener(View v, ApplyRecordModel model, int position);
    }

    public interface ImClickListener {
        void OnImClickListener(View v, ApplyRecordModel model, int position);
    }
}
