/*
 * Holds the full names of custom permissions as string constants, so code refers to each by field
 * instead of repeating the literal.
 */
package com.pelmebex.fytx.tw.hd;

public final class Manifest {
  public static final class permission {
    public static final String ACCESS_DOWNLOAD_MANAGER="com.library.permission.ACCESS_DOWNLOAD_MANAGER";
    public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.library.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
    public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="com.library.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
  }
}
