package com.mobile.mbank.common.api.model.request;

/**
 * Per-request settings passed to RpcTaskHelper; all three local database flags start false, so
 * caching is opt-in.
 */
public class BaseRequest<T> {

    private String operationType;

    private boolean allowSaveDb = false; // 是否允许存储本地数据库
    private boolean allowReadDb = false; // 是否允许读本地数据库
    private boolean allowReadDbAndContinue = false; // 是否允许读数据库后并且继续请求

    /**
     * Stays null until setDefaultKey is called.
     */
    private String defaultKey; //默认key键
    public T _requestBody;


    /**
     * set the operation type for operation request
     *
     * @param operationType
     */
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }


    public String getOperationType() {
        return operationType;
    }


    /**
     * set is allow save the databank
     *
     * @param isAllowSaveDb
     */
    public void setIsAllowSaveDb(boolean isAllowSaveDb) {
        this.allowSaveDb = isAllowSaveDb;
    }


    public boolean getIsAllowSaveDb() {
        return allowSaveDb;
    }


    /**
     * set is allow read the data from databank
     *
     * @param isAllowReadDb
     */
    public void setIsAllowReadDb(boolean isAllowReadDb) {
        this.allowReadDb = isAllowReadDb;
    }


    public boolean getIsAllowReadDb() {
        return allowReadDb;
    }

    /**
     * 是否允许读数据库并且继续请求，同时开启读数据库
     *
     * @param isAllowReadDb
     */
    public void setAllowReadDbAndContinue(boolean isAllowReadDb) {
        // Read access is forced on even when false is passed; call setIsAllowReadDb(false)
        // afterwards to turn it off again.
        this.allowReadDb = true;
        this.allowReadDbAndContinue = isAllowReadDb;
    }


    public boolean getAllowReadDbDbAndContinue() {
        return allowReadDbAndContinue;
    }


    /**
     * 设置默认的key
     *
     * @param key
     */
    public void setDefaultKey(String key) {
        this.defaultKey = key;
    }


    /**
     * 获取设置的默认key
     *
     * @return
     */
    public String getDefaultKey() {
        return this.defaultKey;
    }
}
