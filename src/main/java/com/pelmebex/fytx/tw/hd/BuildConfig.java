package com.pelmebex.fytx.tw.hd;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
