/*
 * Carries one string, threads_code, through a plain getter and setter; it stays null until set.
 */
package com.mobile.mbank.launcher.h5nebula.bean;

public class ThreadBean {

    private String threads_code;

    public String getThreads_code() {
        return threads_code;
    }

    public void setThreads_code(String threads_code) {
        this.threads_code = threads_code;
    }
}
