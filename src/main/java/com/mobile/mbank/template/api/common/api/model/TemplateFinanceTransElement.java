/*
 * One detail element of a finance business event, held in TemplateFinanceBusiness.transElements.
 * It carries payer and payee account and bank names, an amount, and plan data such as id, name,
 * frequency and start date, all as unchecked Strings.
 */
package com.mobile.mbank.template.api.common.api.model;

public class TemplateFinanceTransElement {
	public String payeeAccountName;
	public String planName;
	public String payerBankName;
	public String userId;
	public String planActionWay;
	public String payerAccount;
	/**
	 * The amount is text with no format or range enforced; parse it before any arithmetic or
	 * comparison.
	 */
	public String tradeAmount;
	public String payeeBankName;
	public String planFrequency;
	public String planId;
	public String payeeAccount;
	/**
	 * startDate and dateDd are plain strings; their format is whatever the producer supplies.
	 */
	public String startDate;
	public String dateDd;
	public String productName;


	@Override
	public String toString() {
		return "TemplateFinanceTransElement{" +
				"payeeAccountName='" + payeeAccountName + '\'' +
				", planName='" + planName + '\'' +
				", payerBankName='" + payerBankName + '\'' +
				", userId='" + userId + '\'' +
				", planActionWay='" + planActionWay + '\'' +
				", payerAccount='" + payerAccount + '\'' +
				", tradeAmount='" + tradeAmount + '\'' +
				", payeeBankName='" + payeeBankName + '\'' +
				", planFrequency='" + planFrequency + '\'' +
				", planId='" + planId + '\'' +
				", payeeAccount='" + payeeAccount + '\'' +
				", startDate='" + startDate + '\'' +
				", dateDd='" + dateDd + '\'' +
				'}';
	}
}
