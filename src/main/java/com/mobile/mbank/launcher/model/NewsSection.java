package com.mobile.mbank.launcher.model;

import java.io.Serializable;

/**
 * 资讯model
 */
public class NewsSection  implements Serializable {
	/**
	 * Fields mirror LanMuBean. The class is Serializable, so any added field must be serializable
	 * too.
	 */
	public String bak1;//图片类型 (-1 无图  0单图  1三图大)
	public String section_code; //菜单编码
	public String section_name;//菜单原名
	public String section_path;//菜单显示的名字
	public String pic_url;//图片地址
	public String pub_time;//发布时间
	public String click_num;//单击数
	public String file_data_name;
	public String file_data_url;
	public String parent_menu_code;
	public String favorites_num;//收藏数
	public String IsFavour;
}
