package com.mpaas.cdp.iml;

/**
 * Behaviour reporting for logging libraries with the newer behaviour API. The behaviours go to
 * the same behaviour logger as in NoMPaasMdapApi.
 */
public class DefaultMCdpMdapApi extends NoMPaasMdapApi {
}
