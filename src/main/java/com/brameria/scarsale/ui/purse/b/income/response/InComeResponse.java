/*
 * Carries one income reply: two money totals kept as strings and the page of orders
 * InComeBaseFragment lists.
 */
package com.brameria.scarsale.ui.purse.b.income.response;

import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

public class InComeResponse extends NetResponse {
    public String saleMoney;
    public String incomeMoney;
    public List<OrderBean> list;
}
