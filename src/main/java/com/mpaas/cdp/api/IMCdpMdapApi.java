/*
 * Sends behaviour records (page opens, events, clicks, exposures); MdapUtil fills a Behavor and
 * reports it through event.
 */
package com.mpaas.cdp.api;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public interface IMCdpMdapApi {
    void openPage(Behavor behavor);

    void event(String eventId, Behavor behavor);

    void click(Behavor behavor);

    void exposure(Behavor behavor);
}
