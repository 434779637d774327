package com.alipay.mobile.common.logging.api;

/** Stand-in for the framework's logger factory (everything goes to android.util.Log). */
public class LoggerFactory {

    private static final TraceLogger TRACE = new TraceLogger();
    private static final BehavorLogger BEHAVOR = new BehavorLogger();
    private static final LogContext CONTEXT = new LogContext();

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    public static LogContext getLogContext() {
        return CONTEXT;
    }

    /** The full logger; this stand-in has only the behaviour logger. */
    public static Object getMpaasLogger() {
        return BEHAVOR;
    }
}
