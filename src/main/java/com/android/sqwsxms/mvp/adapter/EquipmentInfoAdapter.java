/*
 * Lists equipment entries, each with an icon, name, code and a bound or unbound badge.
 * onBindViewHolder reads the bean's type code and checks whether a stored value exists for that
 * kind of device. Type "05" asks BlueWristBandUtil.getMyBandWristMac, and the other recognised
 * codes each read a fixed key from DrpApplication.appPreferences. A non-blank value gives the
 * bound text with consult styling; a blank or missing value, or an unrecognised code, gives the
 * unbound text with disabled styling. The state is read at bind time, so a change in stored
 * bindings appears only after rows are rebound, for example through notifyDataSetChanged from
 * initData or onListDataChange.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.mvp.model.EquipmentBean;
import com.android.sqwsxms.utils.ImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class EquipmentInfoAdapter extends RecyclerView.Adapter<EquipmentInfoAdapter.RecyclerHolder>{

    /**
     * This starts as a list the adapter owns. The two-argument constructor and onListDataChange
     * with true make it the caller's list, so a later initData clears and refills that same list.
     */
    private List<EquipmentBean> list=new ArrayList<>();
    private Context context=null;
    private LayoutInflater inflater=null;

    public EquipmentInfoAdapter(Context context) {
        this.context=context;
    }

    public EquipmentInfoAdapter(List<EquipmentBean> list, Context context) {
        this.list=list;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    private RequestManager mImgLoader;

    /**
     * The Glide manager is built once, on first call, from the application instance.
     * Synchronization keeps concurrent first calls from building two managers.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }

    /**
     * 初始化数据
     */
    public void initData(List<EquipmentBean> dataList) {
        // A null argument leaves the current rows in place. The elements are copied into the
        // backing list, so later changes to dataList are not reflected.
        if (dataList != null) {
            list.clear();
            list.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * With firstOrLoadMore true, the given list replaces the backing list outright, and null makes
     * the count 0. With false, the rows are appended, which needs a non-null list. Both paths
     * redraw every row.
     */
    public void onListDataChange(List<EquipmentBean> data, boolean firstOrLoadMore) {
        if (firstOrLoadMore) {
            this.list = data;
        } else {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_equipment_info, viewGroup,false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder viewHolder, int position) {
        EquipmentBean obj = list.get(position);

        // Passes null as the image source and the bean's icon in the slot the other adapters use
        // for a fallback resource, so the row shows that icon.
        ImageLoader.loadImage(getImgLoader(), viewHolder.iv_avatar, null, obj.getIcon());
        viewHolder.tv_name.setText(obj.getFname());
        viewHolder.tv_code.setText(obj.getFcode());
        // Every branch sets the badge text, colour and background together, so a recycled holder
        // never keeps the previous row's badge.
        if ("05".equals(obj.getFtype())) {
            // isTrimEmpty treats null, empty and whitespace-only values alike, so any of them
            // gives the unbound badge.
            if (!StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())){
                viewHolder.tv_state.setText(context.getString(R.string.button_binded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
            }else {
                viewHolder.tv_state.setText(context.getString(R.string.button_unbinded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
            }
        }else if ("04".equals(obj.getFtype())) {
            // Preference reads default to an empty string, so a key that was never stored counts
            // as unbound.
            if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("equ_xty", ""))){
                viewHolder.tv_state.setText(context.getString(R.string.button_binded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
            }else {
                viewHolder.tv_state.setText(context.getString(R.string.button_unbinded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
            }
        }else if ("03".equals(obj.getFtype())) {
            if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("equ_xyj", ""))){
                viewHolder.tv_state.setText(context.getString(R.string.button_binded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
            }else {
                viewHolder.tv_state.setText(context.getString(R.string.button_unbinded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
            }
        }else if ("02".equals(obj.getFtype())) {
            if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("equ_ytj", ""))){
                viewHolder.tv_state.setText(context.getString(R.string.button_binded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
            }else {
                viewHolder.tv_state.setText(context.getString(R.string.button_unbinded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
            }
        }else if ("07".equals(obj.getFtype())) {
            if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("equ_dgnytj", ""))){
                viewHolder.tv_state.setText(context.getString(R.string.button_binded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
            }else {
                viewHolder.tv_state.setText(context.getString(R.string.button_unbinded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
            }
        }else if ("06".equals(obj.getFtype())) {
            if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_equ_xtnsy_mac", ""))){
                viewHolder.tv_state.setText(context.getString(R.string.button_binded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
            }else {
                viewHolder.tv_state.setText(context.getString(R.string.button_unbinded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
            }
        }else if ("08".equals(obj.getFtype())) {
            if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac", ""))){
                viewHolder.tv_state.setText(context.getString(R.string.button_binded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
            }else {
                viewHolder.tv_state.setText(context.getString(R.string.button_unbinded));
                viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
            }
        }else {
            // Any other type code, including null, always shows the unbound badge.
            viewHolder.tv_state.setText(context.getString(R.string.button_unbinded));
            viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.service_disable));
            viewHolder.tv_state.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
        }
    }

    /**
     * Caches the views looked up once per inflated row, so each bind only sets values.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder{
        ImageView iv_avatar;
        TextView tv_name, tv_code, tv_state;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * The position is returned as the id, so ids are not stable when rows are inserted, removed or
     * replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Returns null only when the backing list is null; an out-of-range position still throws.
     */
    public EquipmentBean getItem(int position){
        if (list!=null){
            return list.get(position);
        }
        return null;
    }

}
