/*
 * Lists the cities of one province and returns the picked one to the caller. onCreate reads the
 * province id and name from the launch extras, then getCityInfo requests the city list for that
 * id. Only when a non-null CityBean arrives is lists filled and the adapter attached, which
 * matters because CityAdapter.getCount reads lists.size(). A tap on a row sets RESULT_OK with the
 * city's "city" name and "id" extras and closes the screen.
 */
package com.brameria.scarsale.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CityBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
public class CityActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.lv_city)
	private ListView lv_city;
	private CityAdapter cityAdapter;
	protected List<CityBean.City> lists;
	@ViewInject(R.id.tv_province)
	private TextView tv_province;
	private String provinceName;
	/**
	 * Province id from the launch extras, sent as the "id" request parameter.
	 */
	private int id;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_main_city);
		ViewUtils.inject(this);
		init();
		getCityInfo();
	}

	private void init() {
		titlebar_left.setOnClickListener(this);
		Bundle data = getIntent().getExtras();
		id = data.getInt("id");
		// The "type" extra carries the province name shown in the header.
		provinceName = data.getString("type");
		tv_province.setText(provinceName);
		cityAdapter = new CityAdapter();
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityBean.City bean = (CityBean.City) parent.getItemAtPosition(position);
				String cityName = bean.name;
				Intent data = new Intent();
				Bundle extra = new Bundle();
				extra.putString("city", cityName);
				extra.putInt("id", bean.id);
				data.putExtras(extra);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * 获取市数据
	 */
	private void getCityInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_getCityInfo, new CityBean(), new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T result) {
				if (result != null) {
					CityBean cityBean = (CityBean) result;
					lists = cityBean.list;
					// Attaching here rather than in init keeps the list from calling getCount
					// before lists is set; a null result leaves the list empty.
					lv_city.setAdapter(cityAdapter);
				}
			}
		}));
		helper.addParams(params);
		sendRequest(helper);
	}

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists != null ? lists.get(position) : "0";
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler reads the bean's own id instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is not reused.
			convertView = View.inflate(CityActivity.this, R.layout.s_item_single_line, null);
			TextView tvCity = (TextView) convertView.findViewById(R.id.tv_single);
			tvCity.setText(lists.get(position).name);
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		}
	}
}
