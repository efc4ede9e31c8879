package com.brameria.scarsale;

/**
 * 常量配置
 */
public class Config {
	/** 自由选择套餐中可自选的险种 **/
	public static final String[] stringFreechose = { "全车盗抢险", "司机座位责任险", "乘客座位责任险",
			"玻璃单独破碎险", "车身划痕险", "自燃损失险" };
}
