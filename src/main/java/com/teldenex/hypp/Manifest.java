/*
 * Declares the JPush message permission name as a string constant.
 */
package com.teldenex.hypp;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.teldenex.hypp.permission.JPUSH_MESSAGE";
  }
}
