/*
 * Adapter base for insurance-order lists, adding setList for SafeOrderBean.Order rows.
 */
package com.brameria.scarsale.ui.base.adapter;

import com.brameria.scarsale.bean.SafeOrderBean;

import java.util.List;

/**
 * 投保单列表适配器基类
 */
public abstract class OrderBaseAdapter extends MyAdapter {

    public abstract void setList(List<SafeOrderBean.Order> list);
}
