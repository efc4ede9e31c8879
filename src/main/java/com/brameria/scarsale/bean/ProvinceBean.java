/*
 * Response listing provinces; each Province has an integer id and keeps its name in the field
 * type.
 */
package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

/**
 * 省份列表
 */
public class ProvinceBean extends NetResponse {
	public List<Province> list;

	public static class Province {
		public int id;
		/** 省份名称 **/
		public String type;
	}
}
