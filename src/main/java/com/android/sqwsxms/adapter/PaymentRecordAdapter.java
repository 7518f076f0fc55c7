/*
 * Backs a transaction detail list of PayRecordBean items, each drawn as a payment_recharge_record
 * row. A row shows pay time, operation time, type, state, amount and trade number.
 * setDataForLoader either replaces or extends the held list and triggers a redraw. getView reads
 * the bean at the given position and formats its fields with fixed Chinese labels.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.PayRecordBean;

import java.util.ArrayList;
import java.util.List;

// 交易明细表
public class PaymentRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<PayRecordBean> list = new ArrayList<PayRecordBean>();

    public PaymentRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * isClear true replaces the contents and false appends. The list must not be null, since
     * addAll is called on it.
     */
    public void setDataForLoader(List<PayRecordBean> list, boolean isClear) {

        if (isClear) {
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
        // Returns null past the end instead of throwing, so a caller probing at getCount() or
        // beyond gets null.
        if (position >= getCount())
            return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's own text.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.payment_recharge_record, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_trade_time);
        viewHolder.tv_op_time = (TextView) view.findViewById(R.id.tv_op_time);
        viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_trade_type);
        viewHolder.tv_state = (TextView) view.findViewById(R.id.tv_trade_state);
        viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_trade_money);
        viewHolder.tv_trade_no = (TextView) view.findViewById(R.id.tv_trade_no);
        view.setTag(viewHolder);

        PayRecordBean bean = list.get(position);
        String tv_date = bean.getFDATE();
        String tv_op_date = bean.getF_OP_DATE();
        String tv_type = bean.getF_DESC();
        String tv_state = bean.getF_STATE();
        String tv_money = bean.getF_MONEY();
        String tv_trade_no = bean.getF_TRADE_NO();

        viewHolder.tv_date.setText("支付时间: " + tv_date);
        viewHolder.tv_op_time.setText("操作时间: " + tv_op_date);
        viewHolder.tv_type.setText("交易类型: " + tv_type);
        // F_STATE codes 0 to 3 map to frozen, prepaid, paid and refunded. Any other value, null
        // included, sets no state text, so the freshly inflated layout's text stays.
        if ("0".equals(tv_state)) {
            viewHolder.tv_state.setText("交易状态: 冻结");
        } else if ("1".equals(tv_state)) {
            viewHolder.tv_state.setText("交易状态: 预付");
        } else if ("2".equals(tv_state)) {
            viewHolder.tv_state.setText("交易状态: 已付款");
        } else if ("3".equals(tv_state)) {
            viewHolder.tv_state.setText("交易状态: 已退款");
        }
        // The amount is shown as received after the yuan sign, e.g. "12.50" becomes "¥12.50".
        viewHolder.tv_money.setText("¥" + tv_money);
        viewHolder.tv_trade_no.setText("交易单号: " + tv_trade_no);
        return view;
    }

    static class ViewHolder {
        public TextView tv_date, tv_op_time, tv_type;
        public TextView tv_state;
        public TextView tv_money;
        public TextView tv_trade_no;
    }
}
