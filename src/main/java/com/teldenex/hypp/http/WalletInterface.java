/*
 * Builds the wallet requests sent to the server. Each static method fixes one endpoint URL,
 * gathers its parameters into a map as strings, and passes that map with the caller's callback to
 * OKHttpManager.asyncPostJson. The returned OkHttp Call lets the caller cancel the request. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.teldenex.hypp.http;

import com.teldenex.hypp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WalletInterface {

  public static Call walletDetail(OKHttpManager.MyCallback callback) {
    String URL = "http://203.0.113.10/huiyuan/api/app/wallet/detail";
    Map<String, Object> p = new HashMap<>();
    return OKHttpManager.asyncPostJson(URL, p, callback);
  }

  /**
   * page and pageSize are turned into strings before they are added, so the body carries them as
   * text rather than numbers. traceList below sends the same two parameters to its own endpoint.
   */
  public static Call withdrawList(int page, int pageSize, OKHttpManager.MyCallback callback) {
    String URL = "http://203.0.113.10/huiyuan/api/app/wallet/withdraw/list";
    Map<String, Object> p = new HashMap<>();
    StringUtil.mapEntry(p, "page", String.valueOf(page));
    StringUtil.mapEntry(p, "pageSize", String.valueOf(pageSize));
    return OKHttpManager.asyncPostJson(URL, p, callback);
  }

  public static Call traceList(int page, int pageSize, OKHttpManager.MyCallback callback) {
    String URL = "http://203.0.113.10/huiyuan/api/app/wallet/trace/list";
    Map<String, Object> p = new HashMap<>();
    StringUtil.mapEntry(p, "page", String.valueOf(page));
    StringUtil.mapEntry(p, "pageSize", String.valueOf(pageSize));
    return OKHttpManager.asyncPostJson(URL, p, callback);
  }

  /**
   * Passes null where walletDetail passes an empty map, so the two no-argument requests reach
   * asyncPostJson in different forms.
   */
  public static Call getMaxWithdrawMoney(OKHttpManager.MyCallback callback) {
    String URL = "http://203.0.113.10/huiyuan/api/app/wallet/withdraw/max/amount/calculate";
    return OKHttpManager.asyncPostJson(URL, null, callback);
  }

  public static Call getHistoryWithdrawAliAccount(OKHttpManager.MyCallback callback) {
    String URL = "http://203.0.113.10/huiyuan/api/app/wallet/get/history/alipay/account";
    return OKHttpManager.asyncPostJson(URL, null, callback);
  }

  /**
   * amount and aliPayAccount are passed through exactly as given, and no range or format check is
   * made on them here.
   */
  public static Call applyWithdraw(String amount, String aliPayAccount, OKHttpManager.MyCallback callback) {
    String URL = "http://203.0.113.10/huiyuan/api/app/wallet/withdraw/submit";
    Map<String, Object> p = new HashMap<>();
    StringUtil.mapEntry(p, "amount", amount);
    StringUtil.mapEntry(p, "aliPayAccount", aliPayAccount);
    return OKHttpManager.asyncPostJson(URL, p, callback);
  }

}
