/*
 * Runs RPC requests on a background executor and posts the outcome to the main thread. It uses the
 * request's operation-type string to find a registered RPC proxy that declares the matching
 * annotated method, then invokes that method reflectively. init must run first to create the
 * method and client maps and the interceptor lists; addRpcClient then fills the maps, and
 * performTask reads them. Each task passes through request interceptors, an optional cache read
 * through IConnectorDatabank, the network call, a cache write on success, response interceptors,
 * and finally sendResultCallback, which turns a result code into onResponse or onFailure.
 */
package com.mobile.mbank.common.api.net.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mobile.mbank.common.api.model.BaseResponseBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.interfaces.IConnectorDatabank;
import com.mobile.mbank.common.api.net.interfaces.INetTaskWorker;
import com.mobile.mbank.common.api.net.interfaces.IRequestIntercept;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.net.interfaces.IResponseIntercept;
import com.mobile.mbank.common.api.utils.ThreadUtils;
import com.mpaas.mas.adapter.api.MPLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class RpcTaskWorkerImpl implements INetTaskWorker {
    // rpc请求超时时间 3min
    private static final int RPC_TIME_OUT = 180000;
    /**
     * Result codes passed to sendResultCallback: only RESULT_SUCCESS leads to onResponse, and
     * every other value, including codes taken from an RpcException, leads to onFailure.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_DATABANK_FAIL = -2;
    public static final int RESULT_NUKNOW_FAIL = -3;

    private final static String TAG = "RpcTaskWorkerImpl";

    /**
     * Shared RPC-scheduled pool from ThreadUtils; performTask does nothing once it is missing or
     * shut down.
     */
    private ThreadPoolExecutor taskExecutor;
    /**
     * Bound to the main looper so every callback runs on the UI thread.
     */
    private Handler mHandler;
    /**
     * Maps an operation type to the first annotated method registered for it; filled by
     * addRpcClient and read by performTask.
     */
    private Map<String, Method> methodMap;
    /**
     * One RPC proxy per registered interface class, each with its timeout already set to
     * RPC_TIME_OUT.
     */
    private Map<Class, Object> rpcClientEntrys;
    private List<IResponseIntercept> iResponseIntercepts;
    private List<IRequestIntercept> iRequestIntercepts;
    private IConnectorDatabank iConnectorDatabank;

    public RpcTaskWorkerImpl() {
        mHandler = new Handler(Looper.getMainLooper());
        if (taskExecutor == null) {
            taskExecutor = ThreadUtils.getInstance().getTaskExecutor(TaskScheduleService.ScheduleType.RPC);
        }
    }

    /**
     * Creates the maps and lists; until this runs, addRpcClient and the add-interceptor methods do
     * nothing because they check for null.
     */
    @Override
    public void init() {
        iResponseIntercepts = new ArrayList<IResponseIntercept>();
        iRequestIntercepts = new ArrayList<IRequestIntercept>();
        methodMap = new ConcurrentHashMap<>();
        rpcClientEntrys = new ConcurrentHashMap<>();
    }

    /**
     * Returns silently, with no callback, when the callback or request is null or the executor is
     * missing or shut down; otherwise all the work below runs on an executor thread.
     */
    @Override
    public void performTask(final BaseRequest request, final Class responseClass, final IResponseCallback iResponseCallback) {
        if (iResponseCallback == null || request == null || taskExecutor == null || taskExecutor.isShutdown()) {
            return;
        }
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String operationType = request.getOperationType();
                    String result = null;
                    Object t = null;

                    boolean dbSuccess = false; //是否读取数据库成功
                    Object rpcClientInstance = null;
                    Method method = null;
                    // 在已注册的rpc代理中查找实现该operationType方法的实例
                    if (!TextUtils.isEmpty(operationType) && methodMap.get(operationType) != null && rpcClientEntrys != null) {
                        // The map holds a Method taken from the interface, so the public method
                        // with the same name and parameter types is looked up again on each
                        // proxy's own class so that it can be invoked on that object.
                        Method _method = methodMap.get(operationType);
                        // Every registered proxy is checked, and a miss leaves the earlier method
                        // and instance unchanged, so when several proxies declare the method the
                        // last match in the map's iteration order is used.
                        for (Map.Entry<Class, Object> rpcClient : rpcClientEntrys.entrySet()) {
                            if (rpcClient != null) {
                                Object rpcClientEntry = rpcClient.getValue();
                                try {
                                    method = rpcClientEntry.getClass().getMethod(_method.getName(), _method.getParameterTypes());
                                    if (method != null) {
                                        rpcClientInstance = rpcClientEntry;
                                    }
                                } catch (NoSuchMethodException e) {
                                    MPLogger.info(TAG, rpcClientEntry.getClass().getName() + " no such method : " + _method.getName());
                                }
                            }
                        }
                    }
                    // With no matching proxy the task only logs an error and ends without any
                    // callback.
                    if (rpcClientInstance != null && method != null) {
                        if (iRequestIntercepts != null && !iRequestIntercepts.isEmpty()) {
                            for (int i = 0; i < iRequestIntercepts.size(); i++) {
                                try {
                                    // A true return stops the task with no callback; an
                                    // interceptor that throws is logged and the next one still
                                    // runs.
                                    if (iRequestIntercepts.get(i).requestIntercept(rpcClientInstance, request)) {
                                        return;
                                    }
                                } catch (Throwable e) {
                                    MPLogger.error(TAG, e);
                                }
                            }
                        }
                        // Cache read: a non-empty stored string is parsed into responseClass and
                        // delivered at once as a success.
                        if (iConnectorDatabank != null && request.getIsAllowReadDb()) {
                            result = iConnectorDatabank.getData(request);
                            if (!TextUtils.isEmpty(result)) {
                                t = JSONObject.parseObject(result, responseClass);
                                sendResultCallback(RESULT_SUCCESS, t, iResponseCallback);
                                dbSuccess = true;
                                // When the request asks to continue after a cache hit, the network
                                // call still runs and may refresh the cache and reach the response
                                // interceptors, but dbSuccess keeps its result from being
                                // delivered a second time.
                                if (!request.getAllowReadDbDbAndContinue()) {
                                    return;
                                }
                            }
                        }
                        if (method != null) {
                            result = (String) method.invoke(rpcClientInstance, request);
                        } else {
                            MPLogger.error(TAG, "method getAnnotation operationType is null");
                        }
                        // An empty network result leaves t as it was, which is null unless a cache
                        // hit set it, and that value is what the final onResponse receives.
                        if (!TextUtils.isEmpty(result)) {
                            t = JSONObject.parseObject(result, responseClass);
                        }

                        // Only responses whose header errorCode is the string "0" are cached, and
                        // the raw JSON string is stored, not the parsed object.
                        if (iConnectorDatabank != null && request.getIsAllowSaveDb() && t instanceof BaseResponseBean) {
                            if (((BaseResponseBean) t).header != null && TextUtils.equals(((BaseResponseBean) t).header.errorCode, "0")) {
                                iConnectorDatabank.saveData(request, result);
                            }
                        }

                        // Each interceptor gets the parsed response cast to BaseResponseBean;
                        // anything it throws, including a failed cast, is logged and the loop goes
                        // on.
                        if (iResponseIntercepts != null && !iResponseIntercepts.isEmpty()) {
                            for (int i = 0; i < iResponseIntercepts.size(); i++) {
                                try {
                                    iResponseIntercepts.get(i).responseIntercept((BaseResponseBean) t);
                                } catch (Throwable e) {
                                    MPLogger.error(TAG, e);
                                }
                            }
                        }

                        if (!dbSuccess) {
                            sendResultCallback(RESULT_SUCCESS, t, iResponseCallback);
                        }
                    } else {
                        MPLogger.error(TAG, "can not find operation " + operationType + " client");
                    }
                } catch (RpcException e) {
                    // Failures are sorted by exception type: an RpcException keeps its own code
                    // and message, reflection access errors become RESULT_FAIL, and database
                    // errors and any other Exception become RESULT_DATABANK_FAIL.
                    sendResultCallback(e.getCode(), e.getMessage(), iResponseCallback);
                    MPLogger.error(TAG, e.fillInStackTrace());
                } catch (IllegalAccessException e) {
                    sendResultCallback(RESULT_FAIL, e.getMessage(), iResponseCallback);
                    MPLogger.error(TAG, e.fillInStackTrace());
                } catch (InvocationTargetException e) {
                    // Exceptions thrown inside the reflective call arrive wrapped, and unwrapping
                    // them lets a network RpcException report its own code instead of the generic
                    // RESULT_FAIL.
                    Throwable throwable = e.getTargetException();
                    if (throwable != null && throwable instanceof RpcException) {
                        sendResultCallback(((RpcException) throwable).getCode(), ((RpcException) throwable).getMessage(), iResponseCallback);
                    } else {
                        sendResultCallback(RESULT_FAIL, e.getMessage(), iResponseCallback);
                    }
                    MPLogger.error(TAG, e.fillInStackTrace());
                } catch (SQLException e) {
                    sendResultCallback(RESULT_DATABANK_FAIL, e.getMessage(), iResponseCallback);
                    MPLogger.error(TAG, e.fillInStackTrace());
                } catch (Exception e) {
                    sendResultCallback(RESULT_DATABANK_FAIL, e.getMessage(), iResponseCallback);
                    MPLogger.error(TAG, e.fillInStackTrace());
                }
            }
        });
    }

    @Override
    public void setConnectDatabank(IConnectorDatabank iConnectorDatabank) {
        this.iConnectorDatabank = iConnectorDatabank;
    }

    @Override
    public void addResponseIntercept(IResponseIntercept iResponseIntercept) {
        if (iResponseIntercepts != null && iResponseIntercept != null) {
            iResponseIntercepts.add(iResponseIntercept);
        }
    }

    @Override
    public void addRequestIntercept(IRequestIntercept iRequestIntercept) {
        if (iRequestIntercept != null && iRequestIntercepts != null) {
            iRequestIntercepts.add(iRequestIntercept);
        }
    }

    @Override
    public void removeResponseIntercept(IResponseIntercept iResponseIntercept) {
        if (iResponseIntercept != null && iResponseIntercepts != null && !iResponseIntercepts.isEmpty()) {
            iResponseIntercepts.remove(iResponseIntercept);
        }
    }

    @Override
    public void removeRequestIntercept(IRequestIntercept iRequestIntercept) {
        if (iRequestIntercept != null && iRequestIntercepts != null && !iRequestIntercepts.isEmpty()) {
            iRequestIntercepts.remove(iRequestIntercept);
        }
    }

    /**
     * Registers an RPC interface: it creates and stores its proxy, then indexes each public method
     * that has a non-empty OperationType value. An operation type that is already present keeps
     * its earlier method, so the interface registered first wins.
     */
    @Override
    public void addRpcClient(Class clazz) {
        if (clazz == null || methodMap == null) {
            return;
        }
        addRpcClientEntity(clazz);
        Method[] methods = clazz.getMethods();
        if (methods != null && methods.length > 0) {
            for (int i = 0; i < methods.length; i++) {
                OperationType operationType = methods[i].getAnnotation(OperationType.class);
                if (operationType != null && operationType.value() != null &&
                        !TextUtils.isEmpty(operationType.value()) && !methodMap.containsKey(operationType.value())) {
                    methodMap.put(operationType.value(), methods[i]);
                }
            }
        }
    }

    /**
     * Gets the proxy from the framework's RpcService and sets its timeout before storing it; a
     * null proxy is not stored, and a class that is already stored keeps its first proxy.
     */
    private void addRpcClientEntity(Class clazz) {
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
        Object clientInstance = rpcService.getRpcProxy(clazz);
        if (clientInstance != null) {
            rpcService.getRpcInvokeContext(clientInstance).setTimeout(RPC_TIME_OUT);
            if (rpcClientEntrys != null && !rpcClientEntrys.containsKey(clazz)) {
                rpcClientEntrys.put(clazz, clientInstance);
            }
        }
    }

    /**
     * Posts to the main thread: RESULT_SUCCESS calls onResponse with the object, and any other
     * code calls onFailure, casting t to String as the message. Nothing is posted when the
     * callback is null.
     */
    public void sendResultCallback(final int what, final Object t, final IResponseCallback iResponseCallback) {
        if (iResponseCallback != null) {
            if (what == RESULT_SUCCESS) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iResponseCallback.onResponse(t);
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iResponseCallback.onFailure(what, (String) t);
                    }
                });
            }
        }
    }
}
