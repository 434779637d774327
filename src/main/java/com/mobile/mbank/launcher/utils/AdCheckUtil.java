/*
 * Picks which cached advertisement image to show on the splash screen or in a float or pop-up
 * window. Each public method reads an ad bundle stored as JSON in AppCache under the bean's class
 * name. It then lists the image files already saved under the app's files directory in ad/splash
 * or ad/floatwin, and links each file to a bean whose picLink contains the file name without its
 * extension. Play state is written back to AppCache as JSON so the next call sees it: the
 * remaining splash queue, play counts, last play time and the played flag. Any exception is
 * printed and turns into a null result.
 */
package com.mobile.mbank.launcher.utils;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.launcher.rpc.launchermodel.AdFloatWinBean;
import com.mobile.mbank.launcher.rpc.launchermodel.AdPicBean;
import com.mobile.mbank.launcher.rpc.launchermodel.AdSplashBean;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AdCheckUtil {

    /**
     * Queue of splash ads still to play, reloaded from adSplashPlayPics on every getAdPicBean
     * call. It is refilled from the files only when the stored queue is empty, so each eligible ad
     * is returned once per round before the list is rebuilt.
     */
    List<AdPicBean> adFilterBeans;

 /*
    弹窗1  广告位类型 22
    浮窗列表
     */
 public static final String AD_POP_WIN_TYPE = "22";



    /*
    浮窗2  广告位类型 24
    浮窗列表

       */
  public static final String AD_FLOAT_WIN_TYPE = "24";







    /*
    开屏广告
     */
    //获取广告图片
    public  AdPicBean  getAdPicBean(){
        // Returns one splash ad at random from the play queue, refilling the queue first when it
        // is empty. A refill keeps only splash files matched to a bean in adSplashPics whose
        // validity window holds the current time. The chosen bean is removed and the shorter queue
        // is stored, so with three eligible ads three calls return each once and the fourth
        // refills. Returns null when nothing is cached, the folder is absent or empty, or no ad is
        // eligible.
        try {
            AdSplashBean adSplashBean = JSON.parseObject(
                    AppCache.getInstance().getStorageData(AdSplashBean.class.getName()),
                    AdSplashBean.class);
            MPLogger.info("adSplash-getpic", "-----------------获取广告图片："+ (adSplashBean==null));
            if(null != adSplashBean){
                // A missing queue becomes an empty list, which makes the rebuild below run.
                adFilterBeans = adSplashBean.adSplashPlayPics==null?new ArrayList():adSplashBean.adSplashPlayPics;
                Application ca = LauncherApplicationAgent.getInstance().getApplicationContext();
                String path = ca.getFilesDir().getAbsolutePath()  + File.separator
                        +"ad" + File.separator + "splash" + File.separator;
                //获取缓存目录下的开屏广告图片
                File dir = new File(path);
                if(dir.exists()){
                    File[] files = dir.listFiles();
                    // With no downloaded images there is no splash ad, even if the stored queue
                    // still has entries.
                    if(files.length==0) return null;
                    Date now = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    // Formatting and parsing the current time again drops the milliseconds, so it
                    // compares at the same one-second grain as the yyyy-MM-dd HH:mm:ss times in
                    // the beans.
                    String snow = sdf.format(now);
                    Date nowTime = sdf.parse(snow);
                    if(adFilterBeans.size()==0){
                        fourLoop:for(int j = 0;j<files.length;j++){
                            File loadFile = files[j];
                            if(null == loadFile){
                                continue;
                            }
                            //匹配文件名和接口数据
                            String fileName = loadFile.getName();
                            // Strips the extension, e.g. abc123.png gives abc123; a name with no
                            // dot makes substring throw, and the call then returns null.
                            String tempName = fileName.substring(0, fileName.lastIndexOf("."));
                            AdPicBean adPicBean = null;
                            List<AdPicBean> beans = adSplashBean.adSplashPics;
                            // 将广告图文件和匹配出的bean绑定
                            for (AdPicBean picBean : beans) {
                                // The first bean whose picLink contains the stem wins; a file with
                                // no matching bean is skipped.
                                if(picBean.picLink.contains(tempName)){
                                    adPicBean = picBean;
                                    break;
                                }
                            }
                            if(null == adPicBean){
                                continue fourLoop;
                            }
                            String startTime = adPicBean.validStartTime;
                            String endTime = adPicBean.validEndTime;
                            Date startDate = null;
                            if(!TextUtils.isEmpty(startTime)){
                                startDate = sdf.parse(startTime);
                            }

                            Date endDate = null;
                            if(!TextUtils.isEmpty(endTime)){
                                endDate = sdf.parse(endTime);
                            }

                            // Both bounds are exclusive, so an ad whose start equals the current
                            // second is not yet eligible. A missing start or end leaves that side
                            // open, and an ad with neither is eligible at any time.
                            if(startDate != null){
                                // 比较当前时间和开始时间大小
                                if(endDate != null ){//此时有上架开始和结束时间
                                    //当前大于开始小于结束 就是在上下架期间内 取出这个文件
                                    if((startDate.getTime() < nowTime.getTime()) && (endDate.getTime() > nowTime.getTime())){
                                        //这里重新设置本应所绑定的文件路径
                                        adPicBean.fileSDPath=loadFile.getAbsolutePath();
                                        adFilterBeans.add(adPicBean);
                                    }
                                }else{//有上架开始时间 不管结束时间 只当前大于开始就行
                                    if(startDate.getTime() < nowTime.getTime()){
                                        adPicBean.fileSDPath=loadFile.getAbsolutePath();
                                        adFilterBeans.add(adPicBean);
                                    }
                                }
                            }
                            else{
                                //没有上架开始时间但是有结束时间 当前小于结束就行
                                if(endDate != null && endDate.getTime() > nowTime.getTime()){
                                    adPicBean.fileSDPath=loadFile.getAbsolutePath();
                                    adFilterBeans.add(adPicBean);
                                }
                                else if(endDate == null) { //都没有 发！
                                    adPicBean.fileSDPath=loadFile.getAbsolutePath();
                                    adFilterBeans.add(adPicBean);
                                }
                            }
                        }
                    }
                    if(adFilterBeans.size() > 0){
                        // 随机取出一个满足条件的广告，并从待播放列表中移除
                        Random r = new Random();
                        // Uniform pick: with 4 ads, nextInt(4) gives an index from 0 to 3.
                        int i = r.nextInt(adFilterBeans.size());
                        AdPicBean info = adFilterBeans.get(i);
                        adFilterBeans.remove(info);
                        // Storing the shortened queue is what keeps the same ad from coming back
                        // before the others have played.
                        adSplashBean.adSplashPlayPics = adFilterBeans;
                        String itoStr = JSON.toJSONString(adSplashBean);
                        AppCache.getInstance().putStorageData(AdSplashBean.class.getName(), itoStr);
                        return info;
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /*
          浮窗
     */
    public  AdPicBean  getAdWinPicBean(String pageId, String floatType){
        // Returns the first ad for the given page id and adType that may still play, updating and
        // storing its play record. Ads with both frequency and intervalTime may show up to
        // frequency times, at least intervalTime hours apart. Ads missing either play only while
        // playFlag is "0", which is then set to "1". Returns null when nothing qualifies or the
        // stored data, folder or files are missing.
        try {
            AdFloatWinBean adFloatWinBean = JSON.parseObject(
                    AppCache.getInstance().getStorageData(AdFloatWinBean.class.getName()),
                    AdFloatWinBean.class);
            MPLogger.info("adFloatWin-getpic", "-----------------获取广告图片："+ (adFloatWinBean==null));
            if(null == adFloatWinBean)return null;
            List<AdPicBean> adList = adFloatWinBean.adFloatWinPics;
            if(null == adList || adList.size() == 0){
                return null;
            }
            Application ca = LauncherApplicationAgent.getInstance().getApplicationContext();
            String path = ca.getFilesDir().getAbsolutePath()+ File.separator
                    +"ad" + File.separator + "floatwin" + File.separator;
            //获取缓存目录下的浮窗广告图片
            File dir = new File(path);
            if(dir.exists()){
                File[] files = dir.listFiles();
                if(files.length==0) return null;

                // adList is the same list object as adFloatWinPics, so the beans examined below
                // already carry the refreshed fileSDPath.
                matchBeanFilePath(adFloatWinBean, files);
                if(adList.size() > 0){
                    for (AdPicBean adPicBean : adList) {
                        if(adPicBean.pageId.equals(pageId) && adPicBean.adType.equals(floatType)){
                            //既弹出频次又跟时间间隔的
                            if(null != adPicBean.frequency && null!=adPicBean.intervalTime){
                                // The counts are stored as strings; a non-numeric value throws and
                                // the call returns null.
                                int frequency = Integer.parseInt(adPicBean.frequency);
                                int intervalTime = Integer.parseInt(adPicBean.intervalTime);
                                int playCount =0;
                                if(null!=adPicBean.playCount){
                                    playCount = Integer.parseInt(adPicBean.playCount);
                                }
                                // This ad has reached its cap, so the next matching bean is tried,
                                // e.g. frequency 3 and playCount 3.
                                if(playCount >= frequency){
                                    continue;
                                }
                                Date now = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                String snow = sdf.format(now);
                                Date nowTime = sdf.parse(snow);
                                String lastPlayTime = adPicBean.lastPlayTime;
                                // 时间计算
                                if(lastPlayTime != null){
                                    Date lastTime = sdf.parse(lastPlayTime);
                                    //达到时间间隔
                                    if(nowTime.getTime() >= (lastTime.getTime()+intervalTime*60L*60*1000)){
                                        adPicBean.lastPlayTime = snow;
                                    }else{
                                        continue;//也不用更新然后跳出
                                    }
                                }else{
                                    //没有之前播放的时间 说明是第一次
                                    adPicBean.lastPlayTime = snow;
                                }
                                //此时还没达到最多播放次数 就可以弹框并且播放计数加一
                                adPicBean.playCount = String.valueOf(playCount+1);
                                // The whole bundle is stored so the new playCount and lastPlayTime
                                // hold on the next call; with frequency 3, going from 2 to 3 makes
                                // this the last showing.
                                String itoStr = JSON.toJSONString(adFloatWinBean);
                                AppCache.getInstance().putStorageData(AdFloatWinBean.class.getName(), itoStr);
                                return adPicBean;
                            }else{
                                //既没有广告弹出频次也没有时间间隔的 那之后永远只能用一次
                                if(adPicBean.playFlag.equals("0")){
                                    //将广告设置成已经播放
                                    adPicBean.playFlag = "1";
                                    String itoStr = JSON.toJSONString(adFloatWinBean);
                                    AppCache.getInstance().putStorageData(AdFloatWinBean.class.getName(), itoStr);
                                    return adPicBean;
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }



    //获取我的页面对应的广告保存的本地路径
    public  AdPicBean  getAdMinePicBean(String pageId){
        // Returns the first float-window bean for the page id after refreshing file paths. It
        // checks no type, frequency or play state and records no play. The bean may lack
        // fileSDPath if no file matched it. Returns null under the same missing-data conditions as
        // getAdWinPicBean.
        try {
            AdFloatWinBean adFloatWinBean = JSON.parseObject(
                    AppCache.getInstance().getStorageData(AdFloatWinBean.class.getName()),
                    AdFloatWinBean.class);
            MPLogger.info("SSSSSSSSS", "---------我的页面------获取广告图片："+ (adFloatWinBean==null));
            if(adFloatWinBean != null){
                List<AdPicBean> adList = adFloatWinBean.adFloatWinPics;
                if(null == adList || adList.size() == 0){
                    return null;
                }
                Application ca = LauncherApplicationAgent.getInstance().getApplicationContext();
                String path =ca.getFilesDir().getAbsolutePath()  + File.separator
                        +"ad" + File.separator + "floatwin" + File.separator;
                //获取缓存目录下的浮窗广告图片
                File dir = new File(path);
                if(dir.exists()){
                    File[] files = dir.listFiles();
                    if(files.length==0) return null;
                    matchBeanFilePath(adFloatWinBean, files);
                    if(adList.size() > 0){
                        for (AdPicBean adPicBean : adList) {
                            if(adPicBean.pageId.equals(pageId)){
                                return adPicBean;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    //匹配文件路径
    private void matchBeanFilePath(AdFloatWinBean adFloatWinBean, File[] files) {
        // Sets fileSDPath on every bean whose picLink contains a file's stem. Unlike the splash
        // lookup, one file may tag several beans, and a bean matched by several files keeps the
        // last one in listing order.
        for(int j = 0;j<files.length;j++){
            File loadFile = files[j];
            if(null == loadFile){
                continue;
            }
            //匹配文件名和接口数据
            String fileName = loadFile.getName();
            String tempName = fileName.substring(0, fileName.lastIndexOf("."));
            // 将广告图文件路径和匹配出的bean绑定
            for (AdPicBean picBean : adFloatWinBean.adFloatWinPics) {
                if(picBean.picLink.contains(tempName)){//匹配
                    //设置文件的绝对路径
                    picBean.fileSDPath = loadFile.getAbsolutePath();
                }
            }
        }
        // Persisting here saves the paths even when the caller then finds no ad to return.
        String adStr = JSON.toJSONString(adFloatWinBean);
        AppCache.getInstance().putStorageData(AdFloatWinBean.class.getName(), adStr);
    }


}
