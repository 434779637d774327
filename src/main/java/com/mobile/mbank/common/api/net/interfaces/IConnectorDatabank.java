/*
 * Local store for responses keyed by request, which the task worker reads before a network call
 * and writes after a successful reply.
 */
package com.mobile.mbank.common.api.net.interfaces;

import com.mobile.mbank.common.api.model.request.BaseRequest;

import java.sql.SQLException;

public interface IConnectorDatabank {
    void saveData(BaseRequest baseRequest, String response)throws SQLException;

    String getData(final BaseRequest baseRequest)throws SQLException;

    void deleteData();

    void closeDatabase();
}
