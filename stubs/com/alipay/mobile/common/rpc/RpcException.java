package com.alipay.mobile.common.rpc;

/** Stand-in for the RPC error: a code and a message from the gateway (or the transport). */
public class RpcException extends RuntimeException {

    /** The gateway has no answer for the operation type (no answer file in the gateway folder). */
    public static final int NO_ANSWER = 1001;

    private final int code;

    public RpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
