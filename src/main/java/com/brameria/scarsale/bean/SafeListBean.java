/*
 * Plain holder for one submitted insurance item: its id, coverage and nondeductible flag.
 */
package com.brameria.scarsale.bean;

/**
 * 提交的险种
 */
public class SafeListBean {
	/** 险种id **/
	public String safeid;
	/** 保额 **/
	public String coverage;
	/** 不计免赔 **/
	public String nondeductible;

	public SafeListBean() {
	}
}
