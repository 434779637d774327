/*
 * Flat holder that mixes several kinds of entry in one class. It has wealth-product fields (id,
 * name, risk, rate, term, raise, product and redeem windows, amounts), menu fields (ids, level,
 * icons, URL, flags, per-platform versions), message fields (id, type, title, summary, content)
 * and newer template fields. Instances sit in TemplateChildInfo.productList. Only the group that
 * fits the item is filled and the rest stay null. Every field is a public String with no checks.
 */
package com.mobile.mbank.template.api.common.api.model;

public class TemplateProductInfo {
	public String financialId;	//理财产品id
	public String financialName;//理财产品综合名称
	public String particular;	//风险收益描述
	public String type;			//产品类型
	public String risklevel;	//风险等级
	public String rate;			//预期收益
	public String term;			//计息期限
	/**
	 * Three begin/end pairs follow, for the raise, product and redeem periods; each is an unparsed
	 * string, and no ordering between begin and end is checked.
	 */
	public String raiseBegindate;
	public String raiseEnddate;
	public String prdBegindate;
	public String prdEnddate;
	public String redeemBegindate;
	public String redeemEnddate;
	/**
	 * initialamt, limitamt and totalamt are text; parse them before comparing, since "500"
	 * compares greater than "1000" as Strings.
	 */
	public String initialamt;//起购金额
	public String limitamt;
	public String totalamt;
	public String status;
	public String istrade;
	public String navflag;
	public String url;


    public String appVersion;

    /**
     * The menu-entry fields start here; they share the class with the product fields above and are
     * filled only for menu-type items.
     */
    public String menuVersion;
    public String menuId;
    public String menuParentId;
    public String menuName;
    public String bsnCode;
    /**
     * Three icon fields are stored side by side; nothing in this class picks one of them.
     */
    public String Icon;
    public String IconX2;
    public String IconX3;
    public String menuLevel;
    public String state;
    public String menuUrl;
    public String menuSerno;
    public String createDate;
    public String modifyDate;
    public String platType;
    public String beginDate;
    public String endDate;
    public String newFlag;
    public String rightFlag;
    public String ismerchant;
    public String merchantPWD;
    public String merchantMSG;
    public String frameFlag;
    public String frameMSG;
    public String canSeach;
    public String whiteFlag;
    public String jumpType;
    public String desc;
    public String addFlag;
    public String delFlag;
    /**
     * Platform versions are text; compared as Strings, "10.0" sorts before "9.0", so split and
     * compare them numerically.
     */
    public String androidVersion;
    public String IOSVersion;
    public String loginFlag;
    public String channel;
    public String count;
    public String isSendId;
    public String location;
    /**
     * Message fields, used for entries that carry a notice rather than a product or menu.
     */
    public String massgeId;
    public String massgeType;
    public String title;
    public String summary;
    public String content;

	//新模板
	public String styleCode;
	public String flowNO;
	public String bussinessType;



	@Override
	public String toString() {
		return "TemplateProductInfo{" +
				"financialId='" + financialId + '\'' +
				", financialName='" + financialName + '\'' +
				", particular='" + particular + '\'' +
				", type='" + type + '\'' +
				", risklevel='" + risklevel + '\'' +
				", rate='" + rate + '\'' +
				", term='" + term + '\'' +
				", raiseBegindate='" + raiseBegindate + '\'' +
				", raiseEnddate='" + raiseEnddate + '\'' +
				", prdBegindate='" + prdBegindate + '\'' +
				", prdEnddate='" + prdEnddate + '\'' +
				", redeemBegindate='" + redeemBegindate + '\'' +
				", redeemEnddate='" + redeemEnddate + '\'' +
				", initialamt='" + initialamt + '\'' +
				", limitamt='" + limitamt + '\'' +
				", totalamt='" + totalamt + '\'' +
				", status='" + status + '\'' +
				", istrade='" + istrade + '\'' +
				", navflag='" + navflag + '\'' +
				", url='" + url + '\'' +
				", appVersion='" + appVersion + '\'' +
				", menuVersion='" + menuVersion + '\'' +
				", menuId='" + menuId + '\'' +
				", menuParentId='" + menuParentId + '\'' +
				", menuName='" + menuName + '\'' +
				", bsnCode='" + bsnCode + '\'' +
				", Icon='" + Icon + '\'' +
				", IconX2='" + IconX2 + '\'' +
				", IconX3='" + IconX3 + '\'' +
				", menuLevel='" + menuLevel + '\'' +
				", state='" + state + '\'' +
				", menuUrl='" + menuUrl + '\'' +
				", menuSerno='" + menuSerno + '\'' +
				", createDate='" + createDate + '\'' +
				", modifyDate='" + modifyDate + '\'' +
				", platType='" + platType + '\'' +
				", beginDate='" + beginDate + '\'' +
				", endDate='" + endDate + '\'' +
				", newFlag='" + newFlag + '\'' +
				", rightFlag='" + rightFlag + '\'' +
				", ismerchant='" + ismerchant + '\'' +
				", merchantPWD='" + merchantPWD + '\'' +
				", merchantMSG='" + merchantMSG + '\'' +
				", frameFlag='" + frameFlag + '\'' +
				", frameMSG='" + frameMSG + '\'' +
				", canSeach='" + canSeach + '\'' +
				", whiteFlag='" + whiteFlag + '\'' +
				", jumpType='" + jumpType + '\'' +
				", desc='" + desc + '\'' +
				", addFlag='" + addFlag + '\'' +
				", delFlag='" + delFlag + '\'' +
				", androidVersion='" + androidVersion + '\'' +
				", IOSVersion='" + IOSVersion + '\'' +
				", loginFlag='" + loginFlag + '\'' +
				", channel='" + channel + '\'' +
				", count='" + count + '\'' +
				", isSendId='" + isSendId + '\'' +
				", location='" + location + '\'' +
				", massgeId='" + massgeId + '\'' +
				", massgeType='" + massgeType + '\'' +
				", title='" + title + '\'' +
				", summary='" + summary + '\'' +
				", content='" + content + '\'' +
				", styleCode='" + styleCode + '\'' +
				", flowNO='" + flowNO + '\'' +
				'}';
	}
}
