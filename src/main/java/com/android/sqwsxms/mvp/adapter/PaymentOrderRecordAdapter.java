/*
 * Binds a list of payment order records to rows built from the payment order detail layout,
 * reusing rows through a ViewHolder stored in each view's tag. getView takes the record at a
 * position and fills the payment method, order-type labels, amount, doctor id and two renderings
 * of the order date. onListDataChange either swaps in a new list or appends to the current one,
 * then triggers a redraw. Fields that getView leaves unset for a record keep what a reused row
 * showed before.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.model.Payment.PaymentOrderModel;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;

import java.util.List;

public class PaymentOrderRecordAdapter extends BaseAdapter {

    /**
     * May be null, which reads as no rows. It is held by reference, so appends in onListDataChange
     * change the caller's list.
     */
    private List<PaymentOrderModel> list;
    private Context context = null;
    private LayoutInflater inflater = null;

    public PaymentOrderRecordAdapter(List<PaymentOrderModel> list, Context context){
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if(list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Reached only for positions below getCount, so a null list is never indexed here.
        if(list != null) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; after the list is replaced, an id can refer to another
        // record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means nothing is free for reuse, so the layout is inflated and the child
        // lookups are stored in the tag. A reused view takes its holder back from the tag instead.
        if(view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_payment_order_detail, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_trade_time = (TextView) view.findViewById(R.id.tv_trade_time);
            holder.tv_trade_title = (TextView) view.findViewById(R.id.tv_trade_title);
            holder.tv_trade_money = (TextView) view.findViewById(R.id.tv_trade_money);
            holder.tv_service_name = (TextView) view.findViewById(R.id.tv_service_name);
            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.tv_doctor_type = (TextView) view.findViewById(R.id.tv_doctor_type);
            holder.tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
            holder.tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
            holder.tv_payment_time_title = (TextView) view.findViewById(R.id.tv_payment_time_title);
            holder.tv_payment_time = (TextView) view.findViewById(R.id.tv_payment_time);
            holder.bar_detail = (SubTitleBar) view.findViewById(R.id.bar_detail);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        PaymentOrderModel paymentOrderModel = (PaymentOrderModel) getItem(i);

        // Only "WECHAT" and "CARD" are mapped. Any other code leaves the text a reused row had,
        // and a null code throws NullPointerException from the String switch.
        switch (paymentOrderModel.getFpayType()){
            case "WECHAT":
                holder.tv_pay_type.setText("微信");
                break;
            case "CARD":
                holder.tv_pay_type.setText("健康卡");
                break;
        }

        // Order types "1" and "2" choose their three label resources; any other type leaves those
        // labels untouched.
        if("1".equals(paymentOrderModel.getForderType())){
            holder.tv_title.setText(R.string.label_order_pay_type_sign2);
            holder.tv_doctor_type.setText(R.string.label_order_doctor_type_sign);
            holder.tv_service_name.setText(R.string.label_order_pay_type_sign);
        }else if("2".equals(paymentOrderModel.getForderType())){
            holder.tv_title.setText(R.string.label_order_pay_type_consult2);
            holder.tv_doctor_type.setText(R.string.label_order_doctor_type_consult);
            holder.tv_service_name.setText(R.string.label_order_pay_type_consult);
        }
        holder.tv_trade_money.setText(context.getResources().getString(R.string.label_order_trade_money, paymentOrderModel.getFtotalFee()));
        // The doctor field shows the raw doctor id from the record.
        holder.tv_doctor_name.setText(paymentOrderModel.getFdoctorId());
        // The same fdate feeds both time fields, once through getDateString mode 1 and once
        // through sFormatNowDate, so it must not be null.
        holder.tv_trade_time.setText(DateUtil.getDateString(paymentOrderModel.getFdate().getTime(), 1));
        holder.tv_payment_time.setText(DateUtil.sFormatNowDate(paymentOrderModel.getFdate()));

        return view;
    }

    /**
     * isFirst true swaps in the given list; false appends to the current one, which must already
     * exist. notifyDataSetChanged then makes the view rebind its rows.
     */
    public void onListDataChange(List<PaymentOrderModel> list, boolean isFirst){
        if(isFirst){
            this.list = list;
        }else{
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so that reuse skips findViewById.
     */
    class ViewHolder{
        TextView tv_title;
        TextView tv_trade_time;
        TextView tv_trade_title;
        TextView tv_trade_money;
        TextView tv_service_name;
        TextView tv_company_name;
        TextView tv_doctor_type;
        TextView tv_doctor_name;
        TextView tv_pay_type;
        TextView tv_payment_time_title;
        TextView tv_payment_time;
        SubTitleBar bar_detail;
    }
}
