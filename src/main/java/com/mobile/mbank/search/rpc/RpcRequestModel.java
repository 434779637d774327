/*
 * Static factories that each build a new request object for one transaction code. Each sets the
 * operation type string and writes fixed values into the header and body of the request's
 * `_requestBody`, leaving every other field for the caller. Nothing is cached or shared between
 * calls, so each call returns an independent object that the caller may change freely. The MP5178
 * and MP5044 factories also copy the current session ID from AppCache. MP5998 is the only factory
 * that takes arguments.
 */
package com.mobile.mbank.search.rpc;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.search.rpc.request.Mp5044DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5178DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5529DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5624DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5635DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5936DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5937DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5998DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp6000DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp6036DoPostReq;
import com.mobile.mbank.search.rpc.request.Tc0009DoPostReq;

/**
 * RpcRequestModel<br/>
 * 提炼封装RPC请求参数
 *
 */
public final class RpcRequestModel {


    /**
     * The transaction code appears three times: as the suffix of the operation type, in
     * header.transCode and in body.tranCode. For example, "com.ifp.MP5624" ends in "MP5624",
     * matching both code fields. If one is edited without the others, they stop agreeing.
     */
    public static Mp5624DoPostReq getMp5624DoPostReq() {
        Mp5624DoPostReq doPostReq = new Mp5624DoPostReq();
        // Each write below assumes the request's constructor put an Mp5624Param in _requestBody;
        // any other type fails with ClassCastException. Every factory in this class follows the
        // same pattern.
        doPostReq.setOperationType("com.ifp.MP5624");
        doPostReq._requestBody.header.type = "J";
        doPostReq._requestBody.header.transCode = "MP5624";
        doPostReq._requestBody.body.srcChannel = "CS";
        doPostReq._requestBody.body.tranCode = "MP5624";
        return doPostReq;
    }



    /**
     * 封装RPC请求参数
     * @return
     */
    public static Mp5529DoPostReq getMp5529PostRequest() {
        // Unlike MP5624, this factory writes no body tranCode and no header session ID. On the
        // body side only srcChannel is set.
        Mp5529DoPostReq doPostReq = new Mp5529DoPostReq();

        doPostReq.setOperationType("com.ifp.MP5529");
        doPostReq._requestBody.header.type="J";
        doPostReq._requestBody.header.transCode="MP5529";
        doPostReq._requestBody.body.srcChannel = "CS";
        return doPostReq;
    }


    
    /**
     * 封装RPC请求参数
     * @return
     */
    public static Mp5178DoPostReq getMp5178PostRequest() {
        Mp5178DoPostReq mp5178DoPostReq = new Mp5178DoPostReq();

        mp5178DoPostReq.setOperationType("com.ifp.MP5178");
        mp5178DoPostReq._requestBody.header.type="J";
        mp5178DoPostReq._requestBody.header.transCode="MP5178";
        mp5178DoPostReq._requestBody.body.srcChannel = "CS";
        // The session ID is read from the AppCache singleton when this factory runs and is stored
        // as a value. A request built before the session changes therefore keeps the older ID, so
        // build it just before use.
        mp5178DoPostReq._requestBody.header.mp_sId = AppCache.getInstance().getSessionID();
        return mp5178DoPostReq;
    }



    /**
     * 封装RPC请求参数
     * @return
     */
    public static Mp5044DoPostReq getMp5044PostRequest() {
        Mp5044DoPostReq mp5044DoPostReq = new Mp5044DoPostReq();
        mp5044DoPostReq.setOperationType("com.ifp.MP5044");
        mp5044DoPostReq._requestBody.header.type="J";
        mp5044DoPostReq._requestBody.header.transCode="MP5044";
        // As in MP5178, the header takes the session ID as it stands at this call. This factory
        // also sets body.tranCode, which MP5178 does not.
        mp5044DoPostReq._requestBody.header.mp_sId = AppCache.getInstance().getSessionID();
        mp5044DoPostReq._requestBody.body.srcChannel = "CS";
        mp5044DoPostReq._requestBody.body.tranCode = "MP5044";
        return mp5044DoPostReq;
    }

    /**
     * MP5635请求参数
     * @return
     */
    public static Mp5635DoPostReq getMp5635PostRequest() {
        Mp5635DoPostReq mp5635DoPostReq = new Mp5635DoPostReq();
        mp5635DoPostReq.setOperationType("com.ifp.MP5635");
        mp5635DoPostReq._requestBody.header.type="J";
        mp5635DoPostReq._requestBody.header.transCode="MP5635";
        mp5635DoPostReq._requestBody.body.srcChannel = "CS";
        mp5635DoPostReq._requestBody.body.tranCode = "MP5635";
        // The body gets a fixed pactNo literal next to the channel and code. A caller that needs
        // another agreement number must overwrite it after this call.
        mp5635DoPostReq._requestBody.body.pactNo = "MB20180528";
        return mp5635DoPostReq;
    }



    /**
     * 封装MP6000请求参数
     * @return
     */
    public static Mp6000DoPostReq getMp6000PostRequest() {
        Mp6000DoPostReq mp6000DoPostReq = new Mp6000DoPostReq();

        // Here the header's transCode is written before its type. These are plain field
        // assignments, so their order has no effect on the result.
        mp6000DoPostReq.setOperationType("com.ifp.MP6000");
        mp6000DoPostReq._requestBody.header.transCode = "MP6000";
        mp6000DoPostReq._requestBody.header.type = "J";
        mp6000DoPostReq._requestBody.body.srcChannel = "CS";
        mp6000DoPostReq._requestBody.body.tranCode = "MP6000";

        return mp6000DoPostReq;
    }



    /**
     * 封装MP5936请求参数
     * @return
     */
    public static Mp5936DoPostReq getMp5936PostRequest() {
        Mp5936DoPostReq mp5936DoPostReq = new Mp5936DoPostReq();

        // Builds the same pattern as MP6000 and MP5937: operation type, header code and type, body
        // channel and body code.
        mp5936DoPostReq.setOperationType("com.ifp.MP5936");
        mp5936DoPostReq._requestBody.header.transCode = "MP5936";
        mp5936DoPostReq._requestBody.header.type = "J";
        mp5936DoPostReq._requestBody.body.srcChannel = "CS";
        mp5936DoPostReq._requestBody.body.tranCode = "MP5936";

        return mp5936DoPostReq;
    }



    /**
     * 封装MP5937请求参数
     * @return
     */
    public static Mp5937DoPostReq getMp5937PostRequest() {
        Mp5937DoPostReq mp5937DoPostReq = new Mp5937DoPostReq();

        mp5937DoPostReq.setOperationType("com.ifp.MP5937");
        mp5937DoPostReq._requestBody.header.transCode = "MP5937";
        mp5937DoPostReq._requestBody.header.type = "J";
        mp5937DoPostReq._requestBody.body.srcChannel = "CS";
        mp5937DoPostReq._requestBody.body.tranCode = "MP5937";

        return mp5937DoPostReq;
    }


    /**
     * 封装新的搜索请求参数
     * @param keywords //搜索关键字
     * @param searchRange //搜索范围
     * @return
     */
    public static Mp5998DoPostReq getMp5998PostRequest(String keywords, String searchRange) {
        // keywords and searchRange are stored as given, with no trimming and no null check, so a
        // null or empty keyword reaches the body unchanged. searchRange goes into the body field
        // type1. Unlike the channel-setting factories, this one writes no srcChannel and no
        // tranCode.
        Mp5998DoPostReq mp5998DoPostReq = new Mp5998DoPostReq();
        mp5998DoPostReq.setOperationType("com.ifp.MP5998");
        mp5998DoPostReq._requestBody.header.type = "J";
        mp5998DoPostReq._requestBody.header.transCode = "MP5998";
        mp5998DoPostReq._requestBody.body.keyWord = keywords;
        mp5998DoPostReq._requestBody.body.type1 = searchRange;
        return mp5998DoPostReq;
    }



    /**
     * 封装MP6036请求参数
     * @return
     */
    public static Mp6036DoPostReq getMp6036PostRequest() {
        Mp6036DoPostReq mp6036DoPostReq = new Mp6036DoPostReq();

        mp6036DoPostReq.setOperationType("com.ifp.MP6036");
        mp6036DoPostReq._requestBody.header.type="J";
        mp6036DoPostReq._requestBody.header.transCode="MP6036";
        mp6036DoPostReq._requestBody.body.srcChannel = "CS";
        // The pactNo literal here differs from the one MP5635 uses. No tranCode is written for
        // this code.
        mp6036DoPostReq._requestBody.body.pactNo = "MB_SMARTSEARCH";
        return mp6036DoPostReq;
    }



    /**
     * 封装TC0009请求参数
     * @return
     */
    public static Tc0009DoPostReq getTc0009PostRequest() {
        // Only the header is written. The keyword and paging fields stay null for the caller.
        Tc0009DoPostReq tc0009DoPostReq = new Tc0009DoPostReq();

        tc0009DoPostReq.setOperationType("com.ifp.TC0009");

        tc0009DoPostReq._requestBody.header.type="J";
        tc0009DoPostReq._requestBody.header.transCode="TC0009";

        return tc0009DoPostReq;
    }



}
