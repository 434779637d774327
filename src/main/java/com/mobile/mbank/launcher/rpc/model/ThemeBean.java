package com.mobile.mbank.launcher.rpc.model;

/**
 * 热点相关列表
 **/

public class ThemeBean {

    /**
     * 父菜单en编码<br />
     * 菜单编码字母代表的英文注释文本<br />
     * 如：#NC01$   "中部大区"代表en的编码，NC01是编码<br />
     */
    public String parentMenuName;

    /**
     * en编码<br />
     * 热点编码字母代表的英文注释文本<br />
     * 如：#NC01$   "邮政快递"代表en的编码，NC01是编码<br />
     */
    public String themeName;

    /**
     * 热点编码：NC0001
     */
    public String themeCode;

    /**
     * 区分是否是热点 0：是，热点区域下的帖子<br />
     * 1：不是，省份地方对应分区下的帖子<br />
     * 如：#H001$  以H字母前缀开头的是热点，以H分割，后面的字母000，01代表的是热点id<br />
     * 如：#H002$   以H字母前缀开头的是热点，以H分割，后面的字母000，02代表的是热点id<br />
     * 同一个热点会属于不同的父分区，而不同的热点会共用同一个父分区，要根据热点和父分区2字段一起确定值<br />
     */
    public boolean hotFlag;

    /**
     * 父菜单编码：NC01<br />
     * 父菜单编码以H#前缀开头的不属于<br />
     * 父菜单编码+热点编码唯一确定一个帖子列表<br />
     */
    public String menuCode;
}
