/*
 * Binds MyRecordBean records to rows of a combined timeline, where each record's getFPARAM value
 * picks its label set: "1" check, "2" medication, "3" meal. Records arrive through
 * setDataForLoader, which replaces or appends and then refreshes. getView inflates a row, fills
 * date, time and note, and loads each non-empty picture through ImageLoader. Tapping a picture
 * opens ImagePagerActivity at that picture's position among the non-empty URLs, found by counting
 * the pictures present before it.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyRecordBean;
import com.android.sqwsxms.widget.imageUtils.ImageLoader;
import com.android.sqwsxms.widget.imageUtils.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class TimelineAllAdapter extends BaseAdapter {
	private List<MyRecordBean> list = new ArrayList<MyRecordBean>();;
	private ImageLoader mImageLoader;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * getView overwrites this from each record, so the constructor's type only lasts until the
	 * first row is bound; the one-argument constructor leaves it null.
	 */
	private String timeLineType;

	public TimelineAllAdapter(Context context) {
		this.context = context;
	}

	public TimelineAllAdapter(Context context, String type) {
		this.context = context;
		this.timeLineType = type;
	}

	/**
	 * With refresh true the rows are replaced; otherwise the records are appended. A null list
	 * throws from addAll.
	 */
	public void setDataForLoader(List<MyRecordBean> list, boolean refresh) {
		if (refresh) {
			this.list.clear();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end yields null; a negative one still throws.
		if (position >= getCount()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mImageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
		inflater = LayoutInflater.from(parent.getContext());
		// A new row is inflated on every call, so listeners and images start from the layout's
		// defaults.
		convertView = inflater.inflate(R.layout.sqws_personal_info_all_timeline,
				null);

		// 实例化View对象
		ViewHolder holder = new ViewHolder();
		holder.type = (TextView) convertView.findViewById(R.id.type);
		holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_record_note = (TextView) convertView
				.findViewById(R.id.tv_record_note);

		holder.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
		holder.image_2 = (ImageView) convertView.findViewById(R.id.image_2);
		holder.image_3 = (ImageView) convertView.findViewById(R.id.image_3);
		holder.iv_update = (RelativeLayout) convertView
				.findViewById(R.id.relative);
		convertView.setTag(holder);

		MyRecordBean bean = list.get(position);

		// A null note is shown as an empty string after the "备注:" prefix.
		final String noteStr = bean.getFNOTE() == null ? "" : bean.getFNOTE();
		final String dateStr = bean.getFDATE();
		final String timeStr = bean.getFTIME();
		final String strType = bean.getFTYPE();

		final String[] images = {bean.getFPIC1(),
				bean.getFPIC2(), bean.getFPIC3()};// -- 图片引用数组
		final ArrayList<String> imageUrls = new ArrayList<String>();
		// Keeps the non-empty URLs in their original order. This is the list whose indexes the tap
		// handlers use.
		for (int i = 0; i < images.length; i++) {
			if (!"".equals(images[i]) && images[i] != null) {
				imageUrls.add(images[i]);
			}
		}
		// The record's own parameter decides the label set. It must be non-null, because equals is
		// called on it below.
		timeLineType = bean.getFPARAM();
		
		// 绑定数据
		holder.tv_record_note.setText("备注:" + noteStr);
		holder.tv_date.setText(dateStr);
		holder.tv_time.setText(timeStr);

		// Counts the pictures present so far, so tempImg - 1 is the current picture's index in
		// imageUrls. For pictures {"", "b", "c"}, image_2 gets index 0 and image_3 gets index 1.
		int tempImg = 0;
		if (!"".equals(images[0]) && images[0] != null) {
			tempImg++;
			holder.image_1.setImageResource(R.drawable.pictures_no);
			mImageLoader.loadImage(images[0], holder.image_1, true);
			holder.image_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageBrower(0, imageUrls);
				}
			});
		}
		if (!"".equals(images[1]) && images[1] != null) {
			tempImg++;
			holder.image_2.setImageResource(R.drawable.pictures_no);
			mImageLoader.loadImage(images[1], holder.image_2, true);
			// Copied into a final local so the listener keeps the index taken at bind time.
			final int index2 = tempImg - 1;
			holder.image_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageBrower(index2, imageUrls);
				}
			});
		}
		if (!"".equals(images[2]) && images[2] != null) {
			tempImg++;
			holder.image_3.setImageResource(R.drawable.pictures_no);
			mImageLoader.loadImage(images[2], holder.image_3, true);
			final int index3 = tempImg - 1;
			holder.image_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageBrower(index3, imageUrls);
				}
			});
		}
		
		String [] strImages = new String [tempImg];
		if (tempImg > 0) {
			for (int i = 0; i < tempImg; i ++) {
				strImages[i] = images[i];
			}
		}

		// Each category uses codes "1" to "4"; an unknown code leaves the type label as inflated.
		if (timeLineType.equals("1")) {
			//血液、尿液、影像、其他
			if ("1".equals(strType)) {
				holder.type.setText("检查类别:血液");
			} else if ("2".equals(strType)) {
				holder.type.setText("检查类别:尿液");
			} else if ("3".equals(strType)) {
				holder.type.setText("检查类别:影像");
			} else if ("4".equals(strType)) {
				holder.type.setText("检查类别:其他");
			}
			holder.iv_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

		} else if (timeLineType.equals("2")) {
			//用药类别 1 口服 2 注射 3 外用 4 其他用
			if ("1".equals(strType)) {
				holder.type.setText("用药类别:口服");
			} else if ("2".equals(strType)) {
				holder.type.setText("用药类别:注射");
			} else if ("3".equals(strType)) {
				holder.type.setText("用药类别:外用");
			} else if ("4".equals(strType)) {
				holder.type.setText("用药类别:其他");
			}

		} else if (timeLineType.equals("3")) {
			//用餐类别1：早餐，2：午餐，3：晚餐，4：加餐
			if ("1".equals(strType)) {
				holder.type.setText("用餐类别:早餐");
			} else if ("2".equals(strType)) {
				holder.type.setText("用餐类别:午餐");
			} else if ("3".equals(strType)) {
				holder.type.setText("用餐类别:晚餐");
			} else if ("4".equals(strType)) {
				holder.type.setText("用餐类别:加餐");
			}
			holder.iv_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

		}

		return convertView;
	}

	/**
	 * Starts the pager with the URL list and the index to show first.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * Holds the row's views; it is set as the row's tag.
	 */
	static class ViewHolder {
		public ImageView image_1, image_2, image_3;
		public TextView type, tv_date, tv_time, tv_record_note;
		private RelativeLayout iv_update;
	}

}
