/*
 * Lists orders in the accounting state and lets the user cancel one. Each row has a cancel button
 * whose tag holds the order number. Tapping it opens a NormalDialog, and confirming calls
 * getCancelOrder. That method sends a status-5 request through the hosting TouBaoOrderActivity
 * and, on success, removes the order from the shared list and refreshes the view.
 */
package com.brameria.scarsale.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.SafeOrderBean;
import com.brameria.scarsale.dialog.NormalDialog;
import com.brameria.scarsale.dialog.callback.NormalCallBack;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.net.response.NetResponse;
import com.brameria.scarsale.ui.base.adapter.OrderBaseAdapter;
import com.brameria.scarsale.ui.main.TouBaoOrderActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountingAdapter extends OrderBaseAdapter {
    private Context context;
    private List<SafeOrderBean.Order> list;

    /**
     * Holds the most recently opened confirmation dialog; each tap on a cancel button replaces it.
     */
    protected NormalDialog normalDialog;

    public AccountingAdapter(Context context, List<SafeOrderBean.Order> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void setList(List<SafeOrderBean.Order> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so a row never carries a
        // listener or tag left over from another position.
        View view = View.inflate(context, R.layout.s_item_main_order_accounting, null);

        TextView tvOrderNum = (TextView) view.findViewById(R.id.tv_ordernum);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvCarNo = (TextView) view.findViewById(R.id.tv_carno);
        TextView tvCompany = (TextView) view.findViewById(R.id.tv_company);
        TextView tvPackage = (TextView) view.findViewById(R.id.tv_package);
        final Button btCancle = (Button) view.findViewById(R.id.bt_cancle);

        tvOrderNum.setText(list.get(position).orderNum);
        tvTime.setText(list.get(position).createtime);
        tvCarNo.setText(list.get(position).carNo);
        tvCompany.setText(list.get(position).safename);
        tvPackage.setText(list.get(position).name);
        // The order number travels on the button's tag and is read back only when the dialog
        // confirms.
        btCancle.setTag(list.get(position).orderNum);

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request goes out only from onExecute, after the user confirms in the
                // dialog.
                normalDialog = new NormalDialog(context, new NormalCallBack() {

                    @Override
                    public void onExecute() {
                        String orderNum = (String) btCancle.getTag();
                        getCancelOrder(orderNum, position);
                    }
                });
                normalDialog.show();
            }
        });

        return view;
    }

    public void getCancelOrder(String orderNum, final int position) {
        // The order object is captured here, before the request, so the success callback has the
        // object it must remove.
        final SafeOrderBean.Order order = list.get(position);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderstatus", 5);// 订单状态：5已取消
        map.put("orderNum", orderNum);// 订单号
        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_cancelOrder, new LoadingCallBack(context) {
            @Override
            public <T> void onComplete(T t) {
                // A null result does nothing, with no toast and no change to the list; only
                // errCode 0 counts as success.
                if (t != null) {
                    NetResponse response = (NetResponse) t;
                    if (response.errCode == 0) {
                        // 删除该项并刷新
                    	Toast.makeText(context, "订单已取消", Toast.LENGTH_SHORT).show();
                        // Removes the cancelled order itself, wherever its row is now.
                        list.remove(order);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "订单取消失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }));
        // The map becomes the request parameters. The request is then sent through the context
        // cast to TouBaoOrderActivity, so the adapter must be built with that activity as its
        // context or the cast fails.
        helper.addParams(map);

        ((TouBaoOrderActivity) context).sendRequest(helper);
    }
}
