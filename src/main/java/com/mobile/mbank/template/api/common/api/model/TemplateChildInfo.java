/*
 * Plain mutable holder for one item inside a template group, stored in
 * TemplateGroupInfo.styleInfoList. Each item can itself carry lists of product, recommendation,
 * finance-business and to-do entries. Every field is a public String or List with no default, so
 * any field that is never set stays null and readers must handle that. Which fields are filled
 * depends on the group's style, as the section notes below describe; the class validates nothing.
 */
package com.mobile.mbank.template.api.common.api.model;

import java.util.List;

/**
 * Values that look numeric, such as picHeight, picWidth, picNum and the play times, are kept as
 * text. Readers must parse them and cope with null or non-numeric input before using them for
 * layout or timers.
 */
public class TemplateChildInfo {
	//公共信息
	public String menuId;
	/**
	 * picPositionType is also reused by the tab style as its show flag, per the note further down,
	 * so its meaning depends on the style being rendered.
	 */
	public String picPositionType;
	public String picPosition;
	public String picNum;
	//轮播图
	public String picName;
	public String picUrl;
	public String picUrl2;
	public String picUrl3;
	public String picLinkType;//链接类型样式编码
	public String picSublinkType;//链接类型
	public String picLink;
	public String picHeight;
	public String picWidth;
	public String adText;
	public String picPlayTime;//播放速率
	public String adTextPlayTime;//滚动栏播放速率,ms

	//公告栏
	public String title;//标题
	public String subTitle;//副标题
	public String instructions;//说明
	public String squareName;//颜色名称

	//特色脚标，picWidth，picHeight，picLink

	//推广图，picUrl,picLink

	//浮动层
	public String supsType;
	public String supsContent;
	public String supsShowTime;
	public String supsDisapTime;
	//贴片
	public String mchtId;
	public String mchtName;
	public String popupsId;
	public String popupsContent;
	/**
	 * Stored as free text; a value other than the two documented ones is not rejected here.
	 */
	public String isShow; //"Y"显示，"N"不显示
	//选项卡：color:模版颜色，取值范围：red,purple,pink; picName,contentType:内容类型:客户经理/代办/懒得吧，content:内容:H5链接/代码/客户经理id,finId/finName:产品id名称,buttonName/buttonBGGroud:按钮名称，背景颜色,styleNote:类型,picUrl,isLoginNeeded:是否需要登录（Y需要登录，N不需要登录）,isIdNeeded:(Y:需要理财师身份，N：不需要理财师身份),fieldset1-fieldset8
	// 公用参数picPositionType:是否显示标记，
	public String color;
	public String contentType;
	public String content;
	public String finId;
	public String finName;
	public String buttonName;
	public String buttonBGGroud;
	public String styleNote;
	public String isLoginNeeded;
	public String isIdNeeded;
	/**
	 * Eight free text slots named in the tab-style note above; nothing in this class gives any of
	 * them a fixed meaning.
	 */
	public String fieldset1;
	public String fieldset2;
	public String fieldset3;
	public String fieldset4;
	public String fieldset5;
	public String fieldset6;
	public String fieldset7;
	public String fieldset8;
	//宫格样式：picName,其他字段为空
	//热门推荐：picUrl,picLinkType:产品id，picLink:产品名称
	public List<TemplateProductInfo> productList;//产品列表
    //产品推荐：{finId,picLink,picUrl,picLinkType}
	public List<TemplateRecommendationInfo> recommendationList;//产品列表
	//txt
	public String strJson;
	//SwipeHorizontalMenu
	public List<TemplateFinanceBusiness> financeBusinessList;//办事流程列表
	//快捷工具：接口请求为高级配置
	public List<TemplateToDoInfo> templateToDoList;//待办事项列表
    /**
     * Kept as text, so any ordering by it must parse first: compared as Strings, "10" sorts before
     * "2".
     */
    public String ordernNum;//序号


	@Override
	public String toString() {
		return "TemplateChildInfo{" +
				"menuId='" + menuId + '\'' +
				", picPositionType='" + picPositionType + '\'' +
				", picPosition='" + picPosition + '\'' +
				", picNum='" + picNum + '\'' +
				", picName='" + picName + '\'' +
				", picUrl='" + picUrl + '\'' +
				", picUrl2='" + picUrl2 + '\'' +
				", picUrl3='" + picUrl3 + '\'' +
				", picLinkType='" + picLinkType + '\'' +
				", picSublinkType='" + picSublinkType + '\'' +
				", picLink='" + picLink + '\'' +
				", picHeight='" + picHeight + '\'' +
				", picWidth='" + picWidth + '\'' +
				", adText='" + adText + '\'' +
				", picPlayTime='" + picPlayTime + '\'' +
				", adTextPlayTime='" + adTextPlayTime + '\'' +
				", title='" + title + '\'' +
				", subTitle='" + subTitle + '\'' +
				", instructions='" + instructions + '\'' +
				", squareName='" + squareName + '\'' +
				", supsType='" + supsType + '\'' +
				", supsContent='" + supsContent + '\'' +
				", supsShowTime='" + supsShowTime + '\'' +
				", supsDisapTime='" + supsDisapTime + '\'' +
				", mchtId='" + mchtId + '\'' +
				", mchtName='" + mchtName + '\'' +
				", popupsId='" + popupsId + '\'' +
				", popupsContent='" + popupsContent + '\'' +
				", isShow='" + isShow + '\'' +
				", color='" + color + '\'' +
				", contentType='" + contentType + '\'' +
				", content='" + content + '\'' +
				", finId='" + finId + '\'' +
				", finName='" + finName + '\'' +
				", buttonName='" + buttonName + '\'' +
				", buttonBGGroud='" + buttonBGGroud + '\'' +
				", styleNote='" + styleNote + '\'' +
				", isLoginNeeded='" + isLoginNeeded + '\'' +
				", isIdNeeded='" + isIdNeeded + '\'' +
				", fieldset1='" + fieldset1 + '\'' +
				", fieldset2='" + fieldset2 + '\'' +
				", fieldset3='" + fieldset3 + '\'' +
				", fieldset4='" + fieldset4 + '\'' +
				", fieldset5='" + fieldset5 + '\'' +
				", fieldset6='" + fieldset6 + '\'' +
				", fieldset7='" + fieldset7 + '\'' +
				", fieldset8='" + fieldset8 + '\'' +
				", productList=" + productList +
				", recommendationList=" + recommendationList +
				", strJson='" + strJson + '\'' +
				", ordernNum='" + ordernNum + '\'' +
				'}';
	}
}
