/*
 * Plain holder for one content item's text fields, all kept as strings, with one constructor
 * taking every value and a copy constructor. Neither constructor assigns bak1, so it stays null
 * until it is set directly.
 */
package com.mobile.mbank.launcher.itembean;

public class LanMuBean {
	public String bak1;//图片类型 (-1 无图  0单图  1三图大)
	public String banner_order;   //图片顺序
	public String section_code; //菜单编码
	public String section_name;//菜单原名
	public String section_path;//菜单显示的名字
	public String pic_url;//图片地址
	public String pub_time;//发布时间
	public String click_num;//单击数
	public String read_num;
	public String parent_menu_code;
	public String parent_title2;//条目位置
	public String favorites_num;//收藏数
	public String IsFavour;
	/**
	 * Each argument is stored in the field of the same name, in parameter order; bak1 is not among
	 * the parameters.
	 */
	public LanMuBean(String banner_order, String section_code,
					 String section_name, String section_path,
					 String pic_url, String pub_time,
					 String click_num, String read_num,
					 String parent_menu_code, String parent_title2,
					 String favorites_num, String IsFavour) {
		this.banner_order = banner_order;
		this.section_code = section_code;
		this.section_name = section_name;
		this.section_path = section_path;
		this.pic_url = pic_url;
		this.pub_time = pub_time;
		this.click_num = click_num;
		this.read_num = read_num;
		this.parent_menu_code = parent_menu_code;
		this.parent_title2 = parent_title2;
		this.favorites_num = favorites_num;
		this.IsFavour = IsFavour;
	}

	/**
	 * Copies each field reference from lmb except bak1; a null source is rejected at once with a
	 * RuntimeException.
	 */
	public LanMuBean(LanMuBean lmb) {
		if (lmb == null) {
			throw new RuntimeException("LanMuBean must not null!");
		}

		this.banner_order = lmb.banner_order;
		this.section_code = lmb.section_code;
		this.section_name = lmb.section_name;
		this.section_path = lmb.section_path;
		this.pic_url = lmb.pic_url;
		this.pub_time = lmb.pub_time;
		this.click_num = lmb.click_num;
		this.read_num = lmb.read_num;
		this.parent_menu_code = lmb.parent_menu_code;
		this.parent_title2 = lmb.parent_title2;
		this.favorites_num = lmb.favorites_num;
		this.IsFavour = lmb.IsFavour;
	}

}
