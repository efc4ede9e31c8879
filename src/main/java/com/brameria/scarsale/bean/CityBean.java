/*
 * Response holding a list of cities, each with an integer id and a name.
 */
package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

/**
 * 城市列表
 */
public class CityBean extends NetResponse {
	public List<City> list;

	public static class City {
		public int id;
		/** 城市名称 **/
		public String name;
	}
}
