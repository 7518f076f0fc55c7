/*
 * Binds MyRecordBean records to timeline rows that show date, time, a note, a category label and
 * up to three photos. Callers load records through setDataForLoader, which replaces or appends to
 * the adapter's own list and refreshes the view. getView builds each row, loads every non-empty
 * picture with Picasso and wires the taps. Tapping a photo opens ImagePagerActivity at that
 * photo's place among the non-empty URLs. Tapping the row's update area opens AddCheckActivity for
 * type "1" or AddDietActivity for type "3", passing the record's id, category, note and picture
 * URLs.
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
import com.android.sqwsxms.fragment.personal.photo.activity.AddCheckActivity;
import com.android.sqwsxms.fragment.personal.photo.activity.AddDietActivity;
import com.android.sqwsxms.widget.imageUtils.ImageLoader;
import com.android.sqwsxms.widget.imageUtils.ImagePagerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list: setDataForLoader copies the caller's elements into it rather
	 * than keeping the caller's list.
	 */
	private List<MyRecordBean> list = new ArrayList<MyRecordBean>();;
	private ImageLoader mImageLoader;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Picks the label set and the edit screen: "1" gives check categories and AddCheckActivity,
	 * "3" gives meal categories and AddDietActivity. Any other value leaves the author label as
	 * inflated and adds no update listener.
	 */
	private String timeLineType = "1";

	public TimelineAdapter(Context context, String type) {
		this.context = context;
		this.timeLineType = type;
	}

	/**
	 * With refresh true the rows are replaced; with false they are appended, so successive pages
	 * accumulate. A null list throws from addAll.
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
		// A position past the end yields null instead of throwing; a negative position still
		// throws from list.get.
		if (position >= getCount()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list is cleared or refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mImageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
		inflater = LayoutInflater.from(parent.getContext());
		// Each call inflates a fresh row, so every row starts with the layout's default images and
		// no click listeners, and the guards below only set up the pictures that exist.
		convertView = inflater.inflate(R.layout.sqws_personal_info_timeline,
				null);

		// 实例化View对象
		ViewHolder holder = new ViewHolder();
		holder.author = (TextView) convertView.findViewById(R.id.author);
		holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_check_note = (TextView) convertView
				.findViewById(R.id.tv_check_note);

		holder.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
		holder.image_2 = (ImageView) convertView.findViewById(R.id.image_2);
		holder.image_3 = (ImageView) convertView.findViewById(R.id.image_3);
		holder.iv_update = (RelativeLayout) convertView
				.findViewById(R.id.relative);
		convertView.setTag(holder);

		final MyRecordBean bean = list.get(position);

		final String fid = bean.getFID();
		// A null note becomes "", so the label reads "备注:" with nothing after it rather than
		// "null".
		final String noteStr = bean.getFNOTE() == null ? "" : bean.getFNOTE();
		final String dateStr = bean.getFDATE();
		final String timeStr = bean.getFTIME();
		final String authorStr = bean.getFTYPE();

		// The array has two trailing null slots; the loop below stops at length - 2, so with
		// length 5 it visits only indexes 0 to 2, the three picture fields.
		final String[] images = {bean.getFPIC1(), bean.getFPIC2(),
				bean.getFPIC3(), null, null};// -- 图片引用数组
		final ArrayList<String> imageUrls = new ArrayList<String>();
		// Keeps the non-empty URLs in order. For pictures {"a", "", "c"} it gives ["a", "c"], the
		// list the pager receives.
		for (int i = 0; i < images.length - 2; i++) {
			if (!"".equals(images[i]) && images[i] != null) {
				imageUrls.add(images[i]);
			}
		}
		// 绑定数据
		holder.tv_check_note.setText("备注:" + noteStr);
		holder.tv_date.setText(dateStr);
		holder.tv_time.setText(timeStr);

		if (!"".equals(images[0]) && images[0] != null) {
			holder.image_1.setImageResource(R.drawable.pictures_no);
			Picasso.with(context).load(images[0]).placeholder(R.drawable.pictures_no)
			.error(R.drawable.pictures_no).into(holder.image_1);
			holder.image_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When the first picture exists it is always first in imageUrls, so index 0 is
					// correct.
					imageBrower(0, imageUrls);
				}
			});
		}
		if (!"".equals(images[1]) && images[1] != null) {
			holder.image_2.setImageResource(R.drawable.pictures_no);
			Picasso.with(context).load(images[1]).placeholder(R.drawable.pictures_no)
			.error(R.drawable.pictures_no).into(holder.image_2);
			holder.image_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// indexOf maps the picture to its place in the compacted list. For pictures
					// {"", "b", "c"}, image_2 opens at 0 and image_3 at 1. If two pictures share a
					// URL, indexOf returns the first match.
					imageBrower(imageUrls.indexOf(images[1]), imageUrls);
				}
			});
		}
		if (!"".equals(images[2]) && images[2] != null) {
			holder.image_3.setImageResource(R.drawable.pictures_no);
			Picasso.with(context).load(images[2]).placeholder(R.drawable.pictures_no)
			.error(R.drawable.pictures_no).into(holder.image_3);
			holder.image_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageBrower(imageUrls.indexOf(images[2]), imageUrls);
				}
			});
		}

		// Calls equals on the constructor's type, so that type must not be null.
		if (timeLineType.equals("1")) {
			// Codes "1" to "4" name blood, urine, imaging and other. Any other code leaves the
			// author label unchanged.
			if ("1".equals(authorStr)) {
				holder.author.setText("检查类别:血液");
			} else if ("2".equals(authorStr)) {
				holder.author.setText("检查类别:尿液");
			} else if ("3".equals(authorStr)) {
				holder.author.setText("检查类别:影像");
			} else if ("4".equals(authorStr)) {
				holder.author.setText("检查类别:其他");
			}
			
			holder.iv_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The image extras may carry null or "" for pictures the record lacks.
					Intent intent = new Intent(context,
							AddCheckActivity.class);
					intent.putExtra("choice", "update");
					intent.putExtra("ftype", authorStr);
					intent.putExtra("fid", fid);
					intent.putExtra("fnote", noteStr);
					intent.putExtra("images0", images[0]);
					intent.putExtra("images1", images[1]);
					intent.putExtra("images2", images[2]);
					context.startActivity(intent);
				}
			});
		
		} else if (timeLineType.equals("3")) {
			if ("1".equals(authorStr)) {
				holder.author.setText("用餐类别:早餐");
			} else if ("2".equals(authorStr)) {
				holder.author.setText("用餐类别:午餐");
			} else if ("3".equals(authorStr)) {
				holder.author.setText("用餐类别:晚餐");
			} else if ("4".equals(authorStr)) {
				holder.author.setText("用餐类别:加餐");
			}
			
			holder.iv_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AddDietActivity.class);
					intent.putExtra("choice", "update");
					intent.putExtra("ftype", authorStr);
					intent.putExtra("fid", fid);
					intent.putExtra("fnote", noteStr);
					intent.putExtra("images0", images[0]);
					intent.putExtra("images1", images[1]);
					intent.putExtra("images2", images[2]);
					context.startActivity(intent);
				}
			});
		
		}

		return convertView;
	}
	/**
	 * Opens the pager on the given URL list, starting at position, which should be an index into
	 * urls2.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * Holds the row's views. It is stored as the row's tag.
	 */
	static class ViewHolder {
		public ImageView image_1, image_2, image_3;
		public TextView author, tv_date, tv_time, tv_check_note;
		private RelativeLayout iv_update;
	}

}
