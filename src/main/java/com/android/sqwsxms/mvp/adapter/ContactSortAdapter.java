/*
 * Shows a list of contacts, each row with a name, an avatar and a letter header that appears only
 * where a row's letter differs from the row above. initData copies the given list into the adapter
 * and refreshes the view. onBindViewHolder then asks compareSection, which compares the character
 * codes that getSectionForPosition returns for a row and for the row before it.
 * getPositionForSection works the other way, from a character code to the first matching row, so a
 * caller can jump to a section. Every row's getLetter must be non-empty, because both lookups read
 * its first character.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactSortAdapter extends RecyclerView.Adapter<ContactSortAdapter.RecyclerHolder> {

    private Context mContext;

    /**
     * The adapter owns this list. initData replaces its contents but never the reference, so the
     * caller's list is never shared.
     */
    private List<ContactBean> mData = new ArrayList<>();

    public ContactSortAdapter(Context context) {
        this.mContext = context;
    }

    private RequestManager mImgLoader;

    /**
     * The loader is created on the first call from the application instance, not from mContext, so
     * image loading follows the app's lifetime. The method is synchronized so that concurrent
     * first calls cannot build two loaders.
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
        if (dataList != null) {
            mData.clear();
            mData.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact_sort, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        ContactBean obj = mData.get(position);
        holder.name.setText(obj.getName());
        // Tags the row view with the contact id so that click handlers can read the id back from
        // the view.
        holder.itemView.setTag(mData.get(position).getId());
        ImageLoader.loadImage(getImgLoader(), holder.img, obj.getAvatar(), R.mipmap.avater_user_p);
        // The header is shown when the letter code differs from the previous row. For rows A, A,
        // B, headers appear at positions 0 and 2. The GONE branch is needed because recycled
        // holders would otherwise keep a stale header.
        if (!compareSection(position)) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(obj.getLetter());
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView tv_letter, name;
        CircleImageView img;

        private RecyclerHolder(View itemView) {
            super(itemView);
            tv_letter = itemView.findViewById(R.id.tv_letter);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.tv_name);
        }


    }

    public ContactBean getItem(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * 拿首字母的ascii值
     * 比较兄弟item的首字母是否相同
     */
    public boolean compareSection(int position) {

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
        String first_letter = mData.get(position).getLetter();
        char[] chars = first_letter.toCharArray();
        // Casting to byte keeps the low 8 bits of the char, so "A" gives 65.
        byte first_b = (byte) chars[0];
        return first_b;
    }

    /**
     * @param section <p>section是传进来，首字母对应的ascii值</p>
     *                <p>逻辑：遍历整个基础数据[联系人集合]，只有在所遍历到联系人的首字母的ascii跟section一致，则把正常按索引正序的position返回。</p>
     */
    public int getPositionForSection(int section) {
        // A linear scan returns the first row whose uppercased first letter has the given code, so
        // 66 finds the first "B" row. It returns -1 when nothing matches, which includes an empty
        // list.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().toCharArray()[0];
            if ((byte) firstChar == section) {
                return i;
            }
        }
        return -1;
    }

}
