/*
 * Supplies rows for an Android list widget, one per WarningDataResult: the owner's name and
 * avatar, the date, up to three labelled values with units, and a suggestion line. A data-type
 * code chooses which fields fill those slots. The adapter keeps one list reference, which
 * onListDataChange replaces or extends and then calls notifyDataSetChanged so that getCount and
 * getView read it again. Avatar images go through a Glide RequestManager that is created lazily
 * from the application instance and reused for every row.
 */
package com.android.sqwsxms.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.WarningDataResult;
import com.android.sqwsxms.utils.ImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MonitorWarningAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * The caller's list object itself is stored, not a copy, so appending later also changes the
     * list the caller passed in.
     */
    private List<WarningDataResult> list = null;
    /**
     * Stays null until getImgLoader first runs; after that the same manager serves every row.
     */
    private RequestManager mImgLoader;

    public MonitorWarningAdapter(List<WarningDataResult> list, Context mContext) {
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a manager. Binding Glide
     * to the application instance rather than an Activity ties requests to the application's
     * lifecycle.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }


    /**
     * With isFresh true the given list becomes the data, and a null list shows zero rows.
     * Otherwise its items are appended to the current list, which must then be non-null. For
     * example, 10 rows plus an appended page of 5 gives getCount 15.
     */
    public void onListDataChange(List<WarningDataResult> list, boolean isFresh) {
        if (isFresh) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an id names a different record once the list is replaced
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. No text, colour or
        // visibility from a previously shown row carries over, and each view a branch leaves
        // untouched keeps the layout's default.
        ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.adapter_monitor_warning, null);
        viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        viewHolder.tv_suggest = (TextView) convertView.findViewById(R.id.tv_suggest);
        viewHolder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
        viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.tv_value_name1 = (TextView) convertView.findViewById(R.id.tv_value_name1);
        viewHolder.tv_value1 = (TextView) convertView.findViewById(R.id.tv_value1);
        viewHolder.tv_value_name2 = (TextView) convertView.findViewById(R.id.tv_value_name2);
        viewHolder.tv_value2 = (TextView) convertView.findViewById(R.id.tv_value2);
        viewHolder.tv_value_name3 = (TextView) convertView.findViewById(R.id.tv_value_name3);
        viewHolder.tv_value3 = (TextView) convertView.findViewById(R.id.tv_value3);
        viewHolder.tv_value_unit1 = (TextView) convertView.findViewById(R.id.tv_value_unit1);
        viewHolder.tv_value_unit2 = (TextView) convertView.findViewById(R.id.tv_value_unit2);
        viewHolder.tv_value_unit3 = (TextView) convertView.findViewById(R.id.tv_value_unit3);
        viewHolder.layout_suggest = (LinearLayout) convertView.findViewById(R.id.layout_suggest);
        // The holder is stored as the view's tag, but getView never reads it back because it
        // always inflates a new view.
        convertView.setTag(viewHolder);
        WarningDataResult item = list.get(position);
        // Rows the current user owns show the fixed label and the user's own avatar. An empty
        // avatar string becomes null before it is passed with the default mipmap resource.
        if (item.getFaccount().equals(AppManager.getUserAccount())) {
            viewHolder.tv_name.setText("我");
            ImageLoader.loadImage(getImgLoader(), viewHolder.iv_avatar, StringUtils.isEmpty(AppManager.getFavatar())?null:AppManager.getFavatar() , R.mipmap.avater_user_p);
        } else {
            // For other owners the contact row is looked up by the pair (current user, item
            // account), and the nickname comes from AppManager. The avatar is loaded only when a
            // contact row exists; otherwise the image view keeps its layout default.
            ContactBean contacts = ContactSqlManager.getContact(AppManager.getUserAccount(), item.getFaccount());
            viewHolder.tv_name.setText(AppManager.getContactNick(item.getFaccount()));
            //设置头像
            if (contacts != null) {
                String avatar = StringUtils.isEmpty(contacts.getAvatar()) ? null : contacts.getAvatar();
                ImageLoader.loadImage(getImgLoader(), viewHolder.iv_avatar,avatar, R.mipmap.avater_user_p);
            }
        }
        // Only the flag value "1" recolours the suggestion area. Any other value, null included,
        // leaves the inflated background.
        if ("1".equals(item.getFflag())) {
            viewHolder.layout_suggest.setBackgroundColor(convertView.getResources().getColor(R.color.sign));
        }
        viewHolder.tv_date.setText(item.getFdate());

        // Code "01" fills all three slots from getFssy, getFszy and getFxl with their units. The
        // suggestion is formatted with the blood pressure index name.
        if ("01".equals(item.getFdatatype())) {
            viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.label_monitor_ssy));
            viewHolder.tv_value_name2.setText(convertView.getResources().getString(R.string.label_monitor_szy));
            viewHolder.tv_value_name3.setText(convertView.getResources().getString(R.string.label_monitor_unit_xl));
            viewHolder.tv_value1.setText(item.getFssy());
            viewHolder.tv_value2.setText(item.getFszy());
            viewHolder.tv_value3.setText(item.getFxl());
            viewHolder.tv_value_unit1.setText(convertView.getResources().getString(R.string.label_monitor_unit_blood_pressure));
            viewHolder.tv_value_unit2.setText(convertView.getResources().getString(R.string.label_monitor_unit_blood_pressure));
            viewHolder.tv_value_unit3.setText(convertView.getResources().getString(R.string.label_monitor_unit_xl_2));
            // These views are made visible here. Branches that skip this rely on whatever
            // visibility the freshly inflated layout gives them.
            viewHolder.tv_value_name2.setVisibility(View.VISIBLE);
            viewHolder.tv_value_name3.setVisibility(View.VISIBLE);
            viewHolder.tv_value2.setVisibility(View.VISIBLE);
            viewHolder.tv_value3.setVisibility(View.VISIBLE);
            viewHolder.tv_value_unit2.setVisibility(View.VISIBLE);
            viewHolder.tv_value_unit3.setVisibility(View.VISIBLE);
            viewHolder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_pressure)));
        } else if ("02".equals(item.getFdatatype())) {
            // One-digit and two-digit codes map to the same label, so "3" and "03" both show
            // type_blood_glucose_value3. Any other code leaves the first name slot at its layout
            // text.
            switch (item.getGlutype()) {
                case "0":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value0));
                    break;
                case "1":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value1));
                    break;
                case "2":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value2));
                    break;
                case "3":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value3));
                    break;
                case "4":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value4));
                    break;
                case "00":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value0));
                    break;
                case "01":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value1));
                    break;
                case "02":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value2));
                    break;
                case "03":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value3));
                    break;
                case "04":
                    viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value4));
                    break;
            }
            // Only the first value slot is filled for this type, and its unit text is left as
            // inflated.
            viewHolder.tv_value1.setText(item.getGluvalue());
            viewHolder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_glucose)));
        } else if ("03".equals(item.getFdatatype())) {
            // Code "03" sets three names but only two values: oxygen into slot 1 and getFxl into
            // slot 2. Only slot 2 is made visible, and no unit texts are set.
            viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.label_monitor_xybhd));
            viewHolder.tv_value_name2.setText(convertView.getResources().getString(R.string.label_monitor_unit_xl));
            viewHolder.tv_value_name3.setText(convertView.getResources().getString(R.string.label_monitor_body_temperature));
            viewHolder.tv_value1.setText(item.getFxybhd());
            viewHolder.tv_value2.setText(item.getFxl());
            viewHolder.tv_value_name2.setVisibility(View.VISIBLE);
            viewHolder.tv_value2.setVisibility(View.VISIBLE);
            viewHolder.tv_value_unit2.setVisibility(View.VISIBLE);
            viewHolder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_oxygen)));
        } else if ("04".equals(item.getFdatatype())) {
            // Code "04" uses a single slot with a unit, and the same index name serves as both the
            // value label and the suggestion argument.
            viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.monitor_index_blood_fat));
            viewHolder.tv_value1.setText(item.getFatvalue());
            viewHolder.tv_value_unit1.setText(convertView.getResources().getString(R.string.label_monitor_unit_blood_fat));
            viewHolder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_fat)));
        } else if ("05".equals(item.getFdatatype())) {
            // Code "05" follows the single-slot pattern of "04". Any code other than "01" to "05"
            // gets only the name, avatar, date and flag colour.
            viewHolder.tv_value_name1.setText(convertView.getResources().getString(R.string.label_input_value_blood_uric_acid));
            viewHolder.tv_value1.setText(item.getBuavalue());
            viewHolder.tv_value_unit1.setText(convertView.getResources().getString(R.string.label_monitor_unit_blood_uric_acid));
            viewHolder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_uric_acid)));
        }
        // The returned view is always the new one inflated in this call.
        return convertView;
    }

    /**
     * Holds the row's child views, found by id once per inflate, so the binding code above can
     * reach them.
     */
    class ViewHolder {
        TextView tv_date;
        TextView tv_suggest;
        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_value_name1;
        TextView tv_value1;
        TextView tv_value_name2;
        TextView tv_value2;
        TextView tv_value_name3;
        TextView tv_value3;
        TextView tv_value_unit1;
        TextView tv_value_unit2;
        TextView tv_value_unit3;
        LinearLayout layout_suggest;
    }


}
