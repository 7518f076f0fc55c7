/*
 * Binds application records to adapter rows showing an avatar, receiver account, record id, name,
 * title, office, send time, message, a relation-type label and a processing-state button. The
 * backing list is replaced or extended through onListDataChange, and getView inflates a new row on
 * each call. Styling runs in three passes in a fixed order. The relation type styles the label,
 * the processing state sets the button text, and a final validity check greys out both when the
 * record is not valid. Because it runs last, that check overrides the colours the first two passes
 * chose.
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
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConsultRecordAdapter extends BaseAdapter {
	/**
	 * Backing data; null makes getCount report zero and getItem return null.
	 */
	private List<ApplyRecordModel> list = null;
	private Context context = null;
	private RequestManager mImgLoader;
	private LayoutInflater inflater = null;

	/**
	 * Creates the Glide RequestManager once on first use and then returns that same instance;
	 * synchronized so concurrent first calls still create only one.
	 */
	public synchronized RequestManager getImgLoader() {
		if (mImgLoader == null) {
			mImgLoader = Glide.with(DrpApplication.getInstance());
		}
		return mImgLoader;
	}


	/**
	 * flage true adopts modelList itself as the backing list. false appends to the current list,
	 * which must already be non-null. notifyDataSetChanged then makes the widget rebuild its rows.
	 */
	public void onListDataChange(List<ApplyRecordModel> modelList,
			boolean flage) {
		if (flage) {
			list = modelList;
		} else {
			list.addAll(modelList);
		}
		notifyDataSetChanged();
	}

	public ConsultRecordAdapter(List<ApplyRecordModel> list, Context context) {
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
		// A new row and holder are created on every call and convertView is not reused, so the
		// defaults below always start from a fresh layout.
		ViewHolder viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.adapter_consult_record, null);
		viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		viewHolder.tv_user_account = (TextView) convertView
				.findViewById(R.id.tv_user_account);
		viewHolder.tv_user_id = (TextView) convertView
				.findViewById(R.id.tv_user_id);
		viewHolder.iv_avatar = (CircleImageView) convertView
				.findViewById(R.id.iv_avatar);
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		viewHolder.tv_title = (TextView) convertView
				.findViewById(R.id.tv_title);
		viewHolder.tv_office = (TextView) convertView
				.findViewById(R.id.tv_office);
		viewHolder.tv_consult_text = (TextView) convertView
				.findViewById(R.id.tv_consult_text);
		viewHolder.btn_focus = (Button) convertView
				.findViewById(R.id.btn_focus);
		// 设置标记
		convertView.setTag(viewHolder);

		// 根据position获得相应的数据
		final ApplyRecordModel obj = list.get(position);

		// The label gets shape_textview first; the relation-type branch below then picks its own
		// background drawable or colour.
		viewHolder.tv_type
				.setBackground(context.getResources().getDrawable(
						R.drawable.shape_textview));
		// 医生数据
		String url = ContactSqlManager.queryURLByID(obj.getFreceiver());
		// The avatar URL is looked up in the local contact store by the receiver's id, one query
		// per bound row, then loaded through the shared RequestManager.
		ImageLoader.loadImage(getImgLoader(),viewHolder.iv_avatar,url,R.mipmap.avater_user_d);
		viewHolder.tv_user_id.setText(obj.getFid());
		viewHolder.tv_user_account.setText(obj.getFreceiver());
		viewHolder.tv_name.setText(obj.getFname());
		// Title and office prefer the display name and fall back to the raw field when the name is
		// null.
		viewHolder.tv_title.setText(obj.getFtitleName() == null ? obj
				.getFtitle() : obj.getFtitleName());
		viewHolder.tv_office.setText(obj.getFoffiName() == null ? obj.getFoffi()
				: obj.getFoffiName());
		// A null send time shows an empty date, so the formatter never receives null.
		viewHolder.tv_date
				.setText(obj.getFsendTime() == null ? "" : DateUtil
						.sFormatNowDate(obj.getFsendTime()));
		// A null message is replaced by the no_message string; an empty string is shown as is.
		viewHolder.tv_consult_text
				.setText(obj.getFmessage() == null ? context.getResources().getString(R.string.no_message) : obj
						.getFmessage());

		// 处理申请关系类型
		if (obj.getFapplyType() != null) {
			// Each apply type from "1" to "6" maps to its own relation string, text colour and
			// badge drawable, and type "3" uses relation31. Any other value, and a null type,
			// shows relation0 in the disabled colours on a plain background colour instead of a
			// drawable.
			if ("1".equals(obj.getFapplyType())) {
				viewHolder.tv_type
						.setText(context.getString(R.string.relation1));
				viewHolder.tv_type.setTextColor(context.getResources()
						.getColor(R.color.sign));
				viewHolder.tv_type.setBackground(context.getResources()
						.getDrawable(R.drawable.shape_textview_sign));
			} else if ("2".equals(obj.getFapplyType())) {
				viewHolder.tv_type.setBackground(context.getResources()
						.getDrawable(R.drawable.shape_textview_consult));
				viewHolder.tv_type.setTextColor(context.getResources()
						.getColor(R.color.consult));
				viewHolder.tv_type
						.setText(context.getString(R.string.relation2));
			} else if ("3".equals(obj.getFapplyType())) {
				viewHolder.tv_type.setText(context
						.getString(R.string.relation31));
				viewHolder.tv_type.setTextColor(context.getResources()
						.getColor(R.color.attention));
				viewHolder.tv_type.setBackground(context.getResources()
						.getDrawable(R.drawable.shape_textview_attention));
			} else if ("4".equals(obj.getFapplyType())) {
				viewHolder.tv_type
						.setText(context.getString(R.string.relation4));
				viewHolder.tv_type.setTextColor(context.getResources()
						.getColor(R.color.attention));
				viewHolder.tv_type.setBackground(context.getResources()
						.getDrawable(R.drawable.shape_textview_attention));
			} else if ("5".equals(obj.getFapplyType())) {
				viewHolder.tv_type
						.setText(context.getString(R.string.relation5));
				viewHolder.tv_type.setTextColor(context.getResources()
						.getColor(R.color.attention));
				viewHolder.tv_type.setBackground(context.getResources()
						.getDrawable(R.drawable.shape_textview_attention));
			} else if ("6".equals(obj.getFapplyType())) {
				viewHolder.tv_type
						.setText(context.getString(R.string.relation6));
				viewHolder.tv_type.setTextColor(context.getResources()
						.getColor(R.color.duty));
				viewHolder.tv_type.setBackground(context.getResources()
						.getDrawable(R.drawable.shape_textview_duty));
			} else {
				viewHolder.tv_type
						.setText(context.getString(R.string.relation0));
				viewHolder.tv_type.setTextColor(context.getResources()
						.getColor(R.color.service_disable));
				viewHolder.tv_type.setBackgroundColor(context.getResources()
						.getColor(R.color.service_disable_bg));
			}
		} else {
			viewHolder.tv_type.setText(context.getString(R.string.relation0));
			viewHolder.tv_type.setTextColor(context.getResources().getColor(
					R.color.service_disable));
			viewHolder.tv_type.setBackgroundColor(context.getResources()
					.getColor(R.color.service_disable_bg));
		}

		// 处理处置状态
		viewHolder.btn_focus.setBackground(context.getResources().getDrawable(
				R.drawable.shape_button_disable));
		// The button already has the disabled drawable. CLOSED, INVALID, OVERDUE and REFUSE also
		// get the disabled text colour. PROCESSING and AGREE keep the layout's text colour. An
		// unknown or null state leaves the layout's button text unchanged.
		if (obj.getFstate() != null) {
			if ("CLOSED".equals(obj.getFstate())) {
				viewHolder.btn_focus.setText(R.string.dealing_state1);
				viewHolder.btn_focus.setTextColor(context.getResources()
						.getColor(R.color.service_disable));

			} else if ("INVALID".equals(obj.getFstate())) {
				viewHolder.btn_focus.setText(R.string.dealing_state2);
				viewHolder.btn_focus.setTextColor(context.getResources()
						.getColor(R.color.service_disable));

			} else if ("OVERDUE".equals(obj.getFstate())) {
				viewHolder.btn_focus.setText(R.string.dealing_state3);
				viewHolder.btn_focus.setTextColor(context.getResources()
						.getColor(R.color.service_disable));

			} else if ("PROCESSING".equals(obj.getFstate())) {
				viewHolder.btn_focus.setText(R.string.dealing_state4);

			} else if ("AGREE".equals(obj.getFstate())) {
				viewHolder.btn_focus.setText(R.string.dealing_state5);
			} else if ("REFUSE".equals(obj.getFstate())) {
				viewHolder.btn_focus.setText(R.string.dealing_state6);
				viewHolder.btn_focus.setTextColor(context.getResources()
						.getColor(R.color.service_disable));

			}
		}

		// 处理是否与我解除关系
		if (obj.getFvalid() != null && "1".equals(obj.getFvalid())) {
		} else {
			// Reached when fvalid is anything but "1", including null; the label and button are
			// forced to the disabled look after the passes above. For example, apply type "2" with
			// fvalid "0" still shows the relation2 text, but in service_disable on the
			// service_disable_bg colour.
			viewHolder.tv_type.setTextColor(context.getResources().getColor(
					R.color.service_disable));
			viewHolder.tv_type.setBackgroundColor(context.getResources()
					.getColor(R.color.service_disable_bg));
			viewHolder.btn_focus.setTextColor(context.getResources().getColor(
					R.color.service_disable));

			viewHolder.btn_focus.setBackground(context.getResources()
					.getDrawable(R.drawable.shape_button_disable));

		}
		return convertView;
	}

	/**
	 * Child views of one row; a new holder is filled on each getView call and attached with
	 * setTag.
	 */
	class ViewHolder {
		/**
		 * 时间、头像、姓名、关系、职级职位、科室、消息、状态、用户ID、用户账号、状态按钮
		 */
		TextView tv_date, tv_user_account, tv_user_id, tv_name, tv_title,
				tv_office, tv_consult_text, tv_type;
		Button btn_focus;
		CircleImageView iv_avatar;

	}

}
