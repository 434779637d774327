/*
 * Caches RPC responses in the RpcHistory table, one row per request, under a key from
 * getRequestMd5. saveData inserts or overwrites the Base64-encoded response, and getData returns
 * the decoded text. A request that cannot be keyed, or that has no row, gives null. Requests with
 * no body, or with neither a default key nor a non-empty "body" field, are never saved or found.
 */
package com.mobile.mbank.common.api.data;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.util.MD5Util;
import com.mobile.mbank.common.api.gdbean.RpcHistory;
import com.mobile.mbank.common.api.greendao.DaoSession;
import com.mobile.mbank.common.api.greendao.RpcHistoryDao;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.interfaces.IConnectorDatabank;
import com.mpaas.mas.adapter.api.MPLogger;

import java.sql.SQLException;
import java.util.List;

public class RpcDatabankImpl implements IConnectorDatabank {


    private static final String TAG = "RpcDatabankImpl";
    private DaoSession mDaoSession;

    public RpcDatabankImpl() {
        // The session comes from DatabaseHelper, so this class shares that helper's database
        // rather than opening its own.
        this.mDaoSession = DatabaseHelper.getHelper().getmDaoSession();
    }

    //查询某个数据是否存在
    public boolean isRpcExit(String request) {
        List<RpcHistory> lists = this.mDaoSession.getRpcHistoryDao().queryBuilder()
                .where(RpcHistoryDao.Properties.Name.eq(request)).list();
        return lists != null && lists.size() > 0;
    }

    //通过名称查找数据库中的值
    public RpcHistory queryByName(String request) {
        List<RpcHistory> list = this.mDaoSession.getRpcHistoryDao().queryBuilder()
                .where(RpcHistoryDao.Properties.Name.eq(request)).list();
        // Assumes a matching row, since an empty result throws here; both callers check isRpcExit
        // first.
        return list.get(0);
    }

    @Override
    public void deleteData() {

    }

    @Override
    public String getData(BaseRequest baseRequest) {
        String result = null;
        String md5Reuqest = getRequestMd5(baseRequest);
        String operationType = baseRequest.getOperationType();
        MPLogger.debug(TAG, "get request = " + operationType + " md5Reuqest = " + md5Reuqest);
        if (!TextUtils.isEmpty(md5Reuqest) && isRpcExit(md5Reuqest)) {
            RpcHistory rpcHistory = queryByName(md5Reuqest);
            // Decodes the Base64 text written by saveData back into the response string using the
            // platform default charset.
            byte[] respones = Base64.decode(rpcHistory.getValue().getBytes(), Base64.DEFAULT);
            result = new String(respones);
            MPLogger.debug(TAG, "get request = " + operationType + " response = " + result);
        }
        return result;
    }

    @Override
    public void saveData(BaseRequest baseRequest, String response) throws SQLException {
        String md5Reuqest = getRequestMd5(baseRequest);
        String operationType = baseRequest.getOperationType();
        MPLogger.debug(TAG, "save request = " + operationType + " md5Reuqest = " + md5Reuqest);
        if (TextUtils.isEmpty(md5Reuqest)) {
            return;
        }
        // Empty responses are skipped, so a stored entry is never cleared here and the previous
        // response stays.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (!isRpcExit(md5Reuqest)) {//创建
            RpcHistory rpcHistory = new RpcHistory();
            byte[] value = Base64.encode(response.getBytes(), Base64.DEFAULT);
            rpcHistory.setName(md5Reuqest);
            rpcHistory.setValue(new String(value));
            this.mDaoSession.insert(rpcHistory);
            MPLogger.debug(TAG, "save request = " + operationType + " create ");
        } else {
            RpcHistory rpcHistory = queryByName(md5Reuqest);
            byte[] value = Base64.encode(response.getBytes(), Base64.DEFAULT);
            // Overwrites the cached response in place, keeping one row per key.
            rpcHistory.setValue(new String(value));
            this.mDaoSession.update(rpcHistory);
            MPLogger.debug(TAG, "save request = " + operationType + " update ");
        }
    }

    @Override
    public void closeDatabase() {

    }

    //请求接口的类型 + 请求体
    private String getRequestMd5(BaseRequest baseRequest) {
        if (baseRequest == null) {
            return null;
        }
        if (baseRequest._requestBody == null) {
            return null;
        }

        // A non-empty default key takes precedence, so all requests sharing it map to one cached
        // row whatever their body.
        if (!TextUtils.isEmpty(baseRequest.getDefaultKey())) {
            return MD5Util.encrypt(baseRequest.getDefaultKey());
        }

        String operationType = baseRequest.getOperationType();
        // Round-trips the body through JSON so the "body" field can be read as a string whatever
        // type holds it.
        String requestBody = JSONObject.toJSONString(baseRequest._requestBody);
        try {
            JSONObject json = JSONObject.parseObject(requestBody);
            String tempRequestBodyWithJsonString = json.getString("body");
            if (!TextUtils.isEmpty(tempRequestBodyWithJsonString)) {
                // For operation type "op.query" and body text {"id":1} the key is
                // "op.query_{"id":1}", so the same operation with a different body gets its own
                // entry.
                String key = operationType + "_" + tempRequestBodyWithJsonString;
                MPLogger.debug(TAG, "key = " + key);
                return MD5Util.encrypt(key);
            }
        } catch (Exception e) {
            // Parse failures are printed and fall through to null, leaving the request uncached.
            e.printStackTrace();
        }
        return null;
    }


}
