/*
 * Tracks how long each Activity has been on screen by keying a shared static map on the Activity
 * and adding up the time between resume and stop. activityResume stamps the start time.
 * activityStop adds the elapsed span to a running total and clears the stamp. The getters read the
 * totals, and getAllActivityDisplayTime also counts the still-open span of any entry whose start
 * stamp is set. For each activity, activityResume is expected before activityStop.
 */
package com.obtaren.process;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Activity对象记录界面显示时间计算
 */
public class ActivityMap {

    private ActivityMap(){
    }

    private static class ActivityMapInner {
        static ActivityMap INSTANCE = new ActivityMap();
    }

    public static ActivityMap getInstance() {
        return ActivityMapInner.INSTANCE;
    }
    /**
     * Shared by every caller because it is static. A fresh ActivityItem built for the same
     * Activity finds the existing entry, because key hashing and equality go to the referenced
     * Activity.
     */
    static HashMap<ActivityItem, TimeValue> map = new HashMap<ActivityItem, TimeValue>();


    public void activityResume(Activity activity){
        if (null != activity) {
            ActivityItem item = new ActivityItem(activity);
            TimeValue timeValue = null;
            // The existing TimeValue is reused, so its accumulated display total survives each new
            // resume.
            if (map.containsKey(item)) {
                timeValue = map.get(item);
            } else {
                timeValue = new TimeValue();
            }
            // Restamping on every resume restarts the open interval without touching the
            // accumulated total.
            timeValue.create = System.currentTimeMillis();
            map.put(item, timeValue);
        }
    }

    /**
     * Returns the accumulated total only when a positive span was added, otherwise 0. For example,
     * create 1000 and stop 1500 add 500 ms to display.
     */
    public long activityStop(Activity activity){
        long displayTime = 0L;
        if (null != activity) {
            ActivityItem item = new ActivityItem(activity);
            if (map.containsKey(item)) {
                TimeValue timeValue = map.get(item);
                timeValue.stop = System.currentTimeMillis();
                // Keeps a zero or negative span from being added to the total.
                if(timeValue.stop >timeValue.create){
                    timeValue.display += (timeValue.stop - timeValue.create);
                    timeValue.create = 0L;
                    timeValue.stop = 0L;
                    map.put(item, timeValue);
                    displayTime = timeValue.display ;
                }
                // Cleared even when no span was added, so getAllActivityDisplayTime no longer
                // treats this entry as open.
                timeValue.create = 0L;
            }
        }
        return displayTime;
    }

    /**
     * 用于获取页面显示时间，即create到stop的时间
     *      注意：不会去获取currentTime到stop的时间，如有需要请使用getAllActivityDisplayTime
     * @param activity
     * @return
     */
    public long getActivityDisplayTime(Activity activity){
        ActivityItem item = new ActivityItem(activity);
        if (map.containsKey(item)){
            return map.get(item).display;
        }else{
            return 0L;
        }
    }


    /**
     * 用于获取当前所有页面的显示时间
     * 使用场景：采集个Activity生命周期时候，如果要获取某个页面显示总时长，
     *     该方法会把上一个没有结束的页面显示时间加上，然后减去start时间
     */
    public long getAllActivityDisplayTime(){
        long displayTime = 0L;
        if( map.size()<=0){
            return displayTime;
        }else{
            Collection<TimeValue> list =map.values();
            Iterator<TimeValue> iterator = list.iterator();
            while (iterator.hasNext()){
                TimeValue timeValue = iterator.next();
                 // A create of 0 marks a closed interval, while a nonzero create means resumed and
                 // not yet stopped. For example, create 2000, now 2600 and display 300 contribute
                 // 900.
                 if( 0L !=timeValue.create  ){
                     long tmp = System.currentTimeMillis() - timeValue.create ;
                     if( tmp>0L ){
                         displayTime += tmp;
                     }
                 }
                if(timeValue.display>0L){
                    displayTime += timeValue.display;
                }
            }

            return displayTime;
        }
    }


    /**
     * create is the resume time in ms and is 0 once closed, stop is the last stop time, and
     * display is the summed visible time in ms.
     */
    class TimeValue{
        long create = 0L;
        long stop = 0L;
        long display = 0L;
    }

    /**
     * Holds the Activity through a WeakReference and delegates hashing and equality to the
     * referenced Activity.
     */
    class ActivityItem {
        WeakReference<Activity> weakReference = null;
        private ActivityItem(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }
        @Override
        public int hashCode() {
            if (weakReference != null) {
                Activity activity = weakReference.get();
                return activity.hashCode();
            } else {
                return super.hashCode();
            }
        }
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof ActivityItem) {
                // Two items sharing the same WeakReference object are equal without dereferencing
                // it.
                if (weakReference == ((ActivityItem) obj).weakReference) {
                    return true;
                }
                if (weakReference != null) {
                    return weakReference.get().equals(((ActivityItem) obj).weakReference.get());
                }
            }
            return false;
        }
    }
}
