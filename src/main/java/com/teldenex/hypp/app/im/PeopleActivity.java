/*
 * Shows one chat user's profile, looked up by the IM username passed in the starting intent. The
 * detail request saves the returned user to the local database and hands it to showUser. showUser
 * fills the header and the followed-shops and collected-goods icon strips, then checks the contact
 * list to choose between an add button or send and delete buttons. One loading indicator covers
 * both the request and the contact check, and each terminal path of that chain ends it. Clicks
 * open the chat, add-friend or full shop and goods screens, and delete removes the contact and
 * closes this screen.
 */
package com.teldenex.hypp.app.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.helper.DialogHelper;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.HorizontalDecoration;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PeopleActivity extends BaseActivity {
	/**
	 * Intent extra key for the IM username to show; without a non-empty value the screen closes at
	 * once.
	 */
	public static final String KEY_USERNAME = "key_username";

	@BindView(R.id.item_pic) AppCompatImageView itemPic;
	@BindView(R.id.item_name) AppCompatTextView itemName;
	@BindView(R.id.item_sex) AppCompatImageView itemSex;
	@BindView(R.id.item_text) AppCompatTextView itemText;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.recyclerView2) RecyclerView recyclerView2;
	@BindView(R.id.item_send) AppCompatTextView itemSend;
	@BindView(R.id.item_delete) AppCompatTextView itemDelete;
	@BindView(R.id.item_add) AppCompatTextView itemAdd;
	@BindView(R.id.shop_title) AppCompatTextView shopTitle;
	@BindView(R.id.goods_title) AppCompatTextView goodsTitle;
	@BindView(R.id.shop_group) FrameLayout shopGroup;
	@BindView(R.id.goods_group) FrameLayout goodsGroup;

	/**
	 * Username from the intent; used for the detail request and passed on to the chat screen.
	 */
	private String username;
	private ShopIconAdapter shopAdapter;
	private GoodsIconAdapter goodsAdapter;
	/**
	 * Assigned only in showUser, so it stays null until the detail request returns a user; the
	 * click handlers and the contact check read it.
	 */
	private IMUser imUser;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people);
		ButterKnife.bind(this);
		initHeader();
		setHeaderBackEnable();
		username = getIntent().getStringExtra(KEY_USERNAME);
		// Finishing here, before the adapters are built, means nothing below runs when the
		// username is missing.
		if (TextUtils.isEmpty(username)) {
			finish();
			return;
		}
		// Both strips scroll horizontally with 6dp spacing between icons. The adapters must exist
		// before getUserDetail, because showUser feeds them.
		shopAdapter = new ShopIconAdapter(this);
		recyclerView.setAdapter(shopAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new HorizontalDecoration(DensityUtil.dp2px(this, 6), false, false, 0));
		goodsAdapter = new GoodsIconAdapter(this);
		recyclerView2.setAdapter(goodsAdapter);
		recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		recyclerView2.addItemDecoration(new HorizontalDecoration(DensityUtil.dp2px(this, 6), false, false, 0));
		getUserDetail(username);
	}

	/**
	 * Send passes the intent username under the chat screen's key, while add, shop and goods pass
	 * the loaded IMUser instead. Delete runs only from the confirmation dialog's positive button.
	 */
	@OnClick({R.id.item_send, R.id.item_delete, R.id.item_add, R.id.shop_group, R.id.goods_group})
	public void onViewClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.item_send:
				intent = new Intent(this, FriendChatActivity.class);
				intent.putExtra("key_friend_username", username);
				startActivity(intent);
				break;
			case R.id.item_delete:
				DialogHelper.normalDialog(this, R.string.dialogDeleteFriend, android.R.string.cancel, null, R.string.deleteFriend,
				                         (dialog, which) -> deleteFriend())
				            .show();
				break;
			case R.id.item_add:
				intent = new Intent(this, AddApplicationActivity.class);
				intent.putExtra(IMUser.TAG, imUser);
				startActivity(intent);
				break;
			case R.id.shop_group:
				intent = new Intent(this, InterestedShopActivity.class);
				intent.putExtra(IMUser.TAG, imUser);
				startActivity(intent);
				break;
			case R.id.goods_group:
				intent = new Intent(this, InterestedGoodsActivity.class);
				intent.putExtra(IMUser.TAG, imUser);
				startActivity(intent);
				break;
		}
	}


	/**
	 * A null user only ends loading and leaves the views and buttons as they were. Otherwise the
	 * text, avatar and strips are filled right away, and loading stays open until the contact
	 * check finishes.
	 */
	private void showUser(IMUser user) {
		if (user == null) {
			dismissLoading();
			return;
		}
		imUser = user;
		itemName.setText(user.getUserNickName());
		// An empty uid clears the ID line instead of formatting an empty value into peopleIdText.
		if (TextUtils.isEmpty(user.getUid())) {
			itemText.setText(null);
		} else {
			itemText.setText(getString(R.string.peopleIdText, user.getUid()));
		}
		Glide.with(this).load(user.getUserAvatar())
		     .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(this, 6))))
		     .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
		     .into(itemPic);
		List<Shop> shopList = user.getAttendShopList();
		// Each strip and its title are hidden when EmptyUtil reports the list empty; otherwise the
		// list goes to its adapter.
		if (EmptyUtil.isEmpty(shopList)) {
			shopTitle.setVisibility(View.GONE);
			shopGroup.setVisibility(View.GONE);
		} else {
			shopTitle.setVisibility(View.VISIBLE);
			shopGroup.setVisibility(View.VISIBLE);
			shopAdapter.setData(shopList);
		}
		List<Goods> goodsList = user.getCollectGoodsList();
		if (EmptyUtil.isEmpty(goodsList)) {
			goodsTitle.setVisibility(View.GONE);
			goodsGroup.setVisibility(View.GONE);
		} else {
			goodsTitle.setVisibility(View.VISIBLE);
			goodsGroup.setVisibility(View.VISIBLE);
			goodsAdapter.setData(goodsList);
		}
		// The blocking fetch runs on a background thread. On
		// HyphenateException the async query is tried instead, and its error path only ends
		// loading.
		new Thread(() -> {
		try {
			List<String> friendsStrings = EMClient.getInstance().contactManager().getAllContactsFromServer();
			parseFriendsString(friendsStrings);
		} catch (HyphenateException e) {
			// Fall back to the asynchronous contact query
			EMClient.getInstance().contactManager().aysncGetAllContactsFromServer(new EMValueCallBack<List<String>>() {
				@Override public void onSuccess(List<String> value) {
					parseFriendsString(value);
				}

				@Override public void onError(int error, String errorMsg) {
					dismissLoading();
				}
			});
		}
		}).start();
	}

	/**
	 * Posts to the UI thread because it is called from the background thread or the async
	 * callback. Delete and send are shown when the user's IM name is in the list, otherwise only
	 * add is shown. For example, ["a","b"] with name "b" counts as a friend, but a list EmptyUtil
	 * reports as empty does not. It also ends the loading begun by getUserDetail.
	 */
	private void parseFriendsString(List<String> friendsStrings) {
		runOnUiThread(() -> {
			boolean exist = false;
			if (!EmptyUtil.isEmpty(friendsStrings)) {
				for (String username : friendsStrings) {
					if (TextUtils.equals(username, imUser.getImUserName())) {
						exist = true;
						break;
					}
				}
			}
			if (exist) {
				itemAdd.setVisibility(View.GONE);
				itemDelete.setVisibility(View.VISIBLE);
				itemSend.setVisibility(View.VISIBLE);
			} else {
				itemAdd.setVisibility(View.VISIBLE);
				itemDelete.setVisibility(View.GONE);
				itemSend.setVisibility(View.GONE);
			}
			dismissLoading();
		});
	}

	/**
	 * Starts the async delete, then shows loading. On success it ends loading and closes the
	 * screen. On failure it ends loading and, if the message is non-empty, shows it as a toast on
	 * the UI thread. Progress updates are ignored.
	 */
	private void deleteFriend() {
		EMClient.getInstance().contactManager().aysncDeleteContact(imUser.getImUserName(), new EMCallBack() {
			@Override public void onSuccess() {
				dismissLoading();
				finish();
			}

			@Override public void onError(int code, String error) {
				dismissLoading();
				if (!TextUtils.isEmpty(error)) {
					runOnUiThread(() -> ToastHelper.showShort(error, getApplicationContext()));
				}
			}

			@Override public void onProgress(int progress, String status) {

			}
		});
		showLoading();
	}

	/**
	 * The request is registered with addCall and removed again in both callbacks. A network
	 * failure shows a toast and closes the screen.
	 */
	private void getUserDetail(String username) {
		addCall(ImInterface.imUserDetail(username, new OKHttpManager.MyCallback<MyResponse<IMUser>>() {
			@Override public void onFailure(Call call, Exception e) {
				dismissLoading();
				removeCall(call);
				ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
				finish();
			}

			@Override public void onResponse(MyResponse<IMUser> response, Call call, Response ok) {
				removeCall(call);
				if (response.respOK()) {
					// This local shadows the field; the field is set only when showUser receives
					// the user.
					IMUser imUser = response.getResult();
					if (imUser != null) {
						// Saved with insertOrReplaceInTx before being shown, so the stored row is
						// replaced by the server's copy.
						DbManager.getInstance(getApplicationContext())
						         .getSession()
						         .getIMUserDao()
						         .insertOrReplaceInTx(imUser);
						showUser(imUser);
					} else {
						dismissLoading();
					}
				} else {
					response.showMeg(getApplicationContext());
					dismissLoading();
				}
			}
		}));
		showLoading();
	}

	/**
	 * Icon strip for followed shops: each row inflates item_simple_member and loads the shop logo
	 * with 8dp rounded corners, showing the shop placeholder until the logo loads.
	 */
	static class ShopIconAdapter extends BaseRecyclerViewAdapter<Shop> {
		private Context context;

		/**
		 * The context is used both to inflate rows and for Glide loads.
		 */
		ShopIconAdapter(Context context) {
			this.context = context;
		}

		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_simple_member, parent, false));
		}

		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			// The item is read by the position argument.
			Shop shop = getItem(position);
			Glide.with(context)
			     .load(shop.getLogo())
			     .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 8))))
			     .apply(RequestOptions.placeholderOf(R.mipmap.icon_shop_def))
			     .into(viewHolder.itemPic);
		}

		/**
		 * ButterKnife.bind resolves to the generated ViewHolder_ViewBinding, which fills itemPic
		 * from the row view.
		 */
		static class ViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.item_pic) AppCompatImageView itemPic;

			ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}

	}

	/**
	 * Uses the same row layout as the shop strip, but loads the goods picture with 4dp corners and
	 * the goods placeholder.
	 */
	static class GoodsIconAdapter extends BaseRecyclerViewAdapter<Goods> {
		private Context context;

		GoodsIconAdapter(Context context) {
			this.context = context;
		}

		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_simple_member, parent, false));
		}

		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			Goods goods = getItem(position);
			Glide.with(context)
			     .load(goods.getPicture())
			     .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(context, 4))))
			     .apply(RequestOptions.placeholderOf(R.mipmap.icon_goods_def))
			     .into(viewHolder.itemPic);
		}

		static class ViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.item_pic) AppCompatImageView itemPic;

			ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}

	}
}
