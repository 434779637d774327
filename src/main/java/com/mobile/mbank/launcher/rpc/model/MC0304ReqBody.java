/*
 * Empty request body, so the MC0304 request carries no fields of its own.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0304ReqBody {
}
