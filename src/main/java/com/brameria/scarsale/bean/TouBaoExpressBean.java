/*
 * Express-tracking reply: a status code plus trace entries, each holding content text and a time.
 */
package com.brameria.scarsale.bean;

import java.util.List;

/**
 * 快递查询结果
 */
public class TouBaoExpressBean {
	/** 1 表示没有查到 **/
	public String result_code;
	/** 物流轨迹 **/
	public List<GtexTraces> gtex_traces;

	public static class GtexTraces {
		/** 内容 **/
		public String content;
		/** 时间 **/
		public String time;
	}
}
