/*
 * Routes error messages to the Logger library, putting the throwable first as Logger.e takes it.
 */
package com.teldenex.hypp.util;

import com.orhanobut.logger.Logger;

public class LogUtil {

  public static void e(String s) {
      Logger.e(s);
  }

  public static void e(String s, Throwable throwable) {
      Logger.e(throwable, s);
  }

  public static void d(String s) {
  }

  public static void i(String s) {
  }

}
