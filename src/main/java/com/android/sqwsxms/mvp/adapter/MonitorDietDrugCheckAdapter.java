/*
 * Feeds a list view with timeline rows for diet, medication or check records, choosing which
 * fields and picture list to show from the type string fixed at construction. getView builds each
 * row from scratch: it fills the date and time, then the labels for that type, then lays out up to
 * nine square thumbnails in three rows of three. Thumbnails load through one lazily created Glide
 * request manager. Tapping a thumbnail opens the album screen with every picture path of that
 * record and the tapped index. onListDataChange replaces or extends the backing list and asks the
 * list to redraw.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.MonitorBean.DietDrugCheckRecord;
import com.android.sqwsxms.mvp.model.MonitorBean.PicBean;
import com.android.sqwsxms.utils.ImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rajesh.zlbum.ui.AlbumActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MonitorDietDrugCheckAdapter extends BaseAdapter {

    /**
     * Used for string resources, display metrics and starting the album activity, so it must be
     * able to start activities.
     */
    private Context mContext;

    private LayoutInflater inflater = null;
    /**
     * Backing rows; held by reference, so appending in onListDataChange also changes the caller's
     * list. Null is allowed and reads as an empty list in getCount and getItem.
     */
    private List<DietDrugCheckRecord> expertBeanList = null;
    /**
     * Selects the row kind: "1" diet, "2" drug, "3" check. Any other value shows only date and
     * time with no pictures, and a null value makes the switch in getView throw
     * NullPointerException.
     */
    private String type;

    public MonitorDietDrugCheckAdapter(List<DietDrugCheckRecord> expertBeanList, Context context, String type) {
        this.expertBeanList = expertBeanList;
        this.mContext = context;
        this.type = type;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * Created on first use by getImgLoader and then reused for every thumbnail of every row.
     */
    private RequestManager mImgLoader;


    /**
     * Synchronized lazy creation, so at most one manager is built even if called from several
     * threads. It is bound to the application object rather than to mContext, so its requests
     * follow the application's lifetime.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }

        return mImgLoader;
    }

    /**
     * 更新数据方法
     *
     * @param appsBeanList 新数据
     * @param reload       是否全新加载列表
     */
    public void onListDataChange(List<DietDrugCheckRecord> appsBeanList, boolean reload) {

        // On reload the new list becomes the backing list itself; nothing is copied.
        if (reload)
            expertBeanList = appsBeanList;
        else {
            // Appending needs a non-null current list; with a null list and reload false this
            // throws NullPointerException.
            expertBeanList.addAll(appsBeanList);
        }

        // Without this the list view keeps showing the old row count and content.
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {

        // Lets the adapter be built with a null list and report an empty view.
        if (null == expertBeanList) {
            return 0;
        }
        return expertBeanList.size();
    }

    @Override
    public Object getItem(int position) {

        if (null == expertBeanList) {
            return null;
        }
        return expertBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the id, so ids are not stable across reloads.
        return position;
    }


    /**
     * Inflates a fresh row on every call and ignores convertView, so no field set here needs
     * resetting: each row starts from the layout's defaults. The tag set below is not read back
     * anywhere in this class.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder = new ViewHolder();
        // Passing a null parent means the root's layout parameters from the XML are not applied
        // against the list.
        View view = inflater.inflate(R.layout.adapter_diet_timeline, null);
        viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);

        viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
        viewHolder.tv_note = (TextView) view.findViewById(R.id.tv_note);
        viewHolder.tv_check = (TextView) view.findViewById(R.id.tv_check);

        viewHolder.image_1 = (ImageView) view.findViewById(R.id.image_1);
        viewHolder.image_2 = (ImageView) view.findViewById(R.id.image_2);
        viewHolder.image_3 = (ImageView) view.findViewById(R.id.image_3);

        viewHolder.image_4 = (ImageView) view.findViewById(R.id.image_4);
        viewHolder.image_5 = (ImageView) view.findViewById(R.id.image_5);
        viewHolder.image_6 = (ImageView) view.findViewById(R.id.image_6);

        viewHolder.image_7 = (ImageView) view.findViewById(R.id.image_7);
        viewHolder.image_8 = (ImageView) view.findViewById(R.id.image_8);
        viewHolder.image_9 = (ImageView) view.findViewById(R.id.image_9);

        viewHolder.layou_pic_group1 = (RelativeLayout) view.findViewById(R.id.layou_pic_group1);
        viewHolder.layou_pic_group2 = (RelativeLayout) view.findViewById(R.id.layou_pic_group2);
        viewHolder.layou_pic_group3 = (RelativeLayout) view.findViewById(R.id.layou_pic_group3);


        viewHolder.layout_medication = (LinearLayout) view.findViewById(R.id.layout_medication);
        viewHolder.tv_medication_name = (TextView) view.findViewById(R.id.tv_medication_name);
        viewHolder.tv_medication_measure = (TextView) view.findViewById(R.id.tv_medication_measure);
        viewHolder.tv_medication_frequency = (TextView) view.findViewById(R.id.tv_medication_frequency);


        view.setTag(viewHolder);


        // The position must be within the list; a null list here throws even though getCount
        // tolerates null.
        final DietDrugCheckRecord checkRecord = expertBeanList.get(position);

        // Expects "date time" separated by a space, e.g. "2020-01-02 08:30" gives date
        // "2020-01-02" and time "08:30"; a value without a space makes index 1 out of range.
        if (!StringUtils.isTrimEmpty(checkRecord.getFrecDate())) {
            viewHolder.tv_date.setText(checkRecord.getFrecDate().split(" ")[0]);
            viewHolder.tv_time.setText(checkRecord.getFrecDate().split(" ")[1]);
        }
        // When a check time is present, the date and time shown come from getFdate instead,
        // overwriting what the previous block set; getFdate must then be non-null and contain a
        // space.
        if (!StringUtils.isTrimEmpty(checkRecord.getFcheckTime())) {
            viewHolder.tv_date.setText(checkRecord.getFdate().split(" ")[0]);
            viewHolder.tv_time.setText(checkRecord.getFdate().split(" ")[1]);
        }
        List<PicBean> picList = null;

        // Maps the type string to 0, 1 or 2 so the next switch can use int cases; -1 matches no
        // case and leaves picList null.
        int status = -1;
        switch (type) {
            case "1":
                status = 0;
                break;
            case "2":
                status = 1;
                break;

            case "3":
                status = 2;
                break;
        }
        switch (status) {

            // Diet rows: the diet type string picks one of four label suffixes after the common
            // prefix. Any other diet type leaves tv_type and tv_note as the layout defines them,
            // although the diet pictures are still shown. A null diet type throws in the String
            // switch.
            case 0:
                picList = checkRecord.getDietPics();
                int status2 = -1;
                switch (checkRecord.getFdietType()) {
                    case "1":
                        status2 = 0;
                        break;
                    case "2":
                        status2 = 1;
                        break;

                    case "3":
                        status2 = 2;
                        break;

                    case "4":
                        status2 = 3;
                        break;

                }
                switch (status2) {
                    case 0:
                        viewHolder.tv_type.setText(mContext.getString(R.string.person_center_label_4_1) + mContext.getString(R.string.person_center_label_4_2));
                        viewHolder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + checkRecord.getFdietDesc());

                        break;
                    case 1:
                        viewHolder.tv_type.setText(mContext.getString(R.string.person_center_label_4_1) + mContext.getString(R.string.person_center_label_4_3));
                        viewHolder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + checkRecord.getFdietDesc());

                        break;

                    case 2:
                        viewHolder.tv_type.setText(mContext.getString(R.string.person_center_label_4_1) + mContext.getString(R.string.person_center_label_4_4));
                        viewHolder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + checkRecord.getFdietDesc());

                        break;

                    case 3:
                        viewHolder.tv_type.setText(mContext.getString(R.string.person_center_label_4_1) + mContext.getString(R.string.person_center_label_4_5));
                        viewHolder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + checkRecord.getFdietDesc());

                        break;
                }
                break;
            // Drug rows reveal the medication block and build each line as label + ":" + values,
            // e.g. dosage 2 with unit "mg" shows as label + ":2mg"; a null field appears as the
            // text "null".
            case 1:
                picList = checkRecord.getDrugPics();
                viewHolder.tv_type.setText(mContext.getString(R.string.person_center_label_4_1_2) + checkRecord.getFdrugType());
                viewHolder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + checkRecord.getFdrugDesc());
                viewHolder.layout_medication.setVisibility(View.VISIBLE);
                viewHolder.tv_medication_name.setText(mContext.getString(R.string.label_medication_name) + ":" + checkRecord.getFdrugName());
                viewHolder.tv_medication_measure.setText(mContext.getString(R.string.label_medication_measure) +
                        ":" + checkRecord.getFdrugDosage() + checkRecord.getFdrugDosageUnit());
                viewHolder.tv_medication_frequency.setText(mContext.getString(R.string.label_medication_frequency) +
                        ":" + checkRecord.getFdrugFreqValue() + checkRecord.getFdrugFreq());
                break;

            // Check rows fill the extra check-name line and make it visible; the medication block
            // stays as the layout defines it.
            case 2:
                picList = checkRecord.getCheckPics();
                viewHolder.tv_type.setText(mContext.getString(R.string.person_center_label_4_1_3) + checkRecord.getFcheckType());
                viewHolder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + checkRecord.getFcheckDesc());
                viewHolder.tv_check.setText(mContext.getString(R.string.person_center_label_check) + checkRecord.getFcheckName());
                viewHolder.tv_check.setVisibility(View.VISIBLE);
                break;
        }
        // Collects every picture path in list order, including any beyond the ninth, which get no
        // thumbnail. Each click listener captures this list, and it is complete by the time a tap
        // can happen, so the album always receives all paths.
        final ArrayList<String> imageUrls = new ArrayList<>();
        // With no pictures all three picture rows stay as the layout defines them.
        if (checkRecord != null && picList != null && picList.size() > 0) {
            DisplayMetrics dm;
            dm = mContext.getResources().getDisplayMetrics();
            int with = dm.widthPixels;
            final int viewWith;
            // Each thumbnail is a square a quarter of the screen width, using integer division,
            // e.g. 1080 px wide gives 270 x 270; three of them leave a quarter of the width for
            // margins.
            viewWith = (with * 1) / 4;
            for (int index = 0; index < picList.size(); index++) {
                imageUrls.add(picList.get(index).getFpicPath());
                // Index 0 reveals the first row of three; indexes 3 and 6 reveal the second and
                // third rows, so a row is shown only when at least one picture falls into it.
                if (index == 0) {
                    viewHolder.layou_pic_group1.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params_image = viewHolder.image_1
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_1.setLayoutParams(params_image);
                    // Shows the icon_load_image placeholder while the picture at that path loads.
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_1, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The index passed matches this thumbnail's position in imageUrls, so
                            // the album opens on the tapped picture.
                            imageBrower(0, imageUrls);
                        }
                    });
                } else if (index == 1) {
                    ViewGroup.LayoutParams params_image = viewHolder.image_2
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_2.setLayoutParams(params_image);
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_2, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageBrower(1, imageUrls);
                        }
                    });
                } else if (index == 2) {
                    ViewGroup.LayoutParams params_image = viewHolder.image_3
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_3.setLayoutParams(params_image);
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_3, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageBrower(2, imageUrls);
                        }
                    });
                } else if (index == 3) {
                    // Fourth picture: reveals the second row, which holds pictures four to six.
                    viewHolder.layou_pic_group2.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params_image = viewHolder.image_4
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_4.setLayoutParams(params_image);
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_4, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageBrower(3, imageUrls);
                        }
                    });
                } else if (index == 4) {
                    ViewGroup.LayoutParams params_image = viewHolder.image_5
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_5.setLayoutParams(params_image);
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_5, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageBrower(4, imageUrls);
                        }
                    });
                } else if (index == 5) {
                    ViewGroup.LayoutParams params_image = viewHolder.image_6
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_6.setLayoutParams(params_image);
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_6, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageBrower(5, imageUrls);
                        }
                    });
                } else if (index == 6) {
                    // Seventh picture: reveals the third row, which holds pictures seven to nine;
                    // pictures past the ninth have no matching branch.
                    viewHolder.layou_pic_group3.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params_image = viewHolder.image_7
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_7.setLayoutParams(params_image);
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_7, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageBrower(6, imageUrls);
                        }
                    });
                } else if (index == 7) {
                    ViewGroup.LayoutParams params_image = viewHolder.image_8
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_8.setLayoutParams(params_image);
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_8, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageBrower(7, imageUrls);
                        }
                    });
                } else if (index == 8) {
                    ViewGroup.LayoutParams params_image = viewHolder.image_9
                            .getLayoutParams();
                    params_image.width = viewWith;
                    params_image.height = viewWith;
                    viewHolder.image_9.setLayoutParams(params_image);
                    ImageLoader.loadImage(getImgLoader(), viewHolder.image_9, picList.get(index).getFpicPath(),
                            R.mipmap.icon_load_image);
                    viewHolder.image_9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            imageBrower(8, imageUrls);
                        }
                    });
                }
            }
        }
        return view;
    }


    /**
     * Opens the album screen. The path list travels as a serializable ArrayList under
     * "extra_image", and the starting index goes under "extra_index"; AlbumActivity is expected to
     * read those keys.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {

        Intent intent = new Intent(mContext, AlbumActivity.class);
        intent.putExtra("extra_image", urls);
        intent.putExtra("extra_index", position);
        mContext.startActivity(intent);

    }

    /**
     * Holds the views looked up once per inflated row so getView fills them through fields rather
     * than repeated lookups.
     */
    class ViewHolder {
        private TextView tv_date;
        private TextView tv_time;
        private TextView tv_type;
        private TextView tv_note;
        private TextView tv_check;

        private TextView tv_medication_name;
        private TextView tv_medication_measure;
        private TextView tv_medication_frequency;

        private ImageView image_1;
        private ImageView image_2;
        private ImageView image_3;
        private ImageView image_4;
        private ImageView image_5;
        private ImageView image_6;
        private ImageView image_7;
        private ImageView image_8;
        private ImageView image_9;


        /**
         * One container per row of three thumbnails, revealed as the first picture of that row is
         * placed.
         */
        private RelativeLayout layou_pic_group1;
        private RelativeLayout layou_pic_group2;
        private RelativeLayout layou_pic_group3;

        /**
         * Revealed only for drug rows to show name, dosage and frequency.
         */
        private LinearLayout layout_medication;
    }

}
