/*
 * Contract for a request executor: init prepares its state, addRpcClient registers RPC interfaces,
 * interceptors and a databank are attached, and performTask runs a request and reports the result
 * through a callback.
 */
package com.mobile.mbank.common.api.net.interfaces;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public interface INetTaskWorker {

    void init();

    void performTask(final BaseRequest request, final Class responseClass, final IResponseCallback iResponseCallback);

    void setConnectDatabank(IConnectorDatabank iConnectorDatabank);

    void addResponseIntercept(IResponseIntercept iResponseIntercept);

    void addRequestIntercept(IRequestIntercept iRequestIntercept);

    void removeResponseIntercept(IResponseIntercept iResponseIntercept);

    void removeRequestIntercept(IRequestIntercept iRequestIntercept);

    void addRpcClient(Class clazz);
}
