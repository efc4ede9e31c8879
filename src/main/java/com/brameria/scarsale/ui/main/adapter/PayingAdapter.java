/*
 * Lists unpaid orders, one row per order, and each order carries one or two insurance quotes in
 * safecodelist. getView fills a new row from the Order, shows each quote's name and total price,
 * and wires the row's buttons. The pay buttons open PayOrderActivity with the order number and the
 * matching quote's price. The quote button opens BrowsePhotoActivity with the quotes' price
 * images. The cancel button asks for confirmation through NormalDialog before getCancelOrder sends
 * the cancel request through the hosting TouBaoOrderActivity. On success, getCancelOrder drops the
 * order from the shared list and refreshes. Each row reads safecodelist.get(0), so each order
 * needs at least one quote.
 */
package com.brameria.scarsale.ui.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.brameria.scarsale.pay.order.PayOrderActivity;
import com.brameria.scarsale.ui.base.adapter.OrderBaseAdapter;
import com.brameria.scarsale.ui.main.BrowsePhotoActivity;
import com.brameria.scarsale.ui.main.TouBaoOrderActivity;
import com.brameria.scarsale.utils.SkipUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayingAdapter extends OrderBaseAdapter{

	private Context context;
	private List<SafeOrderBean.Order> list;
	/**
	 * Holds the most recently opened confirmation dialog; each cancel click creates a new one and
	 * replaces this reference.
	 */
	protected NormalDialog normalDialog;
	
	public PayingAdapter(Context context, List<SafeOrderBean.Order> list) {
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
		
		// A new row is built on every call. The listeners below capture position and read
		// list.get(position) only when clicked, so they act on whatever Order is at that index at
		// click time.
		convertView = View.inflate(context, R.layout.s_item_main_order_paying, null);
		TextView tv_ordernum =(TextView) convertView.findViewById(R.id.tv_ordernum);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
		TextView tv_company = (TextView) convertView.findViewById(R.id.tv_company);
		TextView tv_package = (TextView) convertView.findViewById(R.id.tv_package);
		TextView tv_safe1 = (TextView) convertView.findViewById(R.id.tv_safe1);
		TextView tv_safe2 = (TextView) convertView.findViewById(R.id.tv_safe2);
		TextView tv_price1 = (TextView) convertView.findViewById(R.id.tv_price1);
		TextView tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);
		final Button bt_pay1 = (Button) convertView.findViewById(R.id.bt_pay1);
		final Button bt_pay2 = (Button) convertView.findViewById(R.id.bt_pay2);
		final Button bt_baojia = (Button) convertView.findViewById(R.id.bt_baojia);
		final Button bt_cancel = (Button) convertView.findViewById(R.id.bt_cancel);
		LinearLayout ll_pay =(LinearLayout) convertView.findViewById(R.id.ll_pay);
		
		
		tv_ordernum.setText(list.get(position).orderNum);
		tv_time.setText(list.get(position).createtime);
		tv_carno.setText(list.get(position).carNo);
		tv_company.setText(list.get(position).safename);
		
		tv_package.setText(list.get(position).name);
		
		//支付1
		bt_pay1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("orderNum", list.get(position).orderNum);//提交订单号
				// The first quote's total price is passed as a string together with the order
				// number, under the keys PayOrderActivity reads from the Bundle.
				bundle.putString("price", list.get(position).safecodelist.get(0).totalprices);//提交支付金额
				SkipUtils.start(context, PayOrderActivity.class, bundle);
			}
		});
		//支付2
		bt_pay2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("orderNum", list.get(position).orderNum);//提交订单号
				// Reads the second quote, so this button only works when safecodelist has two
				// entries.
				bundle.putString("price", list.get(position).safecodelist.get(1).totalprices);//提交支付金额
				SkipUtils.start(context, PayOrderActivity.class, bundle);
			}
		});
		//查看报价
		bt_baojia.setTag(position);
		// The position tag set here is replaced by the order number further down before the row is
		// returned. The cancel handler relies on that, because it casts the tag to String.
		bt_cancel.setTag(position);
		bt_baojia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int tag = (Integer)bt_baojia.getTag();
				Bundle bundle = new Bundle();
				// Exactly two quotes give a two-slot photo array; any other size gives one slot
				// for the first quote. A slot whose priceimg is empty stays null. Example: quotes
				// with images "a" and "" give {"a", null}.
				if(list.get(tag).safecodelist.size()==2){
					String []photos = new String[2];
						if(!TextUtils.isEmpty(list.get(tag).safecodelist.get(0).priceimg)){
							photos[0]=list.get(tag).safecodelist.get(0).priceimg;
						}
						if(!TextUtils.isEmpty(list.get(tag).safecodelist.get(1).priceimg)){
							photos[1]=list.get(tag).safecodelist.get(1).priceimg;
						}
					bundle.putString("type", "baojia");
					bundle.putStringArray("photo", photos);
				}else{
					String []photos = new String[1];
					if(!TextUtils.isEmpty(list.get(tag).safecodelist.get(0).priceimg)){
						photos[0]=list.get(tag).safecodelist.get(0).priceimg;
					}
					bundle.putString("type", "baojia");
					bundle.putStringArray("photo", photos);
				}
				SkipUtils.start(context, BrowsePhotoActivity.class, bundle);
			}

		});
		
		
		//取消订单
		bt_cancel.setTag(list.get(position).orderNum);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//取消订单
			
				normalDialog = new NormalDialog(context, new NormalCallBack() {
					
					@Override
					public void onExecute() {
						// Runs only after the dialog is confirmed, and takes the order number from
						// the button tag.
						getCancelOrder((String)bt_cancel.getTag(),position);
					}
				});
				normalDialog.show();
				
			}
		});

		// With two quotes, both name and price pairs are filled. Otherwise only the first pair is
		// filled and ll_pay becomes INVISIBLE, which still keeps its space in the layout. Each
		// name gets a colon and the fullwidth yen sign appended.
		if(list.get(position).safecodelist.size()==2){
			tv_price1.setText(list.get(position).safecodelist.get(0).totalprices);
			tv_price2.setText(list.get(position).safecodelist.get(1).totalprices);
			tv_safe1.setText(list.get(position).safecodelist.get(0).name+":\uffe5");
			tv_safe2.setText(list.get(position).safecodelist.get(1).name+":\uffe5");
		}else{
			tv_price1.setText(list.get(position).safecodelist.get(0).totalprices);
			tv_safe1.setText(list.get(position).safecodelist.get(0).name+":\uffe5");
			ll_pay.setVisibility(View.INVISIBLE);
		}
		tv_company.setText(list.get(position).safename);
		
		return convertView;
	
	}
	/** 取消订单 */
	public void getCancelOrder(String orderNum, final int position) {
		final SafeOrderBean.Order order = list.get(position);
		Map<String, Object> map = new HashMap<String, Object>();
		// The request carries orderstatus 5 and the order number; position is used only to pick
		// the Order object above.
		map.put("orderstatus", 5);
		map.put("orderNum", orderNum);
		XUtilsHelper http = new XUtilsHelper(new NetParams(NetURL.home_cancelOrder,new LoadingCallBack(context){

			@Override
			public <T> void onComplete(T t) {
				// A null result shows nothing and leaves the list untouched; a non-zero errCode
				// shows a failure toast and keeps the row.
				if(t!=null){
					NetResponse bean =(NetResponse)t;
					if(bean.errCode==0){
						Toast.makeText(context, "订单已经取消", Toast.LENGTH_SHORT).show();
						// Removes the cancelled order itself, wherever its row is now.
						list.remove(order);
						notifyDataSetChanged();//刷新
					}else{
						Toast.makeText(context,"订单删除失败", Toast.LENGTH_SHORT).show();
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
