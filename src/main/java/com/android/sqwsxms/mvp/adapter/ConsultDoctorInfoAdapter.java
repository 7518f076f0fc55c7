/*
 * Binds doctor records to adapter rows showing avatar, name, skill, title, office, a duty label
 * and three service-state badges. The adapter keeps its own list when built with only a Context.
 * onListDataChange either replaces that list's contents or appends to them, then asks the widget
 * to redraw. getView inflates a fresh row on every call and colours the label and badges from the
 * record's duty, consult and sign switch strings. Rows whose switches are not set keep the styling
 * from the layout.
 */
package com.android.sqwsxms.mvp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqwsxms.utils.ImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ConsultDoctorInfoAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list so the Context-only constructor works with onListDataChange right
	 * away. The two-argument constructor replaces it with the caller's list.
	 */
	private List<ReturnDoctorInfo> list = new ArrayList<>();
	private Context context = null;
	private LayoutInflater inflater = null;
	private RequestManager mImgLoader;

	public synchronized RequestManager getImgLoader() {
		if (mImgLoader == null) {
			mImgLoader = Glide.with(DrpApplication.getInstance());
		}
		return mImgLoader;
	}


	/**
	 * With isfirst true the current list is cleared and refilled with modelList's items, so the
	 * list object itself stays the same. With false the items are appended. When the list came
	 * from the two-argument constructor, both paths change the caller's list.
	 */
	public void onListDataChange(List<ReturnDoctorInfo> modelList,
			boolean isfirst) {
		if (isfirst) {
			list.clear();
			list.addAll(modelList);
		} else {
			list.addAll(modelList);
		}
		notifyDataSetChanged();
	}

	public ConsultDoctorInfoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Holds the given list by reference. A null list gives a count of zero, but onListDataChange
	 * needs a non-null list.
	 */
	public ConsultDoctorInfoAdapter(List<ReturnDoctorInfo> list,
			Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (list == null)
			return 0;
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (null != list)
			return list.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused and a new row is inflated on every call, so no styling from an
		// earlier position carries over. The holder set as tag is not read back in this method.
		ViewHolder viewHolder = new ViewHolder();

		convertView = inflater.inflate(R.layout.adapter_doctor_info, null);
		viewHolder.iv_avatar = (CircleImageView) convertView
				.findViewById(R.id.iv_avatar);
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		viewHolder.tv_skilled = (TextView) convertView
				.findViewById(R.id.tv_skilled);
		viewHolder.tv_title = (TextView) convertView
				.findViewById(R.id.tv_title);
		viewHolder.tv_office = (TextView) convertView
				.findViewById(R.id.tv_office);
		viewHolder.tv_service_state1 = (TextView) convertView
				.findViewById(R.id.tv_service_state1);
		viewHolder.tv_service_state2 = (TextView) convertView
				.findViewById(R.id.tv_service_state2);
		viewHolder.tv_service_state3 = (TextView) convertView
				.findViewById(R.id.tv_service_state3);

		// 设置标记
		convertView.setTag(viewHolder);

		// 根据position获得相应的数据
		final ReturnDoctorInfo obj = list.get(position);
		// 处理是否在值班
		if (!StringUtils.isTrimEmpty(obj.getFdutySwitch())) {
			// Only the value "1" counts as on duty; isTrimEmpty above skips null and
			// whitespace-only values. Of the two setBackground calls on tv_type, the later one
			// leaves shape_textview_duty as the final background.
			if ("1".equals(obj.getFdutySwitch())) {
				viewHolder.tv_type.setBackground(context.getResources()
						.getDrawable(R.drawable.shape_textview));
				viewHolder.tv_type.setText(R.string.on_duty);
				viewHolder.tv_type.setTextColor(context.getResources()
						.getColor(R.color.duty));
				viewHolder.tv_type.setBackground(context.getResources()
						.getDrawable(R.drawable.shape_textview_duty));
				viewHolder.tv_service_state1.setTextColor(context
						.getResources().getColor(R.color.duty));
				viewHolder.tv_service_state1.setBackground(context
						.getResources()
						.getDrawable(R.drawable.shape_textview_duty));
			}

		}
		if (!StringUtils.isTrimEmpty(obj.getConsultSwitch())) {
			// Consultation is styled as active for "1" or "2"; any other value keeps the layout's
			// default look.
			if ("1".equals(obj.getConsultSwitch())
					|| "2".equals(obj.getConsultSwitch())) {
				viewHolder.tv_service_state2.setTextColor(context
						.getResources().getColor(R.color.consult));
				viewHolder.tv_service_state2.setBackground(context
						.getResources().getDrawable(
								R.drawable.shape_textview_consult));
			}
		}
		if (!StringUtils.isTrimEmpty(obj.getFsignSwitch())) {
			// Signing service is styled as active only for "1".
			if ("1".equals(obj.getFsignSwitch())) {
				viewHolder.tv_service_state3.setTextColor(context
						.getResources().getColor(R.color.sign));
				viewHolder.tv_service_state3.setBackground(context
						.getResources().getDrawable(
								R.drawable.shape_textview_sign));

			}
		}


		ImageLoader.loadImage(getImgLoader(),viewHolder.iv_avatar,obj.getFavatar(), R.mipmap.avater_user_d);

		viewHolder.tv_name.setText(obj.getFname());
		viewHolder.tv_skilled.setText(obj.getFskilledName());
		viewHolder.tv_title.setText(obj.getFtitleName());
		// A null office name shows the literal "未填" instead of a blank field.
		viewHolder.tv_office.setText(obj.getFoffiName() == null ? "未填" : obj
				.getFoffiName());

		return convertView;
	}

	/**
	 * Holds the looked-up child views for one row; here a new holder is filled on every getView
	 * call.
	 */
	class ViewHolder {

		/**
		 * 头像、姓名、职业类别，擅长领域，职级职位、科室
		 */
		TextView tv_name, tv_type, tv_skilled, tv_title, tv_office;
		TextView tv_service_state1, // 值班状态1，问诊状态2，家庭签约服务3
				tv_service_state2, tv_service_state3;
		CircleImageView iv_avatar;

	}

}
