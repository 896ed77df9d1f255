/*
 * Searches for a chat user by the typed text, from either the header menu text or the keyboard's
 * search action. Both paths skip empty input and call getUserInfo, which shows loading while the
 * request runs. A found user is saved to the local database, and PeopleActivity is opened with
 * that user's IM username.
 */
package com.teldenex.hypp.app.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.FriendListAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class SearchPeopleActivity extends BaseActivity implements TextView.OnEditorActionListener {
	@BindView(R.id.input) AppCompatEditText input;
	@BindView(R.id.listView) ListView listView;

	private FriendListAdapter adapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_people);
		ButterKnife.bind(this);
		initHeader();
		setHeaderBackEnable();
		setHeaderTitle(R.string.addFriend);
		setHeaderMenuTxt(R.string.menuSearch);
		input.setOnEditorActionListener(this);
	}

	/**
	 * The header menu text acts as the search button; clicks on other views are left to the base
	 * class.
	 */
	@Override public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.header_menu_txt) {
			Editable editable = input.getText();
			if (!TextUtils.isEmpty(editable)) {
				getUserInfo(String.valueOf(editable));
			}
		}
	}

	private void getUserInfo(String username) {
		addCall(ImInterface.findUser(username, new OKHttpManager.MyCallback<MyResponse<IMUser>>() {
			@Override public void onFailure(Call call, Exception e) {
				dismissLoading();
				ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
				removeCall(call);
			}

			// Loading ends on every response. A successful response with no user does nothing
			// more, and an error response shows its message. The opened screen gets the user's IM
			// username, not the typed text.
			@Override public void onResponse(MyResponse<IMUser> response, Call call, Response okResponse) {
				dismissLoading();
				removeCall(call);
				if (response.respOK()) {
					IMUser user = response.getResult();
					if (user != null) {
						DbManager.getInstance(getApplicationContext())
						         .getSession()
						         .getIMUserDao()
						         .insertOrReplace(user);
						Intent intent = new Intent(getApplicationContext(), PeopleActivity.class);
						intent.putExtra(PeopleActivity.KEY_USERNAME, user.getImUserName());
						startActivity(intent);
					}
				} else {
					response.showMeg(getApplicationContext());
				}
			}
		}));
		showLoading();
	}

	/**
	 * Consumes only the search action and returns false for any other, so the editor's default
	 * handling still applies.
	 */
	@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			Editable editable = input.getText();
			if (!TextUtils.isEmpty(editable)) {
				getUserInfo(String.valueOf(editable));
			}
			return true;
		}
		return false;
	}
}
