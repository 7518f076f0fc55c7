/*
 * Shows membership cards in a list, each row giving "NO. " followed by the card number and the
 * card's image loaded into a RatioRelativeLayout. onListDataChange replaces or extends the backing
 * list and triggers a redraw. getView reuses recycled rows through the ViewHolder kept in each
 * row's tag.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.model.Mlzh.MembershipCard;
import com.android.sqwsxms.utils.ImageLoader;
import com.android.sqwsxms.widget.RatioRelativeLayout;

import java.util.List;

/**
 * 会员card
 */
public class MembershipAdapter extends BaseAdapter{
    private List<MembershipCard> cardList;
    private Context mContext;
    private LayoutInflater inflater;

    public MembershipAdapter(Context context, List<MembershipCard> cardList) {
        this.cardList = cardList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * With refresh true, the passed list replaces the current one; with false, its cards are
     * appended, e.g. 5 cards plus 5 more gives 10.
     */
    public void onListDataChange(List<MembershipCard> cardList, boolean refresh) {
        if (refresh) {
            this.cardList = cardList;
        } else {
            this.cardList.addAll(cardList);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList != null ? cardList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the ListView offers none to recycle. A recycled row brings
        // its ViewHolder in the tag, so both fields are bound again below for the new position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_membership_mlzh, null);
            viewHolder.tv_card_no = (TextView) convertView.findViewById(R.id.tv_card_no);
            viewHolder.layout_bar_code = (RatioRelativeLayout) convertView.findViewById(R.id.layout_bar_code);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MembershipCard card = cardList.get(position);
        viewHolder.tv_card_no.setText("NO. " + card.getHykh());
        // The card image link and R.mipmap.icon_load_image are both passed to ImageLoader, which
        // does the loading into the layout.
        ImageLoader.loadImageRelativeLayout(mContext, viewHolder.layout_bar_code, card.getHykImageLink(), R.mipmap.icon_load_image);

        return convertView;
    }

    class ViewHolder {
        TextView tv_card_no;
        RatioRelativeLayout layout_bar_code;

    }
}
