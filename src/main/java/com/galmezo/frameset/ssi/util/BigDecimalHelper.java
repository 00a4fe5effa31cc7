package com.galmezo.frameset.ssi.util;

import java.math.BigDecimal;

/**
 * BigDecimal 对象操作类（即对象属于bigdecimal 的）
 */
public class BigDecimalHelper {
	/**
	 * 金额币种转换（以目标币种来保留两位小数）
	 * 
	 * @param amount
	 * @param fromCurrencyRate
	 * @param toCurrencyRate
	 * @return
	 */
	public static BigDecimal convertCurrencyRate(BigDecimal amount, Double fromCurrencyRate,
			Double toCurrencyRate) {
		// BigDecimal.valueOf takes the rate in its decimal form. A null rate throws NullPointerException.
		return convertCurrencyRate(
			amount, 
			BigDecimal.valueOf(fromCurrencyRate.doubleValue()), 
			BigDecimal.valueOf(toCurrencyRate.doubleValue())
		);
	}
	
	/**
	 * 金额币种转换（以目标币种来保留两位小数）
	 * 
	 * @param amount
	 * @param fromCurrencyRate
	 * @param toCurrencyRate
	 * @return
	 */
	public static BigDecimal convertCurrencyRate(BigDecimal amount, BigDecimal fromCurrencyRate, BigDecimal toCurrencyRate) {
		// The scale defaults to two decimal places.
		return convertCurrencyRate(
			amount, 
			fromCurrencyRate, 
			toCurrencyRate, 
			2
		); 
	} 
	
	/**
	 * 金额币种转换
	 * 
	 * @param amount
	 * @param fromCurrencyRate
	 * @param toCurrencyRate
	 * @param scale 保留的小数位
	 * @return
	 */
	public static BigDecimal convertCurrencyRate(BigDecimal amount, Double fromCurrencyRate,
			Double toCurrencyRate, int scale) {
		return convertCurrencyRate(
			amount, 
			BigDecimal.valueOf(fromCurrencyRate.doubleValue()), 
			BigDecimal.valueOf(toCurrencyRate.doubleValue()),
			scale
		);
	}
	
	/**
	 * 金额币种换算
	 * 
	 * @param amount 金额
	 * @param fromCurrencyRate 原币种汇率
	 * @param toCurrencyRate 目标币种汇率
	 * @param scale 小数位
	 * @return
	 */
	public static BigDecimal convertCurrencyRate(BigDecimal amount, BigDecimal fromCurrencyRate, 
			BigDecimal toCurrencyRate, int scale) {
		 // The result is amount x from / to, rounded away from zero at the given scale. For
		 // example, 10 x 1 / 3 at scale 2 gives 3.34. A zero toCurrencyRate throws
		 // ArithmeticException.
		 return amount.multiply(fromCurrencyRate).divide(
				toCurrencyRate,scale, BigDecimal.ROUND_UP);
	} 
	 
}
