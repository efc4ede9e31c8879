/*
 * Shows one order's details from the OrderBean passed in the launching intent under "orderBean":
 * text rows and the item summary are filled from its fields, and its picture is loaded with
 * Picasso. The title bar's left button closes the screen.
 */
package com.brameria.scarsale.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

/**
 * 
 *订单详情页
 */
public class HomeDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_orderNum)
	private TextView tv_orderNum;
	@ViewInject(R.id.tv_item1)
	private TextView tv_item1;
	@ViewInject(R.id.tv_item2)
	private TextView tv_item2;
	@ViewInject(R.id.tv_item3)
	private TextView tv_item3;
	@ViewInject(R.id.tv_item4)
	private TextView tv_item4;
	@ViewInject(R.id.tv_item5)
	private TextView tv_item5;

	@ViewInject(R.id.iv_icon)
	private ImageView iv_icon;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.tv_price)
	private TextView tv_price;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.tv_number)
	private TextView tv_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_details);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// The launching intent must carry a serializable OrderBean under "orderBean". Its fields
		// are read below without a null check.
		OrderBean orderBean = (OrderBean) this.getIntent()
				.getSerializableExtra("orderBean");

		tv_orderNum.setText(orderBean.orderNum);
		tv_item1.setText(orderBean.nickname + "    " + orderBean.telephone);

		// Shows the ticket count and face value, for example "共2张，面值￥50" when num is 2 and
		// oldprice is 50.
		tv_item2.setText("共" + orderBean.num + "张，面值￥" + orderBean.oldprice);
		tv_item3.setText("售价    ￥" + orderBean.money);
		tv_item4.setText("佣金    ￥" + orderBean.UorderExpense);
		tv_item5.setText("使用时间    " + orderBean.useTime);

		// The image is only requested when the URL string passes StringUtil.isNotNull, so iv_icon
		// keeps its layout default otherwise.
		if (StringUtil.isNotNull(orderBean.image)) {
			// The image is resized to a 60dp square (converted to pixels by DensityUtils.dp2px)
			// and center-cropped, so it fills iv_icon without stretching.
			Picasso.with(this).load(orderBean.image)
					.resize(DensityUtils.dp2px(60.0), DensityUtils.dp2px(60.0))
					.centerCrop().into(iv_icon);
		}
		tv_type.setText(orderBean.name);
		tv_price.setText("面值￥" + orderBean.oldprice);
		tv_money.setText("￥" + orderBean.money);
		tv_number.setText("x" + orderBean.num);
		titlebar_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			// Closing the activity returns to whichever screen started it.
			finish();
			break;
		}
	}
}
