package com.mobile.mbank.launcher.rpc.launchermodel;

/** ENTITY(开屏广告) */  
public class AdPicBean {    
	
	/** 广告类型"live_ban":直播广告  "ad_pic":开屏广告 */
	public String adType; 
	
    /** 广告页面ID */ 
    public String pageId;  
    
    /** 广告图片跳转连接 */  
    public String adPicLink;  
    
    /** 广告图片接收连接 */  
    public String picLink;  
    
    /** 跳转链接是否需要登陆   1: 是  0: 否 */
    public String isLoginNeeded = "0"; 
    
    /** 跳转链接类型  0：普通链接  1：活动商品类型 2：推荐码类型 3：H5活动广告 */ 
    public String picLinkType = "0"; 
    
    /** 广告接口接口返回图片播放时间(单位：秒) */  
    public String PicPlayTime;  
    
    /** 图片手机本地路径*/   
    public String fileSDPath; 
    
    /** 接口URL频率：从服务器获取的值 */ 
    public String frequency;  
    
    /** 客户端累计计算图片播放时间(单位：秒)  */  
    public String lastPlayTime;  
    
    /** 累计图片播放总时间(单位：秒) */ 
    public String period; 
    
    /** 广告图片水平方向  0：竖屏 1：横屏 */ 
    public String direction;  
    
    /** 广告广出有效开始日期时间 */ 
    public String validStartTime;  
    
    /** 广告广出有效结束日期时间 */ 
    public String validEndTime;  
    
    /** 广告位置类型 */ 
    public String picPositionType;  
    
    /** 累计播放次数  */ 
    public String playCount;  
    
    /** 是否播放完毕 */ 
    public String playFlag;  
    
    /** 广告广出间隔时间(单位：小时) */ 
    public String intervalTime;  
   
}
