/*
 * Tracks OkHttp calls started by a fragment in a lazily created list, the same way BaseActivity
 * does, and cancels every tracked call once the fragment's view is destroyed.
 */
package com.teldenex.hypp.app;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BaseFragment extends Fragment {
    private List<Call> calls;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied but kept, so calls added after the view is recreated are tracked
        // again.
        clearCall();
    }

    public void addCall(Call call){
        if(call==null){return;}
        if(calls ==null){calls =new ArrayList<>();}
        calls.add(call);
    }

    public void removeCall(Call call){
        if(call==null||calls ==null){return;}
        calls.remove(call);
    }

    public void cancel(Call call){
        if(call==null){return;}
        call.cancel();
        if(calls==null){return;}
        calls.remove(call);
    }

    public void clearCall(){
        if(calls==null){return;}
        for(Call body : calls){
            body.cancel();
        }
        calls.clear();
    }
}
