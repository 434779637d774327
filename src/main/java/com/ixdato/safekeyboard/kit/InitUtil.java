/*
 * Copies keyboard settings from parsed JSON into key configuration objects, mostly by handing each
 * property name to DataParseUtil.UniversalUtil.applyJsonValue together with the target and a
 * parent or default config. Shadow, border and font are handled here directly: the status code
 * returned with each JSON lookup chooses between building a new object, reusing the default's
 * object, or leaving the field alone. applyTextAlign and applyTouchImages branch on the type
 * already stored on the key, so they rely on that type having been set first, as
 * applyKeyTypeAndFrame does.
 */
package com.ixdato.safekeyboard.kit;

import android.util.Pair;

import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.fieldinfo.BorderInfo;
import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.fieldinfo.ShadowInfo;
import com.ixdato.safekeyboard.jsonparse.DataParseUtil;
import com.ixdato.safekeyboard.jsonparse.JSONFetchUtil;
import com.ixdato.safekeyboard.jsonparse.keymodel.BaseKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.CommonFunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.JSONKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.DefaultKeyConfig;
import com.ixdato.safekeyboard.test.ILove;

import org.json.JSONObject;

/**
 * 初始化
 */

public class InitUtil {

    /**
     * Fills the default config itself, so there is no parent and null is passed in that slot.
     */
    public static void  initDefaultConfig(DefaultKeyConfig defaultKeyConfig, JSONObject defaultConfig)
    {
        DataParseUtil.UniversalUtil.applyJsonValue(defaultKeyConfig, null, defaultConfig, "isEID");
        DataParseUtil.UniversalUtil.applyJsonValue(defaultKeyConfig, null, defaultConfig, "isPreview");//标识是否包含预览
        DataParseUtil.UniversalUtil.applyJsonValue(defaultKeyConfig, null, defaultConfig, "isRandom");//是否随机
        DataParseUtil.UniversalUtil.applyJsonValue(defaultKeyConfig, null, defaultConfig, "showKeyBoard");//默认显示键盘
        DataParseUtil.UniversalUtil.applyJsonValue(defaultKeyConfig, null, defaultConfig, "keyBoardHigh");


        //容器背景
        DataParseUtil.UniversalUtil.applyJsonValue(defaultKeyConfig, null, defaultConfig, "viewBackground");
    }

    public static void applyKeyBoardLayout(BaseKeyConfig  keyConfig, BaseKeyConfig  defaultKeyConfig, JSONObject json) {
        //the high of the keyboard
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"keyBoardHigh");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"high");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"hidden");
    }

    public static void   applyTouchImages(BaseKeyConfig keyConfig, BaseKeyConfig  defaultKeyConfig, JSONObject json)
    {
        // Only KeyConfig instances get alignment handling; other BaseKeyConfig objects go straight
        // to the image and background properties.
        if(keyConfig instanceof KeyConfig) {
            KeyConfig keyInfo = (KeyConfig) keyConfig;
            int  type=keyInfo.getType();
            //处理对齐


            applyTextAlign(json, keyInfo);
        }

        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"imag_b_touch");//背景按下
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"imag_b");//背景
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"background_b_touch");//背景按下
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"background_b");//背景
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"imag_touch");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"text_touch");

        //可重写keyboard的targetID
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"targetID");
        // targetID_Turn is read directly with a default of 0 and always set, so a key whose JSON
        // lacks it ends up with 0 rather than any earlier value.
        if(keyConfig instanceof CommonFunKeyInfo)
        {
            CommonFunKeyInfo commonFunKeyInfo= (CommonFunKeyInfo) keyConfig;
           int   targetID_turn= JSONFetchUtil.optInt(json,"targetID_Turn",0);
            commonFunKeyInfo.setTargetID_Turn(targetID_turn);
        }
    }

    /**
     * By type: 0 reads textAlign and imgPosition; 3 and any type outside 0 to 3 read only
     * textAlign; 1 and 2 read neither. A value is set only when its lookup status is 501;
     * otherwise the key keeps what it had.
     */
    public static void applyTextAlign(JSONObject json, KeyConfig keyConfig) {
        int type=keyConfig.getType();
        if(type==0)
        {
            //文字位置
            Pair align = JSONFetchUtil.getStringWithStatus(json, "textAlign");
            if (((Integer) align.second) == 501) {
                keyConfig.setTextAlign((String) align.first);
            }
            //图片位置
            Pair imgPosition = JSONFetchUtil.getStringWithStatus(json, "imgPosition");
            if (((Integer) imgPosition.second) == 501) {
                keyConfig.setImgPosition((String) imgPosition.first);

            }
        } else if(KeyTypeUtil.isOtherKeyType(type)||type==3) {
            Pair align = JSONFetchUtil.getStringWithStatus(json, "textAlign");
            if (((Integer) align.second) == 501) {
                keyConfig.setTextAlign((String) align.first);
            }
        }
    }

    /**
     * 继承样式属性
     * @param keyConfig  待设置style 属性真正的numberkey对象
     * @param defaultKeyConfig  父类同样的对象
     * @param json   json对象
     */
    public static void applyStyle(BaseKeyConfig keyConfig, BaseKeyConfig defaultKeyConfig, JSONObject json)
    {
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"background");

        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"background_touch");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"imag");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"imag_touch");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"textColor");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"textColor_touch");



        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"cornerRadius");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"backgroundImag");
        //间距
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"spacing");

        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig,json,"backgroundImag_touch");//压下背景

        //shadow style
        Pair shadow= JSONFetchUtil.getJSONObjectWithStatus(json,"shadow");
        // Status 501 builds a fresh ShadowInfo from the nested object, passing the default's
        // shadow with each property; 502 assigns the default's shadow when a default exists; 500
        // and any other status leave the shadow untouched.
        if(((Integer) shadow.second)== 501) {
            //存在
            ShadowInfo defaultShadow=null;
            if (defaultKeyConfig != null) {
                //存在
                defaultShadow= defaultKeyConfig.getShadow();
            }
            JSONObject  js=(JSONObject) shadow.first;
            ShadowInfo shadowInfo =new ShadowInfo();
            DataParseUtil.UniversalUtil.applyJsonValue(shadowInfo,defaultShadow,js,"color");
            DataParseUtil.UniversalUtil.applyJsonValue(shadowInfo,defaultShadow,js,"alpha");
            DataParseUtil.UniversalUtil.applyJsonValue(shadowInfo,defaultShadow,js,"size");
            // The offset is optional: when present, a missing x or y becomes 0; when absent, the
            // new ShadowInfo's offsets are never set.
            JSONObject point=JSONFetchUtil.optJSONObject(js,"offset");
            if(point!=null)
            {
                int x = JSONFetchUtil.optInt(point, "x", 0);
                shadowInfo.setOffsetX(x);
                int y = JSONFetchUtil.optInt(point, "y", 0);
                shadowInfo.setOffsetY(y);
            }
            keyConfig.setShadow(shadowInfo);
        }else if(((Integer) shadow.second)== 500)
        {
            //通过

        }else if(((Integer) shadow.second)== 502){

            if(defaultKeyConfig!=null)
            {
                keyConfig.setShadow(defaultKeyConfig.getShadow());

            }
        }

        //border  边框
        Pair border= JSONFetchUtil.getJSONObjectWithStatus(json,"border");
        // Unlike the shadow, a new border takes nothing from the default: a missing color stays
        // null, alpha falls back to 1 and size to 0. Status 502 reuses the default's border, and
        // 500 leaves it unset.
        if(((Integer) border.second)== 501)
        {
            JSONObject  js=(JSONObject) border.first;
            BorderInfo borderInfo=new BorderInfo();
            String color = JSONFetchUtil.optString(js, "color",null);
            borderInfo.setColor(color);
            double alpha=JSONFetchUtil.optDouble(js,"alpha",1);
            borderInfo.setAlpha(alpha);
            double size=JSONFetchUtil.optDouble(js,"size",0);
            borderInfo.setSize(size);
            keyConfig.setBorderInfo(borderInfo);
        }else if(((Integer) border.second)== 500)
        {
            //同意
        }else if(((Integer) border.second)== 502)
        {
            if(defaultKeyConfig!=null)
            {

                keyConfig.setBorderInfo(defaultKeyConfig.getBorderInfo());
            }
        }

        //font
        Pair font= JSONFetchUtil.getJSONObjectWithStatus(json,"font");
        // Status 501 builds a font from name and size (size 0 when missing), 500 only logs a
        // warning, and 502 reuses the default's font or reports an error when there is no default.
        if(((Integer) font.second)== 501) {
            JSONObject js = (JSONObject) font.first;
            FontInfo fontInfo = new FontInfo();
            String name = JSONFetchUtil.optString(js, "name", null);
            fontInfo.setName(name);
            double size = JSONFetchUtil.optDouble(js, "size", 0);
            fontInfo.setSize(size);
            keyConfig.setFont(fontInfo);
        }else if(((Integer) font.second)== 500)
        {
            ILove.logWarn("ixdato_WARING","严重错误:"+keyConfig+"没有设置字体-"+keyConfig);
        }else if(((Integer) font.second)== 502){
            if(defaultKeyConfig!=null)
            {
                keyConfig.setFont(defaultKeyConfig.getFont());
            }else
            {
                //报错
                CommonConstant.reportError(" 严重错误!字体不存在也无法继承父类,当前keyConfig:"+keyConfig.getClass().getName());
            }
        }

    }

    /**
     * Same pattern, but the parent slot is always the JSON key config's own default config, so
     * jsonKeyConfig must not be null.
     */
    public static void applyKeyConfigDefaults(BaseKeyConfig keyConfig,  JSONKeyConfig jsonKeyConfig, JSONObject json)
    {
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,jsonKeyConfig.getDefaultconfig(), json, "isRandom");//是否随机
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,jsonKeyConfig.getDefaultconfig(), json, "isPreview");//是否显示preview

        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,jsonKeyConfig.getDefaultconfig(), json, "isBackground");



        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,jsonKeyConfig.getDefaultconfig(), json, "viewBackground");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,jsonKeyConfig.getDefaultconfig(), json, "keyBoardHigh");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,jsonKeyConfig.getDefaultconfig(), json, "isNumber");


    }

    /**
     * Takes plain Object parameters, so it is not limited to BaseKeyConfig targets.
     */
    public static void applyRandom(Object keyConfig, Object keyDefaultConfig,JSONObject json)
    {

        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,keyDefaultConfig, json, "isRandom");//是否随机
    }
    public static void   applyKeyTypeAndFrame(BaseKeyConfig keyConfig, BaseKeyConfig defaultKeyConfig, JSONObject json, JSONObject jsonDefaultConfig)
    {
        // type may come from the default, but text is applied with null in the parent slot, so it
        // is never taken from a default config.
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,defaultKeyConfig, json, "type");
        DataParseUtil.UniversalUtil.applyJsonValue(keyConfig,null, json, "text");
//需要处理渲染文本
        if(keyConfig instanceof  KeyConfig)
        {
            KeyConfig  keyInfo=(KeyConfig) keyConfig;
            int keyType=keyInfo.getType();

            // Stores content as target0 on every KeyConfig, whatever its type.
            String   content=JSONFetchUtil.optString(json,"content");
            keyInfo.setTarget0(content);

            //frame  没有时使用默认配置中的frame
            JSONObject frame = json.optJSONObject("frame");
            // Uses the default JSON's frame only when the key's JSON has none of its own.
            if(frame==null&& jsonDefaultConfig !=null)
            {
                frame = jsonDefaultConfig.optJSONObject("frame");
            }
            // A missing x or y reads as 0, and a missing wide or high as 10; e.g.
            // {"x":5,"wide":30} gives [5, 0, 30, 10].
            if(frame!=null) {
                keyInfo.setFrame(new double[]{JSONFetchUtil.optDouble(frame, "x", 0),
                        JSONFetchUtil.optDouble(frame, "y", 0),
                        JSONFetchUtil.optDouble(frame, "wide", 10),
                        JSONFetchUtil.optDouble(frame, "high", 10)});
            }else if(keyInfo.getFrame()==null)
            {
                // Reports an error only when neither JSON has a frame and the key has none yet; a
                // frame already on the key is kept.
                CommonConstant.reportError("按键坐标未定义,json:"+json);
            }
        }

    }

}
