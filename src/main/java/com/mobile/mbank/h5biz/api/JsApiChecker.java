/*
 * Validates a jsapi's JSON parameters against an ordered list of rules, each with a key, an
 * expected type and a required flag, and reports the first failure to the page through the bridge
 * context. Callers chain create(), the builder's with methods and build() to get a ParamInfo
 * array, then pass it with the parameters to checkParamsValid. A required key must exist with a
 * non-null value, and any non-null value is then checked as a color string for the StringColor
 * marker type, or else by class comparison followed by a fastjson conversion attempt.
 */
package com.mobile.mbank.h5biz.api;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsApiChecker {

    /**
     * @param jsapiParam
     * @return 所有参数校验通过返回true , jsapi回调已在方法中给出
     */
    public static boolean checkParamsValid(JSONObject jsapiParam, H5BridgeContext h5BridgeContext, ParamInfo... paramsInfo){
        MPLogger.debug("JsApiChecker","jsapi参数:"+jsapiParam);
        boolean check = true;
        // "0" means no failure; each failure below sets "1000" and a message, and only a code
        // other than "0" leads to the bridge reply and a false result.
        String error = "0";
        String errorMessage = null;
        try {
            // Null parameters fail only when rules exist; build() returns null for an empty
            // builder, so null rules with null parameters pass.
            if (jsapiParam == null) {
                if (paramsInfo != null) {
                    error = "1000";
                    errorMessage = "所有参数为空";
                }
            } else {
                if (paramsInfo != null) {
                    // Rules run in array order and each failure breaks out, so with rules for a
                    // and b both missing, the message names only a.
                    for (ParamInfo paramInfo : paramsInfo) {
                        if (paramInfo.isNecessary()) {
                            // A missing key and a key present with a null value get different
                            // messages; optional keys skip both checks.
                            if (!jsapiParam.containsKey(paramInfo.getKey())) {
                                error = "1000";
                                errorMessage = "参数[" + paramInfo.getKey() + "]不存在";
                                break;
                            } else {
                                if (jsapiParam.get(paramInfo.getKey()) == null) {
                                    error = "1000";
                                    errorMessage = "参数[" + paramInfo.getKey() + "]的值为空";
                                    break;
                                }
                            }
                        }

                        Object oValue = jsapiParam.get(paramInfo.getKey());
                        if (oValue != null) {
                            if (isCustomType(paramInfo.getValueClass())) {
                                if (paramInfo.getValueClass() == StringColor.class) {
                                    // Non-string values are turned into text first, so the number
                                    // 123 is checked as "123" and fails the color parse.
                                    String stringColor = String.valueOf(oValue);
                                    if (!isValidStringColor(stringColor)) {
                                        error = "1000";
                                        errorMessage = "参数[" + paramInfo.getKey() + "]格式不正确，应为[#AARRGGBB或#RRGGBB]格式";
                                        break;
                                    }
                                }
                            } else {
                                // A value whose runtime class equals the rule's class passes at
                                // once; otherwise conversion decides: the String "5" under an
                                // Integer rule converts to 5 and passes, while "abc" fails.
                                if (oValue.getClass() != paramInfo.getValueClass()) {
                                    if (isValidBasicType(jsapiParam, paramInfo.getKey(), paramInfo.getValueClass()) == false) {
                                        error = "1000";
                                        errorMessage = "参数[" + paramInfo.getKey() + "]格式不正确，应为[" + paramInfo.getValueClass().toString() + "]类型";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!"0".equals(error)) {
                // Without a bridge context no reply is sent, but the method still returns false.
                if (h5BridgeContext != null) {
                    JSONObject errInfo = new JSONObject();
                    errInfo.put("error", error);
                    errInfo.put("errorMessage", errorMessage);
                    h5BridgeContext.sendBridgeResult(errInfo);
                }
                check = false;
            }
        } catch (Exception e){

        }
        return check;
    }

    private static boolean isValidBasicType(JSONObject jsonObject, String key, Class valueClass) {
        boolean ret = true;
        // A null object, an empty key or a null class is not checked and counts as valid.
        if (jsonObject != null && !TextUtils.isEmpty(key) && valueClass != null) {
            Object retObj = null;
            try {
                if (String.class.equals(valueClass)) {
                    // getString turns any non-null value into its text, so a String rule never
                    // fails for a non-null value.
                    retObj = jsonObject.getString(key);
                } else if (Double.class.equals(valueClass)) {
                    retObj = jsonObject.getDouble(key);
                } else if (Float.class.equals(valueClass)) {
                    retObj = jsonObject.getFloat(key);
                } else if (Integer.class.equals(valueClass)) {
                    retObj = jsonObject.getInteger(key);
                } else if (Long.class.equals(valueClass)) {
                    retObj = jsonObject.getLong(key);
                } else if (Boolean.class.equals(valueClass)) {
                    retObj = jsonObject.getBoolean(key);
                } else {
                    // Any other class, such as JSONObject or JSONArray from the builder, is
                    // accepted without a conversion attempt.
                    return true;
                }
            } catch (RuntimeException e) {
            }
            // A conversion that throws and a null result both count as invalid.
            if (retObj == null) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse; besides #RRGGBB
     * and #AARRGGBB it also accepts the color names it knows, such as "red".
     */
    private static boolean isValidStringColor(String colorString) {
        boolean isValid = false;
        try {
            Color.parseColor(colorString);
            isValid = true;
        } catch (RuntimeException e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Looks only at interfaces the class itself declares, so a subclass of StringColor would not
     * count as custom.
     */
    private static boolean isCustomType(Class claz) {
        Class[] superclass = claz.getInterfaces();
        List<Class> superList = Arrays.asList(superclass);
        return superList.contains(ICustomType.class);
    }

    interface ICustomType {

    }

    /**
     * Never instantiated; only its Class object is used, as the rule type for a string that parses
     * as a color.
     */
    private static class StringColor implements ICustomType{

    }

    /**
     * One rule; the package-private constructor means other packages get rules through
     * CheckerBuilder, and the setters change a rule in place even after build().
     */
    public static class ParamInfo{
        private String key;
        private Class<?> valueClass;
        private boolean isNecessary;

        ParamInfo(String key, Class<?> valueClass, boolean isNecessary){
            this.key = key;
            this.valueClass = valueClass;
            this.isNecessary = isNecessary;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Class<?> getValueClass() {
            return valueClass;
        }

        public void setValueClass(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        public boolean isNecessary() {
            return isNecessary;
        }

        public void setNecessary(boolean necessary) {
            isNecessary = necessary;
        }
    }

    public static CheckerBuilder create(){
        return new CheckerBuilder();
    }
    public static class CheckerBuilder {

        List<ParamInfo> paramInfoList;

        CheckerBuilder(){

        }

        /**
         * Appends one rule and returns the same builder; repeated keys are kept and each is
         * checked in turn.
         */
        public CheckerBuilder with(String key, Class<?> paramClass, boolean isNecessary){
            ensureNotNull();
            paramInfoList.add(new ParamInfo(key, paramClass, isNecessary));
            return this;
        }

        public CheckerBuilder withBoolean(String key, boolean isNecessary){
            return with(key, Boolean.class, isNecessary);
        }
        public CheckerBuilder withInteger(String key, boolean isNecessary){
            return with(key, Integer.class, isNecessary);
        }
        public CheckerBuilder withString(String key, boolean isNecessary){
            return with(key, String.class, isNecessary);
        }

        public CheckerBuilder withFloat(String key, boolean isNecessary){
            return with(key, Float.class, isNecessary);
        }
        public CheckerBuilder withLong(String key, boolean isNecessary){
            return with(key, Long.class, isNecessary);
        }
        public CheckerBuilder withDouble(String key, boolean isNecessary){
            return with(key, Double.class, isNecessary);
        }
        public CheckerBuilder withJSONObject(String key, boolean isNecessary){
            return with(key, JSONObject.class, isNecessary);
        }
        public CheckerBuilder withJSONArray(String key, boolean isNecessary){
            return with(key, JSONArray.class, isNecessary);
        }

        public CheckerBuilder withStringColor(String key, boolean isNecessary){
            return with(key, StringColor.class, isNecessary);
        }

        /**
         * Returns null rather than an empty array when no rule was added; the array is a new copy
         * of the list but holds the same ParamInfo objects.
         */
        public ParamInfo[] build(){
            if(paramInfoList == null || paramInfoList.isEmpty()){
                return null;
            }
            return paramInfoList.toArray(new ParamInfo[0]);
        }

        private void ensureNotNull(){
            if(paramInfoList == null){
                paramInfoList = new ArrayList<>();
            }
        }
    }

}
