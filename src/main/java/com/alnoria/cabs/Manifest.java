/*
 * Holds the name of the app's own push-message receive permission as a constant.
 */
package com.alnoria.cabs;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.alnoria.cabs.permission.MIPUSH_RECEIVE";
  }
}
