/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0011LoginBodyResultBean {
}
