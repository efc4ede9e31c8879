/*
 * Response holding a list of insurance companies, each with a string id and a name.
 */
package com.brameria.scarsale.bean;

import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

/**
 * 保险公司列表
 */
public class CompanyBean extends NetResponse {
	public List<Company> list;

	public static class Company {
		public String id;
		/** 保险公司名称 **/
		public String name;
	}
}
