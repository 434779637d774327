/*
 * Describes one group, or floor, of a template page: its style type, colour, margins, divider and
 * gap settings, picture sizing, schedule fields, and the TemplateChildInfo items in styleInfoList.
 * Every field except position is a String that stays null until set. The defaults named in the
 * notes, such as 10 dp margins or isCustomized N, are therefore not applied by this class; readers
 * must supply them when a field is null.
 */
package com.mobile.mbank.template.api.common.api.model;

import java.util.ArrayList;

public class TemplateGroupInfo {

	//公共参数（宫格）：群组uuid(pageType)，楼层名称（floorName），楼层类型（floorType），模板或样式类型（styleType）,自定义字段（计算方式）
	public String floorName;
	public String floorType;
	public String styleType;
	public String cycleType;
	//color:模版颜色，取值范围：red,purple,orange,green,darkGreen；topMargin,bottomMargin,leftMargin,rightMargin:外边距，默认都为10，单位dp;isCustomized:是否开启自定义：(isCustomized =N为默认)
	public String color;
	/**
	 * All four margins are text; a reader turns them into dp and falls back to the documented 10
	 * when a value is null.
	 */
	public String topMargin;
	public String bottomMargin;
	public String leftMargin;
	public String rightMargin;
	public String isCustomized;
	//图片高度：picHeight,aspectRatio:(比例1.1)
	public String picHeight;
	/**
	 * Text such as "1.1" per the note above; parsing it gives 1.1f, but a null or non-numeric
	 * value must be checked first.
	 */
	public String aspectRatio;

	//固定模板：title,instructions,isShowLine（标题下划线YN）
	//自定义字段:widthF,heightF,dividerLine_itemVlLine:分割线:divlineType:类型：0不显示,1虚线,2实线,divlineColor：颜色，灰色：766666,红色：单独RF_red,isGap：两列或多列空隙，默认两边都为2DP,若值为Y,则不留空隙
	public String title;
	public String instructions;
	public String isShowLine;
	public String widthF;
	public String heightF;
	/**
	 * The codes "0", "1" and "2" are Strings, so compare them with equals; comparing with == can
	 * fail for equal text.
	 */
	public String divlineType;
	public String divlineColor;
	public String isGap;
	public String picUrl;//广告图url,
    public String label;//编辑标签
	public String noteType;//用以区分原生和H5风格
	//childInfo为模板内子项目具体描述
	public ArrayList<TemplateChildInfo> styleInfoList;
	//type:基础配置
	public String startDate;
	/**
	 * Paired with startDate as the group's base schedule; both are unparsed strings.
	 */
	public String endData;
	//大理财跑马灯专用
	public String pageType;
	public String pageKey;
	//高级配置
	public String strategyPeriod;
	public String strategyFrequency;
	public String strategyIntervalTime;
    //升级方案
	public String picPositionType;
	public String isleftRight;
	public String isProgressBar;
	public String localAdded;//记录本地添加群组
	/**
	 * Starts at -1, not 0, so a group that was never given a position can be told apart from one
	 * at index 0.
	 */
	public int position = -1;



	@Override
	public String toString() {
		return "TemplateGroupInfo{" +
				"floorName='" + floorName + '\'' +
				", floorType='" + floorType + '\'' +
				", styleType='" + styleType + '\'' +
				", cycleType='" + cycleType + '\'' +
				", color='" + color + '\'' +
				", topMargin='" + topMargin + '\'' +
				", bottomMargin='" + bottomMargin + '\'' +
				", leftMargin='" + leftMargin + '\'' +
				", rightMargin='" + rightMargin + '\'' +
				", isCustomized='" + isCustomized + '\'' +
				", picHeight='" + picHeight + '\'' +
				", aspectRatio='" + aspectRatio + '\'' +
				", widthF='" + widthF + '\'' +
				", heightF='" + heightF + '\'' +
				", title='" + title + '\'' +
				", instructions='" + instructions + '\'' +
				", isShowLine='" + isShowLine + '\'' +
				", divlineType='" + divlineType + '\'' +
				", divlineColor='" + divlineColor + '\'' +
				", isGap='" + isGap + '\'' +
				", picUrl='" + picUrl + '\'' +
				", styleInfoList=" + styleInfoList +
				", noteType='" + noteType + '\'' +
				", isleftRight='" + isleftRight + '\'' +
				", picPositionType='" + picPositionType + '\'' +
				", isProgressBar='" + isProgressBar + '\'' +
				", startDate='" + startDate + '\'' +
				", endData='" + endData + '\'' +
				", pageType='" + pageType + '\'' +
				", pageKey='" + pageKey + '\'' +
				", strategyPeriod='" + strategyPeriod + '\'' +
				", strategyFrequency='" + strategyFrequency + '\'' +
				", strategyIntervalTime='" + strategyIntervalTime + '\'' +
				", position=" + position +
				'}';
	}

}
