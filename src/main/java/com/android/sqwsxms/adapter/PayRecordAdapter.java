/*
 * Backs a list of fund records: setDataForLoader takes PayRecordBean items, and getView draws each
 * one as a pay_recharge_record row. A display mode string arrives with the data and picks the
 * layout. Mode "2" gives a withdrawal layout, and any other value gives a payment layout. The mode
 * applies to every row at once, not to each item. Each load either replaces or extends the held
 * list and then tells the view to redraw.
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
import com.android.sqwsxms.sdk.StringUtils;

import java.util.ArrayList;
import java.util.List;

// 资金明细表
public class PayRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<PayRecordBean> list = new ArrayList<PayRecordBean>();

    /**
     * Display mode shared by all rows. It starts at "1", so rows use the payment layout until a
     * caller passes "2".
     */
    private String blnFlag = "1";

    public PayRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * A flag that StringUtils.isNullOrEmpty accepts keeps the previous mode, so an append can pass
     * no flag. Because the mode covers the whole adapter, a new flag also redraws rows that were
     * loaded earlier in the other layout.
     */
    public void setDataForLoader(List<PayRecordBean> list, boolean isClear, String flag) {

        if (!StringUtils.isNullOrEmpty(flag)) {
            this.blnFlag = flag;
        }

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
        // Positions at or past the end give null. A negative position still reaches list.get and
        // throws.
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
        // Each call inflates a fresh row and holder without reading convertView, so no text from
        // another row can stay behind.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.pay_recharge_record, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_trade_name);
        viewHolder.tv_trade_money = (TextView) view.findViewById(R.id.text_trade_money);
        viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_trade_time);
        viewHolder.tv_state = (TextView) view.findViewById(R.id.tv_trade_state);
        viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_trade_money);
        viewHolder.tv_trade_no = (TextView) view.findViewById(R.id.tv_trade_no);
        view.setTag(viewHolder);

        PayRecordBean bean = list.get(position);
        String tv_date = bean.getFDATE();
        String tv_state = bean.getF_DESC();
        String tv_fst = bean.getF_STATE();
        String tv_money = bean.getF_MONEY();
        String tv_trade_no = bean.getF_TRADE_NO();

        if ("2".equals(blnFlag)) {
            viewHolder.tv_title.setText(parent.getContext().getResources().getString(R.string.str_refund));
            viewHolder.tv_date.setText("交易时间: " + tv_date);
            viewHolder.tv_trade_money.setText("提现金额：");
            // Only F_STATE "1" counts as success. Null or any other value is shown as failure.
            if ("1".equals(tv_fst)) {
                viewHolder.tv_state.setText("提现结果: 成功");
            } else {
                viewHolder.tv_state.setText("提现结果: 失败");
            }
            viewHolder.tv_money.setText("¥" + tv_money);
            viewHolder.tv_trade_no.setText("交易单号: " + tv_trade_no);
        } else {
            // This branch leaves the title and the amount label as the layout defines them, and
            // shows F_DESC as the payment method.
            viewHolder.tv_date.setText("交易时间: " + tv_date);
            viewHolder.tv_state.setText("支付方式: " + tv_state);
            viewHolder.tv_money.setText("¥" + tv_money);
            viewHolder.tv_trade_no.setText("交易单号: " + tv_trade_no);
        }

        return view;
    }

    static class ViewHolder {
        public TextView tv_title, tv_trade_money;
        public TextView tv_date;
        public TextView tv_state;
        public TextView tv_money;
        public TextView tv_trade_no;
    }
}
