/*
 * Defines how the financial-calendar screen and its presenter talk to each other. The presenter
 * side takes a user and a time range, or event details, and sends requests. The view side gets
 * loading toggles, and its results arrive as a status string, an error message and a typed body.
 */
package com.mobile.mbank.financialcalendar.rpc;

import android.content.Context;

import com.mobile.mbank.financialcalendar.rpc.model.FC0004BodyResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0007BodyResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0012ParamBean;

import java.util.List;

public class FinanceContract {
    public interface view {
        void showLoading();
        void hideLoading();
        /**
         * The status wording, and whether the body is null, depend on the implementing presenter
         * method.
         */
        void onResponseData(String status, String errMsg, FC0004BodyResultBean bodyResultBean);

        void onResponseTagData(String status, String errMsg, FC0007BodyResultBean resultBean);
    }

    public interface presenter {
        void doGetData(Context context, String userId, String timeBegin, String timeEnd);
        void doGetCalendarMark(Context context, String userId, String timeBegin, String timeEnd,boolean needLoading);
        void doUpdateEventList(Context context,List<FC0012ParamBean> datas);            // 批量更新事件状态
        void doUpdateEvent(Context context, String toDoEventId, String noticeTime, String eventTypeId, String eventTitle);   // 更新单个事件状态

        void doGetFutureData(Context context,String userId, String timeBegin, String timeEnd);               // 获取未来事件列表
    }
}
