/*
 * Fetches a rule text from the server and shows it in one text view. onCreate inflates the layout,
 * binds the text field through ButterKnife, sets up the header, then starts the request.
 * getSpellRule registers the call with addCall and shows a loading indicator. Its callback either
 * writes the result into the text view or shows the server's message, and in every outcome removes
 * the call and hides the loading indicator.
 */
package com.teldenex.hypp.app.piece;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.SpellInterface;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class PieceRuleActivity extends BaseActivity {
    AppCompatTextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_piece_rule);

        // Binding has to follow setContentView, because the binding looks the view up in the
        // window's decor view; until then the text field stays null.
        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.pieceRuleTitle);

        getSpellRule();
    }

    private void getSpellRule() {
        addCall(SpellInterface.spellRule(new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                dismissLoading();

                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response okHttpResponse) {
                // On a rejected response the text view keeps whatever the layout gave it.
                if (response.respOK()) {
                    text.setText(response.getResult());
                } else response.showMeg(getApplicationContext());

                removeCall(call);
                dismissLoading();
            }
        }));

        showLoading();
    }
}
