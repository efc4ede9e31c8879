package com.brameria.scarsale.bean;

/**
 * 投保订单（仅作为TouBaoOrderResponse的列表元素，没有字段被读取）
 */
public class TouBaoOrderBean {
}
