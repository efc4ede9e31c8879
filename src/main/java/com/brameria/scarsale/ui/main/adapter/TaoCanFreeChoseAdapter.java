/*
 * Shows a list of insurance types to choose from and writes the user's choices back into each
 * SafeDetailBean.Detail. Each row shows the type's name and icon. It shows a nondeductible toggle
 * when distinction is "1". When scope is non-zero, it shows an amount field whose options come
 * from getPop. Choices are stored on the Detail objects themselves, nondeductible as "1" or "0"
 * and coverage as the picked label, so redrawing a row restores them and the caller can read them
 * from the same list. setList must run before the ListView asks for rows, because getCount reads
 * the list directly.
 */
package com.brameria.scarsale.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.SafeDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 挑选保险 listView适配器 */
public class TaoCanFreeChoseAdapter extends BaseAdapter {

	private Context context;
	private List<SafeDetailBean.Detail> list;
	private Map<Object, Object> viewMap = new HashMap<Object, Object>();

	public TaoCanFreeChoseAdapter(Context context) {
		this.context = context;
	}
	
	public void setList(List<SafeDetailBean.Detail> list) {
		this.list = list;
		// Refreshes at once, unlike setList in the two order adapters.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

	    // Inflated against parent without attaching, so the layout's root parameters apply. Since
	    // every call builds a fresh row, everything it shows comes from the Detail.
	    convertView = LayoutInflater.from(context).inflate(R.layout.s_item_taocan_listview_unselected, parent,false);
	    
	    final LinearLayout ll_bujimianpei =(LinearLayout)convertView.findViewById(R.id.ll_bujimianpei);
	    // INVISIBLE keeps the toggle's space, so rows line up whether or not they show it.
	    if("1".equals(list.get(position).distinction)){
	    	ll_bujimianpei.setVisibility(View.VISIBLE);
	    }else{
	    	ll_bujimianpei.setVisibility(View.INVISIBLE);
	    }
		
		/**保险名称*/
		TextView typeofinsurance = (TextView)convertView.findViewById(R.id.tv_typeofinsurance);//险种
		typeofinsurance.setText(list.get(position).name+"");

		//定义不免赔按钮
		final ImageView iv_bujimianpei=(ImageView)convertView.findViewById(R.id.iv_bujimianpei);
		LinearLayout ll_bujimianpei2 =(LinearLayout)convertView.findViewById(R.id.ll_bujimianpei);
		// A row drawn again keeps its choice and shows it; only a row without one gets the default
		// from distinction ("1" sets "1", anything else sets "0").
		if(list.get(position).nondeductible!=null){
			iv_bujimianpei.setImageResource("1".equals(list.get(position).nondeductible)?R.drawable.s_bujimianpei_check:R.drawable.s_bujimianpei_uncheck);
		}else if(list.get(position).distinction.equals("1")){
			list.get(position).nondeductible="1";//如果是主险，默认设置为1
		}else{
			list.get(position).nondeductible="0";//如果不是主险，默认设置为0
		}
		
		ll_bujimianpei2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Any value other than "1", including null, counts as unchecked, so the first tap
				// on such a row stores "1" and shows the checked image.
				if(!"1".equals(list.get(position).nondeductible)){
					iv_bujimianpei.setImageResource(R.drawable.s_bujimianpei_check);
					list.get(position).nondeductible="1";
				}else{
					iv_bujimianpei.setImageResource(R.drawable.s_bujimianpei_uncheck);
					list.get(position).nondeductible="0";
				}
			}
		});
		
		ImageView iv=(ImageView)convertView.findViewById(R.id.iv_select_freechose);
		// The first three rows always get a fixed icon and an opaque light background, whatever
		// their data; 0xfff2fbfb is an ARGB colour.
		if(position==0||position==1||position==2){
			iv.setImageResource(R.drawable.s_purse_bxz);
			convertView.setBackgroundColor(0xfff2fbfb);
		}
		
		TextView tv_jine = (TextView)convertView.findViewById(R.id.tv_jine);
		
		// scope must be a numeric string or Integer.valueOf throws. A scope of 0 hides the amount
		// field; codes 1 to 4 set a default amount.
		int scope = Integer.valueOf(list.get(position).scope);
		if(scope==0){
			tv_jine.setVisibility(View.INVISIBLE);
		}else{
			tv_jine.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getPop(position,v).showAsDropDown(v, 0, 0);
					
				}
			});
		
			// Example: scope 2 with no coverage shows and stores "1万". If "5万" is later picked in
			// the popup, it is stored, so the next redraw takes this branch and shows "5万".
			if(!TextUtils.isEmpty(list.get(position).coverage)){
				// A row drawn again keeps the amount already chosen.
				tv_jine.setText(list.get(position).coverage);
			}else if(scope==1){
				tv_jine.setText("5万");
				list.get(position).coverage="5万";
			}else if(scope==2){
				tv_jine.setText("1万");
				list.get(position).coverage="1万";
			}else if(scope==3){
				tv_jine.setText("2000元");
				list.get(position).coverage="2000元";
			}else if(scope==4){
				tv_jine.setText("进口");
				list.get(position).coverage="进口";
			}	
		}
		
	    ImageView iv_xianzhong =(ImageView)convertView.findViewById(R.id.iv_xianzhong);
        // pid 1 keeps the icon the layout already has and pid 2 gets its own icon. Any other pid
        // picks one of two icons by distinction.
        if(list.get(position).pid==1){

        }else if(list.get(position).pid==2){
        	iv_xianzhong.setImageResource(R.drawable.s_jiaoqiangxian);
        }else if(list.get(position).distinction.equals("1")){
        	iv_xianzhong.setImageResource(R.drawable.s_zhuxian_yellow);
        }else{
        	iv_xianzhong.setImageResource(R.drawable.s_fujiaxian_yellow);
        }
	
		return convertView;
	}

	private PopupWindow getPop(final int position,final View textView) {
		List<String> amounts = new ArrayList<String>();
		// The options are rebuilt on every tap from scope; a scope outside 1 to 4 gives an empty
		// list.
		int scope = Integer.valueOf(list.get(position).scope);
		switch (scope) {
		case 1:
			amounts.clear();
			amounts.add("5万");
			amounts.add("10万");
			amounts.add("20万");
			amounts.add("30万");
			amounts.add("50万");
			amounts.add("100万");
			break;
		case 2:
			amounts.clear();
			amounts.add("1万");
			amounts.add("2万");
			amounts.add("5万");
			amounts.add("10万");
			amounts.add("20万");
			break;
		case 3:
			amounts.clear();
			amounts.add("2000元");
			amounts.add("5000元");
			amounts.add("10000元");
			amounts.add("20000元");
			break;
		case 4:
			amounts.clear();
			amounts.add("进口");
			amounts.add("国产");
			break;
		default:
			break;

		}
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.s_item_listview_singleline,
				amounts);

		listView.setAdapter(adapter);

		// The width of 200 is in pixels, so it does not scale with screen density; the height
		// wraps the list.
		final PopupWindow popupWindow = new PopupWindow(listView, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
				((TextView) textView).setText(""+((TextView)view).getText());
				list.get(position).coverage=""+((TextView)view).getText();
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

}
