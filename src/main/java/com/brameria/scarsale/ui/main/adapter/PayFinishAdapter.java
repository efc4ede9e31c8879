/*
 * Lists finished orders, and each row offers two actions. The express button looks up the delivery
 * for the order's express id through a signed GET request to a courier query service; when a
 * record comes back, it opens TouBaoExpressActivity with the raw JSON and the order. The policy
 * button opens BrowsePhotoActivity with the order's three image fields. Rows are inflated afresh
 * on every getView call and read their data directly from the shared list.
 */
package com.brameria.scarsale.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.SafeOrderBean;
import com.brameria.scarsale.bean.TouBaoExpressBean;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.adapter.OrderBaseAdapter;
import com.brameria.scarsale.ui.main.BrowsePhotoActivity;
import com.brameria.scarsale.ui.main.TouBaoExpressActivity;
import com.brameria.scarsale.utils.GsonUtils;
import com.brameria.scarsale.utils.MD5Utils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.StringUtil;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayFinishAdapter extends OrderBaseAdapter {
    private Context context;
    private List<SafeOrderBean.Order> list;

    public PayFinishAdapter(Context context, List<SafeOrderBean.Order> list) {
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
        View view = View.inflate(context, R.layout.s_item_main_order_payfinish, null);

        TextView tvOrderNum = (TextView) view.findViewById(R.id.tv_ordernum);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvCarNo = (TextView) view.findViewById(R.id.tv_carno);
        TextView tvCompany = (TextView) view.findViewById(R.id.tv_company);
        TextView tvPackage = (TextView) view.findViewById(R.id.tv_package);

        tvOrderNum.setText(list.get(position).orderNum);
        tvTime.setText(list.get(position).createtime);
        tvCarNo.setText(list.get(position).carNo);
        tvCompany.setText(list.get(position).safename);
        tvPackage.setText(list.get(position).name);


        final Button searchexpress = (Button) view.findViewById(R.id.button_toubao_searchexpress);
        final Button bt_baodan = (Button) view.findViewById(R.id.bt_chabaodan);

        // The express id is kept on the button's tag and written into the query parameters when
        // the button is clicked.
        searchexpress.setTag(list.get(position).expressid);

        searchexpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One timestamp string is both sent as a parameter and hashed into gtex_sign, so
                // the two always match. The signature is the MD5 of a fixed prefix, the login and
                // that timestamp, joined in that order.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timestamp = format.format(new Date());
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("gtex_type", "json");
                param.put("gtex_user_login", "agent@mail.example");
                param.put("gtex_sign", MD5Utils.getMD5("GTEX_SECRET_PLACEHOLDER" + "agent@mail.example" + timestamp));
                param.put("gtex_method", "getOrderByCarrier");
                param.put("timestamp", timestamp);
                // gtex_params is a JSON object built by string concatenation. The bill code is the
                // tag value as text, which becomes "null" for an order with no express id, and the
                // carrier code is fixed.
                param.put("gtex_params", "{\"gtex_bill_code\":\"" + searchexpress.getTag() + "\",\"gtex_carrier_code\":\"chengji\"}");

                // An empty subclass of LoadingCallBack, used only for its loading and message
                // behaviour; the xUtils callbacks below forward to it.
                final LoadingCallBack callback = new LoadingCallBack(context, "查询中...") {
                };

                // The parameters are encoded into the URL query string for the GET request.
                String url = StringUtil.urlencode(NetURL.searchExpressUrl[1] + "", param, "GET");
                HttpUtils utils = new HttpUtils();
                // A read that stalls for longer than 5000 ms fails and reaches onFailure.
                utils.configSoTimeout(5000);
                utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callback.onError("请求出错!");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The response is passed on first, so the loading callback finishes before
                        // the result is parsed.
                        callback.onSuccess(responseInfo);
                        TouBaoExpressBean expressBean = GsonUtils.jsonToObject(responseInfo.result, TouBaoExpressBean.class);
                        // An answer that is no courier reply (no result_code) is an error; a
                        // result_code of "1" means the lookup found nothing; any other value opens
                        // the delivery detail with the raw response.
                        if (expressBean == null || expressBean.result_code == null) {
                            ToastUtils.show("请求出错!");
                        } else if (expressBean.result_code.equals("1")) {
                            ToastUtils.show("对不起，没有查到此快递信息");
                        } else {
                            Intent intent = new Intent(context, TouBaoExpressActivity.class);
                            intent.putExtra("detail", responseInfo.result);
                            // The order bean is passed as a Serializable extra, so this cast
                            // relies on SafeOrderBean.Order implementing that interface.
                            intent.putExtra("orderBean", (Serializable) list.get(position));
                            context.startActivity(intent);
                        }
                    }
                });
            }
        });


        bt_baodan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tag is set and read straight back, so pos always equals position.
                bt_baodan.setTag(position);
                int pos = (Integer) bt_baodan.getTag();
                Bundle bundle = new Bundle();
                // The images go in the order ccimg, syimg, jqimg, and BrowsePhotoActivity receives
                // them under "photo" with the type "baodan".
                String[] photo = new String[]{
                        list.get(pos).ccimg,
                        list.get(pos).syimg,
                        list.get(pos).jqimg
                };
                bundle.putStringArray("photo", photo);
                bundle.putString("type","baodan");
                SkipUtils.start(context, BrowsePhotoActivity.class, bundle);
            }
        });

        return view;
    }

    class ViewHolder {
        TextView tv_money;
        TextView tv_number;
        TextView tv_time;
    }

}
