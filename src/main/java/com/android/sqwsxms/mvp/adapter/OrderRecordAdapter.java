/*
 * Binds a list of payment history records to rows of a list view, one inflated order-detail layout
 * per record. getCount and getItem read the shared list field. getView turns the record at a
 * position into texts for order number, state, title, payment method, amount, seller name and
 * dates, and onListDataChange replaces or extends that same list before asking the view to redraw.
 * Rows are reused through a ViewHolder kept in each view's tag, so anything getView does not set
 * for a record keeps what an earlier record left there. Labels follow two string codes on each
 * record: the order type picks one group of label resources and the trade type picks another.
 */
package com.android.sqwsxms.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.model.Payment.PaymentHistoryModel;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {

    /**
     * Backing records, which may be null; a null list reads as zero rows. The field holds the
     * caller's list object itself, not a copy, so appends made through onListDataChange also
     * change that caller's list.
     */
    private List<PaymentHistoryModel> list;
    private Context context = null;
    /**
     * Created once from the context so each new row can be inflated without looking the inflater
     * up again.
     */
    private LayoutInflater inflater = null;

    public OrderRecordAdapter(List<PaymentHistoryModel> list, Context context){
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows and getView is not reached.
        if(list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if(list != null) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id; after the list is replaced, the same id can belong to
        // a different record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no row is free for reuse: inflate the layout, look up every child once
        // and keep the lookups in the tag. Otherwise the tag already holds them, so findViewById
        // is skipped.
        if(view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_order_detail, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_trade_time = (TextView) view.findViewById(R.id.tv_trade_time);
            holder.tv_trade_title = (TextView) view.findViewById(R.id.tv_trade_title);
            holder.tv_trade_money = (TextView) view.findViewById(R.id.tv_trade_money);
            holder.tv_service_name = (TextView) view.findViewById(R.id.tv_service_name);
            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.tv_doctor_type = (TextView) view.findViewById(R.id.tv_doctor_type);
            holder.tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
            holder.tv_payment_time_title = (TextView) view.findViewById(R.id.tv_payment_time_title);
            holder.tv_payment_time = (TextView) view.findViewById(R.id.tv_payment_time);
            holder.bar_detail = (SubTitleBar) view.findViewById(R.id.bar_detail);
            holder.tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
            holder.tv_payment_type = (TextView) view.findViewById(R.id.tv_payment_type);
            holder.tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
            holder.layout_effective_time = (LinearLayout) view.findViewById(R.id.layout_effective_time);
            holder.tv_order_effective_time = (TextView) view.findViewById(R.id.tv_order_effective_time);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        // getItem returns Object, so the record is cast back; the list field holds only
        // PaymentHistoryModel.
        PaymentHistoryModel paymentOrderModel = (PaymentHistoryModel) getItem(i);

        holder.tv_order_no.setText(paymentOrderModel.getFsn());
        // A reused row may still show the date range and payment method of an earlier record.
        // Hiding the one and blanking the other here means they appear only when the branches
        // below set them for this record.
        holder.layout_effective_time.setVisibility(View.GONE);
        holder.tv_payment_type.setText("");
        // The state code picks the status text and colour: "0" and "2" are fixed, while "1" also
        // depends on the order type. Switching on a String throws NullPointerException when it is
        // null, and any other code leaves the status view as a reused row left it.
        String payType = paymentOrderModel.getFstate();
        switch (payType) {
            case "0":
                holder.tv_order_state.setText("申请中");
                holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.monitor_heart_rate));
                break;
            case "2":
                holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.health_rect_bg_red));
                holder.tv_order_state.setText("拒绝已退款");
                break;
            case "1":
                holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.gradient_blue4));
                // Order type "1" shows the validity row only when both dates exist: start S and
                // end E become getDateString(S, 1) + " - " + getDateString(E, 1). If either date
                // is null, the row stays hidden from the reset above.
                if ("1".equals(paymentOrderModel.getForderType())) {
                    if (paymentOrderModel.getFendDate() != null && paymentOrderModel.getFdate() != null) {
                        holder.layout_effective_time.setVisibility(View.VISIBLE);
                        holder.tv_order_effective_time.setText(DateUtil.getDateString(paymentOrderModel.getFdate().getTime(), 1) + " - " + DateUtil.getDateString(paymentOrderModel.getFendDate().getTime(), 1));
                    }
                    holder.tv_order_state.setText("签约成功");
                } else {
                    holder.tv_order_state.setText("咨询成功");
                }
                break;
        }

        // Order types "1" and "2" are built the same way and differ only in their label resources.
        // Inside each, trade types "1", "2" and "3" choose the _pay, _get_money and _refund
        // resources. Trade type "2" sets no time title and no payment method. Any other trade type
        // or order type leaves the title texts as a reused row had them.
        if ("1".equals(paymentOrderModel.getForderType())) {
            if("1".equals(paymentOrderModel.getFtype())){
                holder.tv_title.setText(R.string.label_order_type_sign_pay);
                holder.tv_trade_title.setText(R.string.label_order_type_pay);
                holder.tv_payment_time_title.setText(R.string.label_order_pay_time);
                // isTrimEmpty treats null, empty and whitespace-only codes alike, so the switch
                // never receives null. For example, "WECHAT" fills the placeholder of
                // label_order_payment_type. A code other than the three listed leaves the text
                // blank from the reset above.
                if (!StringUtils.isTrimEmpty(paymentOrderModel.getFpayType())) {
                    String fpayType = paymentOrderModel.getFpayType();
                    switch (fpayType) {
                        case "WECHAT":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_payment_type, "微信"));
                            break;
                        case "CARD":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_payment_type, "健康卡"));
                            break;
                        case "ALIPAY":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_payment_type, "支付宝"));
                            break;
                    }
                }
            }else if("2".equals(paymentOrderModel.getFtype())){
                holder.tv_title.setText(R.string.label_order_type_sign_get_money);
                holder.tv_trade_title.setText(R.string.label_order_type_get_money);
            }else if ("3".equals(paymentOrderModel.getFtype())) {
                // A refund uses the refund-time title and the refund-type format string, with the
                // same three method names as a payment.
                holder.tv_title.setText(R.string.label_order_type_sign_refund);
                holder.tv_trade_title.setText(R.string.label_order_type_refund);
                holder.tv_payment_time_title.setText(R.string.label_order_refund_time);
                if (!StringUtils.isTrimEmpty(paymentOrderModel.getFpayType())) {
                    String fpayType = paymentOrderModel.getFpayType();
                    switch (fpayType) {
                        case "WECHAT":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_refund_type, "微信"));
                            break;
                        case "CARD":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_refund_type, "健康卡"));
                            break;
                        case "ALIPAY":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_refund_type, "支付宝"));
                            break;
                    }
                }
            }
            // These two labels depend only on the order type, whatever the trade type.
            holder.tv_doctor_type.setText(R.string.label_order_doctor_type_sign);
            holder.tv_service_name.setText(R.string.label_order_pay_type_sign);
        }else if ("2".equals(paymentOrderModel.getForderType())) {
            if("1".equals(paymentOrderModel.getFtype())){
                holder.tv_title.setText(R.string.label_order_type_consult_pay);
                holder.tv_trade_title.setText(R.string.label_order_type_pay);
                holder.tv_payment_time_title.setText(R.string.label_order_pay_time);
                if (!StringUtils.isTrimEmpty(paymentOrderModel.getFpayType())) {
                    String fpayType = paymentOrderModel.getFpayType();
                    switch (fpayType) {
                        case "WECHAT":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_payment_type, "微信"));
                            break;
                        case "CARD":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_payment_type, "健康卡"));
                            break;
                        case "ALIPAY":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_payment_type, "支付宝"));
                            break;
                    }
                }
            }else if("2".equals(paymentOrderModel.getFtype())){
                holder.tv_title.setText(R.string.label_order_type_consult_get_money);
                holder.tv_trade_title.setText(R.string.label_order_type_get_money);
            }else if ("3".equals(paymentOrderModel.getFtype())) {
                holder.tv_title.setText(R.string.label_order_type_consult_refund);
                holder.tv_trade_title.setText(R.string.label_order_type_refund);
                holder.tv_payment_time_title.setText(R.string.label_order_refund_time);
                if (!StringUtils.isTrimEmpty(paymentOrderModel.getFpayType())) {
                    String fpayType = paymentOrderModel.getFpayType();
                    switch (fpayType) {
                        case "WECHAT":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_refund_type, "微信"));
                            break;
                        case "CARD":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_refund_type, "健康卡"));
                            break;
                        case "ALIPAY":
                            holder.tv_payment_type.setText(context.getString(R.string.label_order_refund_type, "支付宝"));
                            break;
                    }
                }
            }
            holder.tv_doctor_type.setText(R.string.label_order_doctor_type_consult);
            holder.tv_service_name.setText(R.string.label_order_pay_type_consult);
        }

        // The fee goes unchanged into the format argument, so how it is printed is up to the
        // string resource.
        holder.tv_trade_money.setText(context.getResources().getString(R.string.label_order_trade_money, paymentOrderModel.getFtotalFee()));
        holder.tv_doctor_name.setText(paymentOrderModel.getFsellerName());
        // Both time fields come from the same fdate, once through getDateString mode 1 and once
        // through sFormatNowDate. Unlike the validity row, nothing here checks it, so every record
        // needs a non-null date.
        holder.tv_trade_time.setText(DateUtil.getDateString(paymentOrderModel.getFdate().getTime(), 1));
        holder.tv_payment_time.setText(DateUtil.sFormatNowDate(paymentOrderModel.getFdate()));

        return view;
    }

    /**
     * With isFirst true, the field is pointed at the given list. Otherwise the given records are
     * appended to the current list, which therefore has to be non-null already. Either way,
     * notifyDataSetChanged makes the view call getCount again and rebind the visible rows.
     */
    public void onListDataChange(List<PaymentHistoryModel> list, boolean isFirst){
        if(isFirst){
            this.list = list;
        }else{
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of one inflated row so that reusing the row skips findViewById.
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
        TextView tv_payment_time_title;
        TextView tv_payment_time;
        SubTitleBar bar_detail;

        TextView tv_order_no;
        TextView tv_payment_type;
        TextView tv_order_state;

        LinearLayout layout_effective_time;
        TextView tv_order_effective_time;
    }
}
