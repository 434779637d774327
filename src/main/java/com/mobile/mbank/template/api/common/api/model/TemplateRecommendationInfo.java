/*
 * One recommended product in TemplateChildInfo.recommendationList, with code, name, rate, type,
 * risk level, minimum amount and jump or link data. All fields are public Strings that stay null
 * until set.
 */
package com.mobile.mbank.template.api.common.api.model;

public class TemplateRecommendationInfo {
    public String flowNO;
    public String jumpType;
    public String login;
    public String productCode;
    public String productName;
    /**
     * productRate and productRateNumber are separate strings with no link kept between them, so
     * setting one leaves the other unchanged.
     */
    public String productRate;
    public String productRateNumber;
    public String productType;
    public String productTypeName;
    public String url;
    public String bussinessType;
    public String riskLevel;
    /**
     * riskLevel and riskLevelValue are likewise two independent strings.
     */
    public String riskLevelValue;
    /**
     * The minimum purchase amount is text; parse it before any comparison with a user amount.
     */
    public String amountLowerLimit;


    @Override
    public String toString() {
        // Prints every field as name='value' in one line, with unset ones as 'null'.
        return "TemplateRecommendationInfo{" +
                "flowNO='" + flowNO + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", login='" + login + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", productRate='" + productRate + '\'' +
                ", productRateNumber='" + productRateNumber + '\'' +
                ", productType='" + productType + '\'' +
                ", productTypeName='" + productTypeName + '\'' +
                ", url='" + url + '\'' +
                ", bussinessType='" + bussinessType + '\'' +
                ", riskLevel='" + riskLevel + '\'' +
                ", riskLevelValue='" + riskLevelValue + '\'' +
                ", amountLowerLimit='" + amountLowerLimit + '\'' +
                '}';
    }
}
