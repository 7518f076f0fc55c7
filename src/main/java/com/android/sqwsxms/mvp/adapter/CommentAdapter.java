/*
 * Binds a list of user comment records to adapter rows, each showing an avatar, name, formatted
 * date, collapsible comment text and up to five filled stars. Callers replace or extend the
 * backing list through onListDataChange, which then asks the widget to redraw. getView reuses
 * recycled rows through a ViewHolder kept as the view tag, so every field it sets must be reset
 * for each position. Avatars load through one lazily created Glide RequestManager shared by all
 * rows of this adapter.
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
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.UserCommentResultModel;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.ImageLoader;
import com.android.sqwsxms.widget.textView.CollapsibleTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Backing data; it may be null, in which case getCount reports zero and getItem returns null.
	 */
	private List<UserCommentResultModel> list = null;
	private Context context = null;
	private RequestManager mImgLoader;
	private LayoutInflater inflater = null;
	/**
	 * Creates the RequestManager from DrpApplication.getInstance() on first use and returns that
	 * same one afterwards; synchronized so two first calls at once still create only one.
	 */
	public synchronized RequestManager getImgLoader() {
		if (mImgLoader == null) {
			mImgLoader = Glide.with(DrpApplication.getInstance());
		}
		return mImgLoader;
	}


	/**
	 * With flage true the adapter adopts modelList itself as its backing list, the same object, so
	 * later appends also change the caller's list. With false the items are appended, which needs
	 * list to be non-null. Both paths end with notifyDataSetChanged so the widget re-queries
	 * getCount and getView.
	 */
	public void onListDataChange(List<UserCommentResultModel> modelList,
			boolean flage) {
		if (flage) {
			list = modelList;
		} else {
			list.addAll(modelList);
		}
		notifyDataSetChanged();

	}

	/**
	 * The list is held by reference, not copied; a null list shows as empty.
	 */
	public CommentAdapter(List<UserCommentResultModel> list, Context context) {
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
		// list.get throws for a position outside the list.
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

		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// children are looked up once into a new holder. Otherwise the holder cached on the
		// recycled row is reused, and every field below is overwritten for the new position.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.adapter_comment, null);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.iv_star1 = (ImageView) convertView
					.findViewById(R.id.iv_star1);
			viewHolder.iv_star2 = (ImageView) convertView
					.findViewById(R.id.iv_star2);
			viewHolder.iv_star3 = (ImageView) convertView
					.findViewById(R.id.iv_star3);
			viewHolder.iv_star4 = (ImageView) convertView
					.findViewById(R.id.iv_star4);
			viewHolder.iv_star5 = (ImageView) convertView
					.findViewById(R.id.iv_star5);
			viewHolder.tv_comment = (CollapsibleTextView) convertView
					.findViewById(R.id.tv_comment);

			// 设置标记
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 根据position获得相应的数据
		final UserCommentResultModel obj = list.get(position);
		ImageLoader.loadImage(getImgLoader(), viewHolder.iv_avatar,obj.getFicon(),
				R.mipmap.avater_user_p);
		viewHolder.tv_name.setText(obj.getfBuyerImName());
		viewHolder.tv_date.setText(DateUtil.sFormatDate(obj
				.getFdate()));
		String mydata = obj.getFcontent();
		// The collapse parameters are set again on every bind because the view may come from
		// another row.
		viewHolder.tv_comment.setImageTextViewParams(3,
				context.getString(R.string.shouqi_brief),
				context.getString(R.string.show_more),
				context.getResources().getColor(R.color.btn_1), false);
		// Null or empty content is replaced by the no_user_comment string, so the comment area
		// never shows blank.
		if (null != mydata && !"".equals(mydata)) {
			viewHolder.tv_comment
					.setDesc(mydata, BufferType.NORMAL);
		} else {
			viewHolder.tv_comment
					.setDesc(
							context.getString(R.string.no_user_comment),
							BufferType.NORMAL);
		}
		// All five stars are cleared first. A recycled row may still show the previous row's
		// stars, and a null level or one outside 1 to 5 must leave every star empty.
		viewHolder.iv_star1.setImageDrawable(null);
		viewHolder.iv_star2.setImageDrawable(null);
		viewHolder.iv_star3.setImageDrawable(null);
		viewHolder.iv_star4.setImageDrawable(null);
		viewHolder.iv_star5.setImageDrawable(null);
		if (obj.getFlevel() != null) {
			// Level n fills stars 1 through n. For example, level 3 sets star1, star2 and star3
			// and leaves star4 and star5 cleared. The switch unboxes the level, so the null check
			// above keeps a missing level from throwing.
			switch (obj.getFlevel()) {
			case 1:
				viewHolder.iv_star1.setImageResource(R.mipmap.haoping_xuanzhong);
				break;
			case 2:
				viewHolder.iv_star1.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star2.setImageResource(R.mipmap.haoping_xuanzhong);
				break;
			case 3:
				viewHolder.iv_star1.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star2.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star3.setImageResource(R.mipmap.haoping_xuanzhong);

				break;
			case 4:
				viewHolder.iv_star1.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star2.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star3.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star4.setImageResource(R.mipmap.haoping_xuanzhong);
				break;
			case 5:
				viewHolder.iv_star1.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star2.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star3.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star4.setImageResource(R.mipmap.haoping_xuanzhong);
				viewHolder.iv_star5.setImageResource(R.mipmap.haoping_xuanzhong);
				break;

			}

		}
		return convertView;
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups; it is stored
	 * with setTag and read back with getTag.
	 */
	class ViewHolder {
		/**
		 * 时间、头像、姓名、星级评价、评论内容
		 */
		TextView tv_date, tv_name;
		ImageView iv_avatar, iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;
		CollapsibleTextView tv_comment;

	}
}
