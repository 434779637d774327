/*
 * Serializable model for one keyboard container, holding its keys, key groups and function-key
 * entries along with display options: background press effect, view background, keyboard height,
 * switching flag, remark and a free-form tag map. Apart from getTags, which builds its map on
 * first use, every accessor only reads or writes a field. currentPageHasSetRandom is the only
 * method that looks inside the collections.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel.parent;

import com.ixdato.safekeyboard.fix.CloneableArrayList;
import com.ixdato.safekeyboard.jsonparse.interfaces.ISupportPressEffect;
import com.ixdato.safekeyboard.jsonparse.interfaces.IViewContainerBackground;
import com.ixdato.safekeyboard.jsonparse.keymodel.FunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.ParentKeyConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 按键外层容器   keys  和 keyGroups的父类
 */

public class KeyContainerBroadConfig extends ParentKeyConfig implements ISupportPressEffect,IViewContainerBackground,Serializable {



    /**
     * Starts true, so the background press effect is on unless setSupportBackgroundEffect(false)
     * is called; isSupportBackgroundPressEffect returns this value.
     */
    private boolean supportBackgroundEffect=true;

    private String remark;
    private HashMap<Object,Object> tags;

    public  int isNumber;

    public String getRemark()
    {
        return remark;
    }
    public int getIsNumber() {
        return isNumber;
    }

    public void setIsNumber(int isNumber) {
        this.isNumber = isNumber;
    }

    public HashMap<Object, Object> getTags() {
        // Creates the map on first access, so callers can add entries without a null check; a null
        // passed to setTags is replaced on the next call.
        if (tags == null)   tags = new HashMap<>();
        return this.tags;
    }

    public void setTags(HashMap<Object, Object> tags) {
        this.tags = tags;
    }

    //provide  set backgroundpressEffect
    public void setSupportBackgroundEffect(boolean effect){
        this.supportBackgroundEffect=effect;
    }

    /**
     * Both lists stay null until set, so readers of getKeys and getKeygroups must handle null.
     */
    CloneableArrayList<KeyConfig> keys;
    CloneableArrayList<GroupKeysConfig> keygroups;

    //增加功能键支持
    public List<com.ixdato.safekeyboard.jsonparse.keymodel.FunKeyInfo> funKeyInfos=null;

    public CloneableArrayList<KeyConfig> getKeys() {
        return keys;
    }

    public void setKeys(CloneableArrayList<KeyConfig> keys) {
        this.keys = keys;
    }


    public CloneableArrayList<GroupKeysConfig> getKeygroups() {
        return keygroups;
    }

    public void setKeygroups(CloneableArrayList<GroupKeysConfig> keygroups) {
        this.keygroups = keygroups;
    }

    public List<FunKeyInfo> getFunKeyInfos() {
        return funKeyInfos;
    }

    public void setFunKeyInfos(List<FunKeyInfo> funKeyInfos) {
        this.funKeyInfos = funKeyInfos;
    }

    //容器切换功能
    private boolean swithing;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    // 默认false

    public boolean isSwithing() {
        return swithing;
    }

    public void setSwithing(boolean swithing) {
        this.swithing = swithing;
    }

    public String viewBackground;


    public String getViewBackground() {
        return viewBackground;
    }

    public void setViewBackground(String viewBackground) {
        this.viewBackground = viewBackground;
    }

    //矮键盘高度
    public double keyBoardHigh;
    public void setKeyBoardHigh(double keyBoardHigh) {
        this.keyBoardHigh = keyBoardHigh;
    }
    @Override
    public boolean isSupportBackgroundPressEffect() {
        return this.supportBackgroundEffect;
    }
    public double getKeyBoardHigh() {
        return keyBoardHigh;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * Returns true as soon as one group reports getIsRandom() equal to 1; a null or empty group
     * list, or groups holding any other value, give false. Only keygroups is examined, never keys.
     */
    public boolean currentPageHasSetRandom() {
        if(keygroups!=null) {

            for (GroupKeysConfig groupKeysConfig : keygroups) {
                if(groupKeysConfig.getIsRandom()==1) {
                    return true;
                }
            }
        }
        return false;
    }
}
