/*
 * Lists doctor contacts with an avatar, name, skill, title and a coloured relation badge chosen
 * from the contact's state string. Data comes in through initData, which copies into the adapter's
 * list, or through onListDataChange, which either adopts the caller's list or appends to the
 * current one. Both call notifyDataSetChanged. onBindViewHolder builds each row from its bean and
 * hides the office and sell views on every row. The letter-section helpers work as in the contact
 * adapter and need a non-empty getLetter for each row they read.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class DoctorInfoAdapter extends RecyclerView.Adapter<DoctorInfoAdapter.RecyclerHolder>{

    /**
     * This starts as a list the adapter owns. The two-argument constructor and onListDataChange
     * with true replace it with the caller's list, and after that initData clears and refills that
     * shared list.
     */
    private List<ContactBean> list=new ArrayList<>();
    private Context context=null;
    private LayoutInflater inflater=null;

    public DoctorInfoAdapter(Context context) {
        this.context=context;
    }

    public DoctorInfoAdapter(List<ContactBean> list, Context context) {
        this.list=list;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    private RequestManager mImgLoader;

    /**
     * The Glide manager is created once, on first use, from the application instance.
     * Synchronization ensures that concurrent first calls share a single instance.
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
    public void initData(List<ContactBean> dataList) {
        // A null argument is ignored and the current rows stay. The elements are copied, so later
        // changes to dataList are not seen.
        if (dataList != null) {
            list.clear();
            list.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * With firstOrLoadMore true, the caller's list becomes the backing list, and a null list makes
     * getItemCount return 0. With false, the rows are appended, so data must not be null in that
     * case. Either way the whole list is redrawn.
     */
    public void onListDataChange(List<ContactBean> data, boolean firstOrLoadMore) {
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
        // Inflates from the stored context with attachToRoot set to false, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_doctor_info, viewGroup,false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder viewHolder, int position) {
        ContactBean obj = list.get(position);

        ImageLoader.loadImage(getImgLoader(), viewHolder.iv_avatar, obj.getAvatar(),R.mipmap.avater_user_d);
        viewHolder.tv_name.setText(obj.getUser_name());
        viewHolder.tv_skilled.setText(obj.getFskilledName());
        // Falls back to the raw title when no title name is set.
        viewHolder.tv_title.setText(obj.getTitleName()==null?obj.getTitle():obj.getTitleName());
        // Each bind resets these visibilities because holders are reused. tv_type is forced
        // visible here and is hidden again only in the final else, so a row with an unknown or
        // null state never shows the previous row's badge.
        viewHolder.tv_office.setVisibility(View.GONE);
        viewHolder.tv_type.setVisibility(View.VISIBLE);
        viewHolder.layout_sell.setVisibility(View.GONE);
        // Putting the constant first in equals lets a null state fall through to the hidden badge.
        // The two sign states share one colour and shape, and the two consult states share
        // another.
        if ("SIGN_PROCESSING".equals(obj.getFstate())) {
            viewHolder.tv_type.setText(context.getString(R.string.sign_apply));
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.sign));
            viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_sign));
        } else if ("SIGNED".equals(obj.getFstate())) {
            viewHolder.tv_type.setText(context.getString(R.string.relation1));
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.sign));
            viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_sign));
        } else if ("CONSULT_PROCESSING".equals(obj.getFstate())) {
            viewHolder.tv_type.setText(context.getString(R.string.consult_apply));
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.consult));
            viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
        } else if ("CONSULTED".equals(obj.getFstate())) {
            viewHolder.tv_type.setText(context.getString(R.string.consulting));
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.consult));
            viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
        } else if ("ATTENTIONED".equals(obj.getFstate())) {
            //关注
            if ("1".equals(obj.getFmutual())) {
                // The mutual flag picks relation32 only when it is exactly "1"; any other value,
                // including null, gives relation31.
                viewHolder.tv_type.setText(context.getString(R.string.relation32));
            } else {
                viewHolder.tv_type.setText(context.getString(R.string.relation31));
            }
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.attention));
            viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_attention));
        } else if ("DUTY_ON".equals(obj.getFstate())) {
            //上班状态
            viewHolder.tv_type.setText(context.getString(R.string.on_duty));
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.duty));
            viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_duty));
        } else if ("DUTY_OFF".equals(obj.getFstate())) {
            //下班状态
            viewHolder.tv_type.setText(context.getString(R.string.on_duty_close));
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.hint_text_color));
            viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_disenable));
        } else {
            viewHolder.tv_type.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views looked up once per inflated row, so binding avoids repeated findViewById
     * calls. iv_online is looked up but never set during binding.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder{
        ImageView iv_avatar, iv_online;
        TextView tv_name, tv_type, tv_skilled, tv_title, tv_office;
        LinearLayout layout_sell;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_skilled = itemView.findViewById(R.id.tv_skilled);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_office = itemView.findViewById(R.id.tv_office);
            layout_sell = itemView.findViewById(R.id.layout_sell);
            iv_online = itemView.findViewById(R.id.iv_online);
        }
    }

    /**
     * The position is used as the id, so ids shift whenever rows are inserted or removed before a
     * row.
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
     * Returns null only when the backing list is null; a position out of range still throws.
     */
    public ContactBean getItem(int position){
        if (list!=null){
            return list.get(position);
        }
        return null;
    }

    /**
     * 拿首字母的ascii值
     * 比较兄弟item的首字母是否相同
     */
    public boolean compareSection(int position) {

        // True only when the row has the same letter code as the previous row. Row 0 is always
        // false, so the first row always starts a section.
        boolean hasSameSection = false;

        if (position == 0) {
            hasSameSection = false;
        } else {
            int sectionId = getSectionForPosition(position);
            int lastSectionId = getSectionForPosition(position - 1);
            hasSameSection = sectionId == lastSectionId;
        }

        return hasSameSection;
    }

    /**
     * 拿首字母的ascii值
     */
    public int getSectionForPosition(int position) {
        String first_letter = list.get(position).getLetter();
        char[] chars = first_letter.toCharArray();
        // The byte cast keeps only the low 8 bits of the first char, so "A" gives 65.
        byte first_b = (byte) chars[0];
        return first_b;
    }

    /**
     * @param section <p>section是传进来，首字母对应的ascii值</p>
     *                <p>逻辑：遍历整个基础数据[联系人集合]，只有在所遍历到联系人的首字母的ascii跟section一致，则把正常按索引正序的position返回。</p>
     */
    public int getPositionForSection(int section) {
        // Returns the first row whose uppercased first letter matches the code, or -1 when none
        // does. The lookup is linear in the list size.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = list.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().toCharArray()[0];
            if ((byte) firstChar == section) {
                return i;
            }
        }
        return -1;
    }

}
