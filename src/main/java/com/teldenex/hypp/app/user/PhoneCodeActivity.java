/*
 * Collects a phone number and an SMS code for either registration or password recovery, chosen by
 * the KEY_TYPE extra, then hands both to InputPwdActivity. The get-code button sends a request
 * whose form depends on the type: registration sends the phone alone, while recovery also sends
 * the text typed for the picture code, which the picture view reloads on tap. A successful request
 * starts a 60-second countdown that disables the button; the timer is kept in a field so onDestroy
 * can cancel it.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class PhoneCodeActivity extends BaseActivity{

  /**
   * Extra key read here and passed on to InputPwdActivity, with TYPE_REGISTER or TYPE_FORGET as
   * its value.
   */
  public static final String KEY_TYPE = "key_type";
  public static final int TYPE_REGISTER = 1;
  public static final int TYPE_FORGET = 2;

  AppCompatEditText inputPhone,inputCode,inputPicCode;
  AppCompatImageView picCode;
  AppCompatTextView getCode;
  View picCodeLine;
  LinearLayoutCompat picCodeGroup;

  private int type;
  private CountDownTimer timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    initHeader();
    setHeaderBackEnable();
    Intent intent = getIntent();
    // Without the extra the screen acts as registration.
    type = intent.getIntExtra(KEY_TYPE,TYPE_REGISTER);
    setHeaderTitle(type == TYPE_REGISTER ? R.string.btnRegister : R.string.btnForget);
    setHeaderMenuTxt(R.string.menuNext);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    // Only the header's menu text, labelled next, is handled here; other ids go only to the base
    // class.
    if(view.getId() == R.id.header_menu_txt){
      Editable phone = inputPhone.getText();
      Editable code = inputCode.getText();
      // TextUtils.isEmpty covers both null and zero length; the code is not checked with the
      // server before moving on.
      if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)){
        ToastHelper.showShort(R.string.toastInputEmptyError,this);
        return;
      }
      Intent intent = new Intent(this,InputPwdActivity.class);
      intent.putExtra("key_code",String.valueOf(code));
      intent.putExtra("key_phone",String.valueOf(phone));
      intent.putExtra(KEY_TYPE,type);
      startActivity(intent);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(timer != null){
      timer.cancel();
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.get_code:
        // Any type other than the two constants sends no request.
        if(type == TYPE_REGISTER){
          getPhoneCode();
        }else if(type == TYPE_FORGET){
          getPhoneCodeWithPicCode();
        }
        break;
      case R.id.pic_code:
        Glide.with(this)
            .load(UserInterface.getPicAuthCodeUrl())
            .apply(RequestOptions.signatureOf(new ObjectKey(System.currentTimeMillis())))
            .into(picCode);
        break;
    }
  }

  private void countdownGet(){
    // Runs 60000 ms with a tick each 1000 ms; onTick shows whole seconds left, e.g. 59400 ms shows
    // 59.
    timer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        getCode.setText(getString(R.string.countdownSecond,millisUntilFinished/1000));
      }

      @Override
      public void onFinish() {
        getCode.setEnabled(true);
        getCode.setText(R.string.btnPhoneCode);
      }
    };
    timer.start();
    // The button stays disabled until onFinish, so no new code can be requested during the
    // countdown.
    getCode.setEnabled(false);
  }

  private void getPhoneCode(){
    Editable phone = inputPhone.getText();
    // An empty phone returns without a toast, unlike the recovery path.
    if(TextUtils.isEmpty(phone)){
      return;
    }
    Call call = UserInterface.getRegisterCode(String.valueOf(phone),
        new OKHttpManager.MyCallback<MyResponse<String>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        removeCall(call);
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
      }

      @Override
      public void onResponse(MyResponse<String> body, Call call, Response response) {
        removeCall(call);
        // The countdown starts only after the server accepts the request; a failure leaves the
        // button enabled.
        if(body.respOK()){
          countdownGet();
        }else {
          body.showMeg(getApplicationContext());
        }
      }
    });
    addCall(call);
  }

  private void getPhoneCodeWithPicCode(){
    Editable phone = inputPhone.getText();
    Editable code = inputPicCode.getText();
    // Only the phone is required; an empty picture code is still sent as an empty string.
    if(TextUtils.isEmpty(phone)){
      ToastHelper.showShort(R.string.toastInputEmptyError,this);
      return;
    }
    Call call = UserInterface
        .findPwdGetPhoneCode(String.valueOf(phone), String.valueOf(code),
        new OKHttpManager.MyCallback<MyResponse<String>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        removeCall(call);
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
      }

      @Override
      public void onResponse(MyResponse<String> body, Call call, Response response) {
        removeCall(call);
        if(body.respOK()){
          countdownGet();
        }else {
          body.showMeg(getApplicationContext());
        }
      }
    });
    addCall(call);
  }
}
