/*
 * Empty request body, so the MM0014 request sends no fields of its own.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MM0014RequestBody {
}
