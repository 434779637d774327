package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for an event (a JSAPI call or a container event) sent to the plugins of a page. */
public class H5Event {

    /** Bridge errors: code sent as "error", name as "errorMessage". */
    public enum Error {
        NONE(0), NOT_FOUND(1), INVALID_PARAM(2), UNKNOWN_ERROR(3), FORBIDDEN(4);

        private final int code;

        Error(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }
    }

    private final String action;
    private final JSONObject param;
    private final H5CoreNode target;
    private final Activity activity;

    public H5Event(String action, JSONObject param, H5CoreNode target, Activity activity) {
        this.action = action;
        this.param = param == null ? new JSONObject() : param;
        this.target = target;
        this.activity = activity;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public H5CoreNode getTarget() {
        return target;
    }

    public Activity getActivity() {
        return activity;
    }

    public H5Page getH5page() {
        return target instanceof H5Page ? (H5Page) target : null;
    }

    @Override
    public String toString() {
        return action + " " + param;
    }
}
