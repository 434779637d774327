/*
 * TC0009 body fields, all strings and null until the caller sets them.
 */
package com.mobile.mbank.search.rpc.model;

/**
 * TC0009请求参数
 *
 */
public class Tc0009ReqBody {

	public String currentPage;//当前页

	public String keyWord;//关键字

	public String paymentType;

	public String turnPageShowNum;
}
