/*
 * First step of a two-screen location picker: it lists provinces, opens CityActivity for the
 * tapped one, and passes the city result on to its own caller. getProvinceInfo requests the
 * province list with no parameters. It attaches the adapter only after a non-null ProvinceBean has
 * set lists, since ProvinceAdapter.getCount reads lists.size(). The row text and the "type" extra
 * both come from Province.type, and the "id" extra comes from Province.id, which CityActivity
 * sends when fetching cities.
 */
package com.brameria.scarsale.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.ProvinceBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 选择省
 */
public class ProvinceActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.lv_province)
	private ListView lv_province;
	private ProvinceAdapter adapter;
	private List<ProvinceBean.Province> lists;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_main_province);
		ViewUtils.inject(this);
		init();
		getProvinceInfo();

	}

	private void init() {
		titlebar_left.setOnClickListener(this);
		adapter = new ProvinceAdapter();
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProvinceBean.Province bean = (ProvinceBean.Province) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putInt("id", bean.id);
				bundle.putString("type", bean.type);
				// Request code 0 is never checked in onActivityResult, which treats any returned
				// result the same way.
				SkipUtils.startForResult(ProvinceActivity.this, CityActivity.class, bundle, 0);
			}
		});

	}

	/**
	 * 获取省数据
	 */
	private void getProvinceInfo() {
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_getProvinceInfo, new ProvinceBean(), new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T result) {
				if (result != null) {
					ProvinceBean provinceBean = (ProvinceBean) result;
					lists = provinceBean.list;
					// The adapter is attached only once lists holds the server data; a null result
					// leaves the list empty.
					lv_province.setAdapter(adapter);
				}
			}
		}));
		sendRequest(helper);
	}

	private class ProvinceAdapter extends BaseAdapter {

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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated anew and shows the province's type field as its label.
			convertView = View.inflate(ProvinceActivity.this, R.layout.s_item_single_line, null);
			TextView tvProvince = (TextView) convertView.findViewById(R.id.tv_single);
			tvProvince.setText(lists.get(position).type);
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 接收CityActivity返回的城市
		if (resultCode == RESULT_OK) {
			Bundle extra = data.getExtras();
			String cityName = extra.getString("city");
			Log.i("TAG", "---------------" + cityName);
			// The Intent from CityActivity, with its "city" and "id" extras, is handed on
			// unchanged as this screen's own result.
			setResult(RESULT_OK, data);
		}
		// This runs for every result code, so backing out of the city list also closes the
		// province list, leaving the caller with RESULT_CANCELED.
		finish();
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
