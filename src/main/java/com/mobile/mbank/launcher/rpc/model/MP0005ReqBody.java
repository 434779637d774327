/*
 * Empty request body, so the MP0005 request sends no fields of its own.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MP0005ReqBody {
}
