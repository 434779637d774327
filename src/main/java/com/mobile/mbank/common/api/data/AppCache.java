/*
 * Process-wide singleton holding app state in memory: the logged-in user and session ID, a
 * size-bounded LRU of H5 string entries, an unbounded key-object map, and a few flags and URLs.
 * Methods taking a storage flag write through to, or fall back on, the key-value table of
 * AppDatabaseManager. The Native2H5 helpers wrap values in a {"key","data"} JSON envelope that the
 * matching readers unwrap. chinaLifeState is also persisted through AppPreference.
 */
package com.mobile.mbank.common.api.data;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.mobile.mbank.common.api.model.UserBean;
import com.mpaas.mas.adapter.api.MPLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AppCache {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AppCache instance;
    private static final String TAG = "AppCache";
    private volatile UserBean userBean;
    private Boolean guideHome = null;

    /**
     * H5缓存机制
     */
    private final static int MAX_CACHE_SIZE = 5 * 1024 * 1024;
    /**
     * Bounded by total characters rather than entry count: sizeOf returns the value length, so the
     * map keeps at most 5*1024*1024 characters of values before evicting least recently used
     * entries.
     */
    private LruCache<String, String> h5CacheMap = new LruCache<String, String>(MAX_CACHE_SIZE) {
        @Override
        protected int sizeOf(String key, String value) {
            return !TextUtils.isEmpty(value) ? value.length() : 0;
        }
    };
    /**
     * 固定缓存
     */
    private HashMap<String, Object> fixedCacheMap = new HashMap<>();
    /**
     * Held weakly, so getH5BridgeContext returns null once the context has been collected.
     */
    private WeakReference<H5BridgeContext> h5BridgeContextWeakReference;
    private String MPSImageUrl, PBImageUrl;
    private String sessionID;
    private String myServiceFlag;
    private String smartServiceFlag;
    private String chinaLifeState;

    private AppCache() {
    }

    public static AppCache getInstance() {
        if (instance == null) {
            synchronized (AppCache.class) {
                if (instance == null) {
                    instance = new AppCache();
                }
            }
        }
        return instance;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Clearing the user makes isLogin false, and the session ID is reset to an empty string.
     */
    public void logoout() {
        setUserBean(null);
        setSessionID("");
    }

    public boolean isLogin() {
        return userBean != null;
    }

    public void setH5MemoryCache(String key, String value) {
        if (!TextUtils.isEmpty(key) && h5CacheMap != null) {
            // An empty value deletes the key instead of being stored, so no stored entry has size
            // zero.
            if (TextUtils.isEmpty(value)) {
                h5CacheMap.remove(key);
            } else {
                h5CacheMap.put(key, value);
            }
        }
    }

    public String getH5MemoryCache(String key) {
        return !TextUtils.isEmpty(key) && h5CacheMap != null ? h5CacheMap.get(key) : null;
    }

    public <T> void setNative2H5MemoryCache(String key, T value) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", key);
        jsonObject.put("data", value);
        // Stored as {"key":key,"data":value}; for key "k" and value [1,2] the entry is
        // {"key":"k","data":[1,2]}.
        setH5MemoryCache(key, jsonObject.toJSONString());
    }

    /**
     * 这里返回的数据只有 "data" 字段的值
     *
     * @param key
     * @return
     */
    public String getH5MemoryCache2Native(String key) {
        String result = null;
        if (getH5MemoryCache(key) != null) {
            JSONObject jsonObject = JSON.parseObject(getH5MemoryCache(key));
            if (jsonObject != null) {
                Object dataJson = jsonObject.get("data");
                // Only the data field is re-serialized, so the entry above yields "[1,2]".
                result = JSON.toJSONString(dataJson);
            }
        }
        return result;
    }

    public <T> T getH5MemoryCache2Native(String key, Class<T> clazz) {
        // Parses the unwrapped data JSON into clazz; null when the key is absent.
        return getH5MemoryCache2Native(key) == null ? null : JSON.parseObject(
                getH5MemoryCache2Native(key), clazz);
    }

    /**
     * 将键值对存入缓存，先存到内存中，可根据配置存到手机存储体中
     *
     * @param key
     * @param jsonString
     */
    public void putCache(String key, String jsonString, boolean isSaveDatabase) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Memory is written first and unconditionally; storage only when asked.
        putObject(key, jsonString);
        if (isSaveDatabase) {
            putStorageData(key, jsonString);
        }
    }

    public void putCache(String key, Object object, boolean isSaveDataBase) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        putObject(key, object);
        if (isSaveDataBase) {
            try {
                // A null object is stored as an empty string, which AppDatabaseManager.saveData
                // turns into deleting an existing row.
                if (object == null) {
                    putStorageData(key, "");
                    return;
                }
                String jsonString = JSONObject.toJSONString(object);
                putStorageData(key, jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过键获取数据
     *
     * @param key
     * @return
     */
    public String getCache(String key, boolean isReadDataBase) {
        String value = null;
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        // Memory must hold a String or nothing under this key; any other cached type fails this
        // cast. Storage is read only on a memory miss.
        value = (String) getObject(key);
        if (value == null && isReadDataBase) {
            value = getStorageData(key);
        }
        return value;
    }

    public <T> T getCache(String key, Class<T> clazz, boolean isReadDataBase) {
        T value = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object object = getObject(key);
        // Needs the exact runtime class: a subclass or other type under the key yields null, and
        // since object is not null the storage fallback below is skipped.
        if (object != null && clazz != null && object.getClass() == clazz) {
            value = (T) object;
        }
        if (object == null && isReadDataBase) {
            try {
                String jsonStr = getStorageData(key);
                if (!TextUtils.isEmpty(jsonStr)) {
                    value = JSONObject.parseObject(jsonStr, clazz);
                    // Puts the parsed value back in memory so later reads skip the database.
                    putObject(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public void putStorageData(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            AppDatabaseManager.getInstance().saveData(key, value);
        }
    }

    public String getStorageData(String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            value = AppDatabaseManager.getInstance().getData(key);
        }
        return value;
    }


    public <T> void setNative2H5StorageCache(String key, T value) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", key);
        jsonObject.put("data", value);
        // Same envelope as setNative2H5MemoryCache, but written only to storage.
        putStorageData(key, jsonObject.toJSONString());
    }

    public String getH5StorageCache2Native(String key) {
        String result = null;
        if (getStorageData(key) != null) {
            JSONObject jsonObject = JSON.parseObject(getStorageData(key));
            if (jsonObject != null) {
                Object dataJson = jsonObject.get("data");
                result = JSON.toJSONString(dataJson);
            }
        }
        return result;
    }

    public void setH5BridgeContext(H5BridgeContext h5BridgeContext) {
        // A null context is ignored, leaving any previous reference in place.
        if (h5BridgeContext != null) {
            if (this.h5BridgeContextWeakReference != null) {
                this.h5BridgeContextWeakReference.clear();
                this.h5BridgeContextWeakReference = null;
            }
            this.h5BridgeContextWeakReference = new WeakReference<>(h5BridgeContext);
        }
    }

    public H5BridgeContext getH5BridgeContext() {
        return h5BridgeContextWeakReference != null ? h5BridgeContextWeakReference.get() : null;
    }

    public void putObject(String key, Object object) {
        if (fixedCacheMap != null && !TextUtils.isEmpty(key)) {
            fixedCacheMap.put(key, object);
        }
    }

    public Object getObject(String key) {
        Object data = null;
        if (!TextUtils.isEmpty(key)) {
            data = fixedCacheMap.get(key);
        }
        return data;
    }

    public void putObject(Class clazz, Object object) {
        if (clazz != null) {
            // Keyed by the fully qualified class name, so getObject with the same class reads it
            // back.
            putObject(clazz.getName(), object);
        }
    }

    public <T> T getObject(Class<T> clazz) {
        return clazz != null ? (T) getObject(clazz.getName()) : null;
    }

    public void setMPSImageUrl(String imageUrl) {
        // Empty input is ignored, so neither image URL can be cleared through its setter.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        this.MPSImageUrl = imageUrl;
    }

    public String getMPSImageUrl() {
        return MPSImageUrl;
    }

    public void setPBImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.PBImageUrl = url;
    }

    public String getPBImageUrl() {
        return PBImageUrl;
    }

    /**
     * 设置sessionID
     *
     * @param id
     */
    public void setSessionID(String id) {
        MPLogger.debug(TAG, "SET mp_sId");
        // Assigns only when the id differs from the current value; getSessionID turns an unset
        // value into "".
        if (!id.equals(AppCache.getInstance().getSessionID())) {
            this.sessionID = id;
        }
    }

    public String getSessionID() {
        return sessionID != null ? sessionID : "";
    }

    public String getChinaLifeState() {
        // Logged-out users read "N" without the cached or stored value being touched.
        if (!isLogin()) {
            return "N";
        } else {
            if (null == chinaLifeState) {
                // Loaded lazily once from preferences with default "N"; afterwards the field wins
                // over the stored preference until setChinaLifeState changes it.
                chinaLifeState = AppPreference.getInstance().getSharePreferences("chinaLifeState", "N");
            }
            return chinaLifeState;
        }
    }

    public void setChinaLifeState(String state) {
        if (null == state) {
            // Null maps to "N", and the result is saved to preferences as well as kept in the
            // field.
            this.chinaLifeState = "N";
        } else {
            this.chinaLifeState = state;
        }
        AppPreference.getInstance().setSharedPreferences("chinaLifeState", chinaLifeState);

    }
}
