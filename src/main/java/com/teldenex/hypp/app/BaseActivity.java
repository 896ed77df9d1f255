/*
 * Supplies shared behaviour for the app's activities: a portrait lock, a header bar whose views
 * are found by initHeader and then set up through null-guarded setters, a lazily created list of
 * OkHttp calls, and one reusable loading dialog. onDestroy cancels every tracked call and
 * dismisses the dialog before the platform teardown, so subclasses only need to register their
 * calls with addCall.
 */
package com.teldenex.hypp.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener{
    private List<Call> calls;
    private LoadingDialog loadingDialog;
    protected ImageView headerBack;
    protected TextView headerTitle;
    protected ImageView headerMenuPic;
    protected TextView headerMenuTxt;
    protected ConstraintLayout headerGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every subclass inherits the portrait lock because it is set in this onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after the subclass's setContentView. Until it runs, or when the layout lacks one of
     * these views, the matching field stays null and its setter below does nothing.
     */
    protected void initHeader(){
        headerBack = findViewById(R.id.header_back);
        headerTitle = findViewById(R.id.header_title);
        headerMenuPic = findViewById(R.id.header_menu_img);
        headerMenuTxt = findViewById(R.id.header_menu_txt);
        headerGroup = findViewById(R.id.header_group);
    }

    public void setHeaderTitle(@StringRes int title){
        if(headerTitle==null){return;}
        headerTitle.setText(title);
    }

    public void setHeaderTitle(String title){
        if(headerTitle==null){return;}
        headerTitle.setText(title);
    }

    public void setHeaderBackEnable(){
        if(headerBack==null){return;}
        headerBack.setOnClickListener(this);
        headerBack.setVisibility(View.VISIBLE);
    }

    public void setHeaderGroupBackground(int resId){
        if(headerGroup==null){return;}
        headerGroup.setBackgroundResource(resId);
    }

    public void setHeaderMenuPic(@DrawableRes int resId){
        if(headerMenuPic==null){return;}
        headerMenuPic.setImageResource(resId);
        // The menu views also send their clicks to onClick, which itself handles only the back
        // view. A subclass that overrides onClick for the menu must call super to keep back
        // working.
        headerMenuPic.setOnClickListener(this);
        headerMenuPic.setVisibility(View.VISIBLE);
    }

    public void setHeaderMenuTxt(@StringRes int resId){
        if(headerMenuTxt==null){return;}
        headerMenuTxt.setText(resId);
        headerMenuTxt.setOnClickListener(this);
        headerMenuTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(v==headerBack){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        clearCall();
        dismissLoading();
        super.onDestroy();
    }

    public void addCall(Call call){
        if(call==null){return;}
        // Created on first use; the same call added twice is kept as two entries.
        if(calls ==null){calls =new ArrayList<>();}
        calls.add(call);
    }

    public void removeCall(Call call){
        if(call==null||calls ==null){return;}
        calls.remove(call);
    }

    public void cancel(Call call){
        if(call==null){return;}
        // Cancels the call even when it was never added; the list is then left unchanged.
        call.cancel();
        if(this.calls ==null){return;}
        calls.remove(call);
    }

    public void clearCall(){
        if(calls==null){return;}
        // Every tracked call is cancelled, then the list is emptied but kept for reuse.
        for(Call body : calls){
            body.cancel();
        }
        calls.clear();
    }

    public void showLoading(){
        if(loadingDialog==null){loadingDialog=new LoadingDialog(this);}
        loadingDialog.show();
    }

    public void dismissLoading(){
        if(loadingDialog != null) {
            loadingDialog.cancel();
        }
    }
}
