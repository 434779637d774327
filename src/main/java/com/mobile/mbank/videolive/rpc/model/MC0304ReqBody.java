/*
 * Declares no fields, so it adds nothing to the request parameters.
 */
package com.mobile.mbank.videolive.rpc.model;

public class MC0304ReqBody {
}
