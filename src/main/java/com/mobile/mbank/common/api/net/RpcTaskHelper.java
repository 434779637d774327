/*
 * Single entry point for RPC work. getInstance creates the helper once, binds it to an
 * RpcTaskWorkerImpl and runs that worker's init. The worker is then connected to an
 * RpcDatabankImpl as its local store. Task execution, interceptors and RPC client registration are
 * forwarded to the worker, while getDataFromDb and setDataToDb use the same databank directly.
 */
package com.mobile.mbank.common.api.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.common.api.data.RpcDatabankImpl;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.impl.RpcTaskWorkerImpl;
import com.mobile.mbank.common.api.net.interfaces.IConnectorDatabank;
import com.mobile.mbank.common.api.net.interfaces.INetTaskWorker;
import com.mobile.mbank.common.api.net.interfaces.IRequestIntercept;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.net.interfaces.IResponseIntercept;
import com.mpaas.mas.adapter.api.MPLogger;

import java.sql.SQLException;

public class RpcTaskHelper {

    private INetTaskWorker iHttpWorker;

    /**
     * volatile, so a thread that sees a non-null instance also sees the worker that init set
     * before publication.
     */
    private static volatile RpcTaskHelper instance = null;

    private RpcDatabankImpl rpcDatabank;

    public static RpcTaskHelper getInstance() {
        if (null == instance) {
            synchronized (RpcTaskHelper.class) {
                if (null == instance) {
                    // The helper is fully initialized before it is assigned to instance, so other
                    // threads never receive a helper without a worker.
                    RpcTaskHelper helper = new RpcTaskHelper();
                    helper.init(new RpcTaskWorkerImpl());
                    instance = helper;

                }
            }
        }
        return instance;
    }


    // Public method to set up the worker; only the first worker is kept
    public synchronized void init(final INetTaskWorker iHttpWorker) {
        if (iHttpWorker == null) {
            throw new IllegalArgumentException("HttpWorker can not be initialized with null");
        }
        // A later init with a different worker is ignored; the first worker stays in place and is
        // not initialized again.
        if (this.iHttpWorker == null) {
            this.iHttpWorker = iHttpWorker;
            this.iHttpWorker.init();
            if (rpcDatabank == null) {
                rpcDatabank = new RpcDatabankImpl();
            }
            // Links the worker to the same databank that getDataFromDb and setDataToDb read and
            // write.
            setConnectDatabank(rpcDatabank);
        }
    }


    //the method will delegate the given task to the configured worker
    public void performTask(final BaseRequest request, Class responseClazz, IResponseCallback iResponseCallback) {

        // Without a worker, the request is dropped and the callback is never invoked.
        if (null != iHttpWorker) {
            iHttpWorker.performTask(request, responseClazz, iResponseCallback);
        }
    }

    /**
     * set the databank used by the worker
     *
     * @param iConnectorDatabank
     */
    public void setConnectDatabank(final IConnectorDatabank iConnectorDatabank) {
        // Requires init to have set iHttpWorker. There is no null check here or in the add methods
        // below.
        iHttpWorker.setConnectDatabank(iConnectorDatabank);
    }


    // Public method to add custom IResponseIntercept
    public void addResponseIntercept(final IResponseIntercept iResponseIntercept) {
        iHttpWorker.addResponseIntercept(iResponseIntercept);
    }

    // Public method to add request IRequestIntercept
    public void addRequestIntercept(final IRequestIntercept iRequestIntercept) {
        iHttpWorker.addRequestIntercept(iRequestIntercept);
    }

    public void addRpcClient(Class clazz){

        iHttpWorker.addRpcClient(clazz);
    }

    // public method to get data from databank
    public String getDataFromDb(BaseRequest baseRequest) {
        if (rpcDatabank != null) {
            // Returns the raw stored text, or null when no databank exists.
            return rpcDatabank.getData(baseRequest);
        }
        return null;
    }

    public <T> T getDataFromDb(BaseRequest baseRequest, Class clazz) {
        T response = null;
        if (rpcDatabank != null && clazz != null) {
            String result = rpcDatabank.getData(baseRequest);
            // Unchecked cast, so the caller's T must match clazz.
            response = (T) JSONObject.parseObject(result, clazz);
        }
        return response;
    }


    // public method to set data to databank
    public void setDataToDb(BaseRequest baseRequest, String result) {
        // Null or empty results are skipped, so this method never writes empty text.
        if (rpcDatabank != null && !TextUtils.isEmpty(result)) {
            try {
                rpcDatabank.saveData(baseRequest, result);
            } catch (SQLException e) {
                // A SQLException is logged and swallowed; the caller gets no signal that saving
                // failed.
                MPLogger.error("setDataToDb", e.fillInStackTrace());
            }
        }
    }


}
