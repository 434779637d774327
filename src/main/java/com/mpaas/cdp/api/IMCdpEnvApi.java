/*
 * Supplies the id of the current user; the default implementation reads it from the advertisement
 * service.
 */
package com.mpaas.cdp.api;

public interface IMCdpEnvApi {
    String userId();
}
