/*
 * Defines a request body class that has no fields or methods.
 */
package com.mobile.mbank.launcher.rpc.model;

public class HFReqbody {
}
