package alipay.yunpushcore.rpc;

/** Stand-in for the push server's result (answered by the gateway stand-in). */
public class ResultPbPB {
    public Boolean success;
    public String code;
    public String message;
}
