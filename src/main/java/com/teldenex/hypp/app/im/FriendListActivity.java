/*
 * Shows the signed-in user's instant-messaging friends, fetched from the chat server and filled in
 * from a local cache or the profile web service, with a text filter and a red dot for unseen
 * friend requests. onCreate wires the list and search box and starts the first fetch, while
 * onResume registers for contact events that onDestroy unregisters. Contact names go through
 * parseFriendFromStrings, which uses cached profiles that have an avatar and sends the rest to
 * getFriendsInfo. Both paths append to the shared users list and push it to the adapter.
 */
package com.teldenex.hypp.app.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.FriendListAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.IMInviter;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMInviterDao;
import com.teldenex.hypp.db.IMUserDao;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FriendListActivity extends BaseActivity implements AdapterView.OnItemClickListener,EMContactListener,TextWatcher {

    /**
     * Assigned by the view binding when ButterKnife.bind runs in onCreate, so these are null
     * before that call.
     */
    AppCompatEditText input;
    ListView listView;
    View redDot;

    private FriendListAdapter adapter;
    /**
     * Accumulates every friend shown; getFriendsInfo appends to it and then saves the whole list
     * to the database.
     */
    private List<IMUser> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        // Must run before the adapter and listeners are attached, because it fills listView and
        // input.
        ButterKnife.bind(this);

        adapter = new FriendListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        input.addTextChangedListener(this);
        getFriends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EMClient.getInstance().contactManager().removeContactListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume and removed only in onDestroy.
        EMClient.getInstance().contactManager().setContactListener(this);
        // The red dot is visible when at least one stored invitation still has See set to false.
        List<IMInviter> iMinviters=DbManager.getInstance(this).getSession().getIMInviterDao()
                .queryBuilder()
                .where(IMInviterDao.Properties.See.eq(false))
                .list();
        redDot.setVisibility(EmptyUtil.isEmpty(iMinviters)?View.INVISIBLE:View.VISIBLE);
    }

    /**
     * Click handler bound by the view binding for the back arrow and the header menu text.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_menu_txt://申请列表
                startActivity(new Intent(this,FriendApplicationListActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IMUser user = (IMUser) parent.getItemAtPosition(position);
        if (user == null) {
            return;
        }
        Intent intent = new Intent(this, PeopleActivity.class);
        // The profile screen receives only the IM user name, under the key "key_username".
        intent.putExtra("key_username", user.getImUserName());
        startActivity(intent);
    }

    private void getFriends() {
        // With no signed-in user, nothing is fetched and the list stays empty.
        if(GlobalParams.getInstance().getUser()==null){
            return;
        }
        showLoading();
        new Thread(() -> {
        try {
            // Tries the blocking fetch first, off the UI thread. Any exception falls back to the async
            // call, which leaves the loading view up until its callback runs.
            parseFriendFromStrings(EMClient.getInstance().contactManager().getAllContactsFromServer());
        } catch (Exception e) {
            EMClient.getInstance().contactManager().aysncGetAllContactsFromServer(new EMValueCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> strings) {
                    parseFriendFromStrings(strings);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    dismissLoading();
                }
            });
        }
        }).start();
    }

    /**
     * Requests profiles for the given IM names; needLoadingView is true only for a single newly
     * added contact, where this call owns the loading view and shows the network-error toast.
     */
    private void getFriendsInfo(String[] usernames, boolean needLoadingView){

        // The call is tracked by addCall and released by removeCall in both callbacks.
        addCall(ImInterface.imUserInfo(usernames, new OKHttpManager.MyCallback<MyResponse<List<IMUser>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                if(needLoadingView){
                    dismissLoading();
                    ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                }
            }

            @Override
            public void onResponse(MyResponse<List<IMUser>> response, Call call, Response response2) {
                removeCall(call);
                if(needLoadingView){
                    dismissLoading();
                }

                if(response.respOK()){
                    // Results are appended to the cached users, so the adapter always receives the
                    // full list.
                    users.addAll(response.getResult());
                    adapter.setData(users);

                    DbManager.getInstance(getApplicationContext()).getSession().getIMUserDao().insertOrReplaceInTx(users);
                }else {
                    response.showMeg(getApplicationContext());
                }
            }
        }));
        // The loading view is shown only after the request has been queued.
        if(needLoadingView){
            showLoading();
        }
    }

    /**
     * Hops to the UI thread. Example: for friends [a, b, c], with a cached with an avatar, b
     * cached without one and c not stored, a goes straight into users and [b, c] are requested
     * from the server.
     */
    private void parseFriendFromStrings(List<String> friends){
        runOnUiThread(()->{

                if(!EmptyUtil.isEmpty(friends)){
                    List<String> imNames=new ArrayList<>();
                    IMUserDao iMUserDao=DbManager.getInstance(getApplicationContext()).getSession().getIMUserDao();
                    for(String string:friends){
                        IMUser imUser=iMUserDao
                                .queryBuilder()
                                .where(IMUserDao.Properties.ImUserName.eq(string))
                                .unique();
                        if(imUser==null||TextUtils.isEmpty(imUser.getUserAvatar())){
                            imNames.add(string);
                        }else {
                            users.add(imUser);
                        }
                    }
                    // If every friend was cached, the list is shown at once; otherwise the adapter
                    // is updated when the profile request returns.
                    if(imNames.isEmpty()){
                        adapter.setData(users);
                    }else {
                        getFriendsInfo(imNames.toArray(new String[0]),false);
                    }
                }


            // Runs for empty and non-empty input alike; the profile request below does not show
            // its own loading view.
            dismissLoading();
        });
    }

    @Override
    public void onContactAdded(String username) {
        // An empty name is ignored; otherwise the new friend's profile is fetched with the loading
        // view shown.
        if(!TextUtils.isEmpty(username))
        runOnUiThread(()-> {
            getFriendsInfo(new String[]{username},true);
        });
    }

    @Override
    public void onContactDeleted(String username) {
        runOnUiThread(()-> {
            adapter.delete(username);
        });
    }

    @Override
    public void onContactInvited(String username, String reason) {
        runOnUiThread(()-> {
            // Marks new requests without querying the database; onResume recomputes the dot from
            // stored invitations.
            redDot.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onFriendRequestAccepted(String username) {

    }

    @Override
    public void onFriendRequestDeclined(String username) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
// Each edit reruns the adapter's filter with the whole current text.
adapter.getFilter().filter(s);
    }
}
