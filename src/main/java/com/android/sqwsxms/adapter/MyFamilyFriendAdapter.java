/*
 * Lists friends in the row layout shared with the doctor list. setDataForLoader appends or
 * replaces MyFriendBean items, and getView binds each into a recycled row with avatar, display
 * name, account and motto.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyFriendBean;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭组（亲友）列表适配器
 */
public class MyFamilyFriendAdapter extends BaseAdapter {

	private List<MyFriendBean> myFriendBeanList = new ArrayList<MyFriendBean>();
	private Context context;

	public MyFamilyFriendAdapter(Context context) {
		this.context = context;
	}

	/**
	 * With clear false the new items go after the existing ones, as for a further page; with true
	 * the list is replaced.
	 */
	public void setDataForLoader(List<MyFriendBean> list, boolean clear) {
		if (clear) {
			myFriendBeanList.clear();
		}
		myFriendBeanList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return myFriendBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null instead of throwing; negative positions still throw.
		return position >= getCount() ? null : myFriendBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against parent with attachToRoot false, so the row gets the list's layout
			// params without being added to it here.
			convertView = LayoutInflater.from(context).inflate(R.layout.my_doctor_row, parent, false);
			holder = new ViewHolder();
			holder.user_bg = (CircleImageView) convertView.findViewById(R.id.user_bg);
			holder.personalTv = (TextView) convertView.findViewById(R.id.personalTv);
			holder.courseTv = (TextView) convertView.findViewById(R.id.courseTv);
			holder.explainTv = (TextView) convertView.findViewById(R.id.explainTv);
			holder.onlineIV = (ImageView) convertView.findViewById(R.id.online);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyFriendBean friend = myFriendBeanList.get(position);
		// The default image is set when FICON is empty, so a recycled row never keeps the previous
		// friend's avatar.
		if (!StringUtils.isNullOrEmpty(friend.getFICON())) {
			PicassoUtils.load(context, friend.getFICON(), holder.user_bg);
		} else {
			holder.user_bg.setImageResource(R.drawable.ic_user_d);
		}
		// 备注名优先，其次昵称，最后姓名
		String name = friend.getFNAME();
		if (!StringUtils.isNullOrEmpty(friend.getFNOTENAME())) {
			name = friend.getFNOTENAME();
		} else if (!StringUtils.isNullOrEmpty(friend.getFNICKNAME())) {
			name = friend.getFNICKNAME();
		}
		holder.personalTv.setText(name);
		// The second line shows the account and the third the motto; a null value shows as empty
		// text.
		holder.courseTv.setText(friend.getFACCOUNT());
		holder.explainTv.setText(friend.getFMOTTO());
		// The online indicator in the shared row layout is always hidden for friends.
		holder.onlineIV.setVisibility(View.GONE);
		return convertView;
	}

	static class ViewHolder {
		public CircleImageView user_bg;
		public TextView personalTv;
		public TextView courseTv;
		public TextView explainTv;
		public ImageView onlineIV;
	}
}
