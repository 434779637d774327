/*
 * Plain field holders, one per request, that a caller fills before passing them to the matching
 * MtcEngine method, which reads them into engine arguments or hand-built JSON. Nothing here sets
 * defaults, checks values or copies them. Some field names differ from the JSON keys MtcEngine
 * writes; for example, KeepAliveParam's iRole goes out as "role".
 */
package com.zenrimex.cloud;

/**
 * Parameters of the engine requests that {@link MtcEngine} sends.
 */
class JCParam {
    static class JCGuestExtraParam {
        String callNumber, serialNumber, displayName, token, extraInfo, svcResolution;
        int maxResolution, maxFrameRate, cdFrameRate, cdIBitrate, cdRecordResolution;
        int cdIntellegenceMergeMode, cdVideoMergeMode, cdVideoHeight, cdVideoWidth;
        float wholeRatio;
    }

    static class RequestUrgentParam {
        String serialNumber;
    }

    static class QueryWaitCountParam {
        String serialNumber;
    }

    static class InsertStorageRecordParam {
        String serialNumber, storagePath;
        int fileType, fileSize, expireTime;
    }

    static class ChenckInParam {
        String groupId, userId;
        int roleType;
    }

    static class SetVerifyResultParam {
        String serialNumber, reason;
        boolean pass;
    }

    /** type: 0 invite received, 1 invite cancelled, 2 joined, 3 left or failed, 4 break, 5 resume. */
    static class ApplyParam {
        int type;
    }

    static class QueryAgentsParam {
        String groupId;
    }

    static class TransferParam {
        String jsmId, toUserId;
        int type;
    }

    static class ApplyUrgentParam {
        String serialNumber, callerNumber;
        boolean agree;
    }

    static class KeepAliveParam {
        int iRole, iState;
        String pcGroupId, pcStaffId;
    }

    /** type: 0 upload, 1 download, 2 cancel. */
    static class FileDeal {
        /**
         * MtcEngine.dealFile reads path and expireTime for an upload and uri and path for a
         * download, and treats any type other than 0 or 1 as a cancel of sessId.
         */
        int type, expireTime, sessId;
        String path, uri;
    }
}
