/*
 * Shows insurance companies as toggle buttons and keeps at most two of them selected. numList
 * holds the selected positions in the order they were picked, and count tracks how many are
 * selected. getView paints the selected rows, each click toggles one row, and getCompanyList turns
 * the selections into a comma-separated id string.
 */
package com.brameria.scarsale.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.CompanyBean;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;
import com.brameria.scarsale.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BXNameAdapter extends MyAdapter {

    private Context context;
    private List<CompanyBean.Company> list;

    private int count = 0;

    /**
     * 获取选中的保险公司ID，以逗号分隔
     */
    public String getCompanyList() {
        // Ids are joined in selection order, with a comma between entries and none after the last.
        // Picking positions 3 then 1 yields the id of item 3, a comma, then the id of item 1; with
        // nothing selected the result is empty.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < numList.size(); i++) {
            if (i == numList.size() - 1) {
                buffer.append(list.get(numList.get(i)).id);
            } else {
                buffer.append(list.get(numList.get(i)).id + ",");
            }
        }
        Log.i("appdebug", "选中的保险公司是：" + buffer.toString());
        return buffer.toString();
    }

    /**
     * Positions index whatever list is current, because setList does not clear them.
     */
    public List<Integer> numList = new ArrayList<Integer>();

    public BXNameAdapter(Context context, List<CompanyBean.Company> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<CompanyBean.Company> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.s_item_main_company, null);

        final Button bt_choose = (Button) convertView.findViewById(R.id.bt_choose);


        bt_choose.setText(list.get(position).name);

        // Only selected rows get an explicit background; all other rows keep the one from the
        // layout.
        if (numList.contains(position)) {
            bt_choose.setBackgroundResource(R.drawable.s_shape_rec_b_button);
        }

        bt_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bt_choose.setTag(position);
                // The tag is an Integer object, so contains and remove match the stored value.
                // remove(Object) therefore takes out the position itself, not the element at that
                // index.
                if (numList.contains(bt_choose.getTag())) {
                    bt_choose.setBackgroundResource(R.drawable.s_autoinsurance_selector_company);
                    numList.remove(bt_choose.getTag());
                    count--;
                } else {
                    // count is raised before the check. A third pick therefore gives 3, shows the
                    // limit toast and is reset to 2 below, leaving numList unchanged.
                    count++;
                    if (count <= 2) {
                        numList.add(position);
                        bt_choose.setBackgroundResource(R.drawable.s_shape_rec_b_button);
                        bt_choose.setGravity(Gravity.CENTER);
                    } else {
                        ToastUtils.show("最多只能选择2家投保公司");
                    }
                    if (count >= 3) count = 2;
                }
            }
        });

        return convertView;
    }
}
