/*
 * Shows a paged list of income orders for one period, under a header with two money totals. A
 * subclass inflates the layout and calls init. init adds the header, binds an adapter to an empty
 * list, registers the pull-to-refresh listener and fetches page 1 at once. getData posts id,
 * pageIndex, a page size of 10 and the period type. Its callback either replaces or extends the
 * list, depending on pageIndex, and rewrites both totals. pageIndex is a field inherited from
 * BaseList2Fragment.
 */
package com.brameria.scarsale.ui.purse.b.income.fragment;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.RefreshCallBack;
import com.brameria.scarsale.ui.base.BaseList2Fragment;
import com.brameria.scarsale.ui.purse.b.income.InComeActivity;
import com.brameria.scarsale.ui.purse.b.income.adapter.InComeAdapter;
import com.brameria.scarsale.ui.purse.b.income.response.InComeResponse;
import com.brameria.scarsale.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class InComeBaseFragment extends BaseList2Fragment {
    private PullToRefreshListView lv_income;
    /**
     * Period code passed by subclasses: 0 day, 1 week, 2 month. It picks the header label and is
     * sent as the request's type.
     */
    private int type;
    private TextView tv_name, tv_myMoney, tv_saleMoney;
    /**
     * Backing list for the adapter. On page 1 it is replaced by the response's own list object;
     * later pages are appended to it.
     */
    private List<OrderBean> list;
    private InComeAdapter inComeAdapter;

    public void init(PullToRefreshListView lv_income, int type) {
        this.lv_income = lv_income;
        this.type = type;
        pageIndex = 1;
        // The header goes in before setAdapter because older ListView versions only accept headers
        // added before an adapter is set.
        addHeadView();
        list = new ArrayList<OrderBean>();
        inComeAdapter = new InComeAdapter(getActivity(), list);
        lv_income.setAdapter(inComeAdapter);
        lv_income.setOnRefreshListener(this);
        getData();
    }

    private void addHeadView() {
        View view = View.inflate(getActivity(), R.layout.s_ui_purse_head, null);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_myMoney = (TextView) view.findViewById(R.id.tv_myMoney);
        tv_saleMoney = (TextView) view.findViewById(R.id.tv_saleMoney);
        lv_income.getRefreshableView().addHeaderView(view);
        if (type == 0)
            tv_name.setText("今日佣金（元）");
        else if (type == 1)
            tv_name.setText("本周佣金（元）");
        else if (type == 2)
            tv_name.setText("本月佣金（元）");
    }

    @Override
    public void getData() {
        // The cast requires the fragment to be hosted by InComeActivity, which is what sends the
        // request.
        InComeActivity activity = (InComeActivity) getActivity();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", App.userBean.id);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("type", type);

        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.sale_getIncomeList, new InComeResponse(),
                new RefreshCallBack(inComeAdapter, lv_income) {
                    @Override
                    public <T> void onComplete(T t) {
                        if (t == null) return;
                        InComeResponse response = (InComeResponse) t;
                        // A page of 10 or more rows turns on pulling from both ends so the next
                        // page can be loaded; a shorter page leaves the mode as it was.
                        if (response.list.size() >= 10)
                            lv_income.setMode(PullToRefreshBase.Mode.BOTH);
                        if (pageIndex == 1)
                            list = response.list;
                        else
                            list.addAll(response.list);

                        // A total is shown as sent only when StringUtil.isNotNull accepts it and
                        // it is above zero; otherwise 0.00 is shown. For example, 12.5 stays 12.5
                        // while 0 or -3 shows 0.00. A non-numeric string makes Double.valueOf
                        // throw.
                        if (StringUtil.isNotNull(response.incomeMoney) && Double.valueOf(response.incomeMoney) > 0) {
                            tv_myMoney.setText(response.incomeMoney);
                        } else {
                            tv_myMoney.setText("0.00");
                        }
                        if (StringUtil.isNotNull(response.saleMoney) && Double.valueOf(response.saleMoney) > 0) {
                            tv_saleMoney.setText(response.saleMoney);
                        } else {
                            tv_saleMoney.setText("0.00");
                        }

                        inComeAdapter.setList(list);
                    }
                }));
        helper.addParams(map);
        activity.sendRequest(helper);
    }
}
