/*
 * Lists paid orders, one row per order, and lets the user send a verification code and a delivery
 * address for each. getView fills a newly inflated row from the Order at that position and stores
 * the order number on the row's button. The button's click checks both inputs and hands them to
 * getSms. getSms builds the request parameters and passes the request to the hosting
 * TouBaoOrderActivity's sendRequest, and the LoadingCallBack reports the server's errCode as a
 * toast. setList swaps the backing list without refreshing, so a caller has to call
 * notifyDataSetChanged itself.
 */
package com.brameria.scarsale.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.SafeOrderBean;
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

public class PayedAdapter extends OrderBaseAdapter{

	private Context context;
	/**
	 * May be null: getCount then reports zero rows, so getView is never asked to read it.
	 */
	private List<SafeOrderBean.Order> list;
	
	public PayedAdapter(Context context, List<SafeOrderBean.Order> list) {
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
		
		// Each call inflates a new row instead of reusing convertView, so text typed into a row's
		// fields lasts only as long as that row's view.
		convertView = View.inflate(context, R.layout.s_item_main_order_payed, null);
		TextView tv_ordernum =(TextView) convertView.findViewById(R.id.tv_ordernum);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
		TextView tv_company = (TextView) convertView.findViewById(R.id.tv_company);
		TextView tv_package = (TextView) convertView.findViewById(R.id.tv_package);
		final EditText et_sms = (EditText) convertView.findViewById(R.id.et_sms);//验证码
		final EditText et_address = (EditText) convertView.findViewById(R.id.et_address);
		final Button bt_sendsms = (Button) convertView.findViewById(R.id.bt_sendsms);
		
		
		tv_ordernum.setText(list.get(position).orderNum);
		tv_time.setText(list.get(position).createtime);
		tv_carno.setText(list.get(position).carNo);
		tv_company.setText(list.get(position).safename);
		tv_package.setText(list.get(position).name);
		
		// The click handler reads the order number back from this tag rather than from the list.
		bt_sendsms.setTag(list.get(position).orderNum);  //给button设置tag
		
		//发送短信
		bt_sendsms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String sms = et_sms.getText().toString().trim();
				String address = et_address.getText().toString().trim();
				// Both inputs are trimmed first, so input of only spaces counts as empty and no
				// request is sent.
				if(TextUtils.isEmpty(sms)||TextUtils.isEmpty(address)){
					Toast.makeText(context, "验证码或快递地址不能为空", Toast.LENGTH_SHORT).show();
				}else{
				getSms((String)bt_sendsms.getTag(),sms,address,position);
				}
			}
		});
		
		return convertView;
	
	}

	
	//发送验证码
	public void getSms(final String orderNum,String sms, String address, final int position) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("validatecode", sms);// 验证码
		map.put("orderNum", orderNum);
		map.put("expressaddress", address);//快递地址
		XUtilsHelper http = new XUtilsHelper(new NetParams(NetURL.home_sendSms,new LoadingCallBack(context){
							
			@Override
			public <T> void onComplete(T t) {
			
				// A null result produces no toast; only a non-null NetResponse with errCode 0
				// counts as success.
				if(t!=null){
					NetResponse bean =(NetResponse)t;
					if(bean.errCode==0){
						Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "发送失败,请检查格式是否正确", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}));
		// context must be a TouBaoOrderActivity, because the next line casts it to one to send the
		// request.
		http.addParams(map);
		((TouBaoOrderActivity) context).sendRequest(http);
	}

}
