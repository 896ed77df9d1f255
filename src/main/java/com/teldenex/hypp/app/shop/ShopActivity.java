/*
 * Shows one shop, loaded by the bizId in the "key_shop_id" extra: its header, follow state, three
 * fragment tabs and a cart panel for that shop's goods. onCreate registers on EventBus and starts
 * getShopDetail. Only a successful reply reaches showShop, which sets the shop field, builds the
 * tabs, fills the cart and registers with ShopCarHelper. Until then shop is null, and
 * onViewClicked, onGoodsChange and onClear return early. Follow, unfollow and invite-code requests
 * change shop or open another screen only on an OK reply, and onDestroy undoes both registrations.
 */
package com.teldenex.hypp.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.ShopCarAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.dialog.InviteCodeDialog;
import com.teldenex.hypp.app.piece.PieceActivity;
import com.teldenex.hypp.app.piece.PieceCardListActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.event.ShopCarClickEvent;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 店铺主页：店铺头部（logo、名称、评分、关注），入口（搜索商品、店铺圈、拼卡、会员卡、邀请码），
 * 商品 / 评价 / 商家三个标签，以及购物车面板（ShopGoodsFragment 点购物车时发 ShopCarClickEvent）。
 * Extra "key_shop_id" (shop bizId) is required.
 */
public class ShopActivity extends BaseActivity implements ShopCarHelper.OnGoodsChangeListener {

    @BindView(R.id.shop_logo)
    AppCompatImageView shopLogo;
    @BindView(R.id.shop_name)
    AppCompatTextView shopName;
    @BindView(R.id.shop_point)
    AppCompatTextView shopPoint;
    @BindView(R.id.shop_follow)
    AppCompatTextView shopFollow;
    @BindView(R.id.shop_tabs)
    TabLayout shopTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.shopCarContentGroup)
    LinearLayoutCompat shopCarContentGroup;
    @BindView(R.id.shop_car_list)
    RecyclerView shopCarList;

    /**
     * Null until getShopDetail succeeds; each click and cart handler checks it before use.
     */
    private Shop shop;
    /**
     * Holds this shop's cart goods; ShopCarHelper callbacks keep it current, and whether it is
     * empty decides if the panel may open.
     */
    private ShopCarAdapter shopCarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        // The extra holds a shop bizId, the same value InterestedShopActivity and
        // AttentionActivity put under this key.
        String shopId = getIntent().getStringExtra("key_shop_id");
        // Nothing can be shown without the shop id.
        if (TextUtils.isEmpty(shopId)) {
            finish();
            return;
        }
        shopCarAdapter = new ShopCarAdapter(this);
        shopCarList.setLayoutManager(new LinearLayoutManager(this));
        shopCarList.setAdapter(shopCarAdapter);
        // Registration comes after the adapter is created, because onShopCarClick reads the
        // adapter.
        EventBus.getDefault().register(this);
        getShopDetail(shopId);
    }

    @Override
    protected void onDestroy() {
        // Both unregisters are harmless when onCreate finished early.
        EventBus.getDefault().unregister(this);
        ShopCarHelper.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.shop_follow, R.id.shop_search_goods, R.id.shop_circle, R.id.shop_piece, R.id.shop_card,
            R.id.shop_invite, R.id.shopCarContentGroup, R.id.shop_car_clear})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.shopCarContentGroup) {
            // A tap on the panel group itself hides it; this case needs no shop, so it is handled
            // before the null check.
            shopCarContentGroup.setVisibility(View.INVISIBLE);
            return;
        }
        // Every other entry needs the loaded shop.
        if (shop == null) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.shop_follow:
                // attendFlag is a nullable Integer; null or any value other than 1 counts as not
                // followed, so that tap sends a follow request.
                if (shop.getAttendFlag() != null && shop.getAttendFlag() == 1) {
                    cancelAttentShop();
                } else {
                    attentShop();
                }
                break;
            case R.id.shop_search_goods:
                intent = new Intent(this, GoodsSearchActivity.class);
                // The search, piece-card and card screens receive the whole Shop parcel, while
                // ShopCircleActivity gets only the bizId.
                intent.putExtra(Shop.TAG, shop);
                startActivity(intent);
                break;
            case R.id.shop_circle:
                intent = new Intent(this, ShopCircleActivity.class);
                intent.putExtra(ShopCircleActivity.KEY_SHOP_ID, shop.getBizId());
                startActivity(intent);
                break;
            case R.id.shop_piece:
                intent = new Intent(this, PieceCardListActivity.class);
                intent.putExtra(Shop.TAG, shop);
                startActivity(intent);
                break;
            case R.id.shop_card:
                intent = new Intent(this, ShopCardActivity.class);
                intent.putExtra(Shop.TAG, shop);
                startActivity(intent);
                break;
            case R.id.shop_invite:
                InviteCodeDialog dialog = new InviteCodeDialog(this, shop);
                // The dialog hands back the entered code, which getCardFromInviteCode sends
                // together with this shop's bizId.
                dialog.setOnGetCodeListener(this::getCardFromInviteCode);
                dialog.show();
                break;
            case R.id.shop_car_clear:
                // The panel is emptied in onClear, when ShopCarHelper reports a cleared shop id
                // equal to this one.
                ShopCarHelper.clear(this, shop);
                break;
        }
    }

    /**
     * ShopGoodsFragment's cart button: shows or hides the cart panel, only when the cart of this
     * shop holds goods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCarClick(ShopCarClickEvent event) {
        if (shopCarAdapter == null || shopCarAdapter.isEmpty()) return;
        // Toggles between VISIBLE and INVISIBLE; INVISIBLE hides the panel but, unlike GONE, keeps
        // its space in the layout.
        shopCarContentGroup.setVisibility(shopCarContentGroup.getVisibility() == View.VISIBLE ? View.INVISIBLE :
                View.VISIBLE);
    }

    @Override
    public void onGoodsChange(Goods goods) {
        // Only goods of this shop belong in its cart panel.
        if (shop == null || !TextUtils.equals(goods.getShopBizId(), shop.getBizId())) return;
        // A count below 1 means the goods left the cart. Example: a count of 0 removes the row,
        // and if that was the last row the panel is hidden as well.
        if (goods.getShopCarNum() < 1) {
            shopCarAdapter.remove(goods);
            if (shopCarAdapter.isEmpty()) shopCarContentGroup.setVisibility(View.INVISIBLE);
        } else {
            // Goods that are already listed keep their row: the new count is copied onto the
            // adapter's own item and that item is refreshed. Goods not yet listed are appended as
            // a new row.
            int pos = shopCarAdapter.indexof(goods);
            if (pos >= 0) {
                Goods item = shopCarAdapter.getItem(pos);
                item.setShopCarNum(goods.getShopCarNum());
                shopCarAdapter.notifyChange(item);
            } else {
                shopCarAdapter.add(goods);
            }
        }
    }

    @Override
    public void onClear(String shopId) {
        // Only a clear of this shop's cart empties the panel.
        if (shop == null || !TextUtils.equals(shopId, shop.getBizId())) return;
        shopCarAdapter.clear();
        shopCarContentGroup.setVisibility(View.INVISIBLE);
    }

    private void getShopDetail(String shopId) {
        addCall(ShopInterface.shopInfo(shopId, new OKHttpManager.MyCallback<MyResponse<Shop>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                // A failure only shows a toast; shop stays null, so the entry clicks do nothing.
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<Shop> response, Call call, Response response2) {
                removeCall(call);
                dismissLoading();
                if (response.respOK()) {
                    showShop(response.getResult());
                } else {
                    response.showMeg(getApplicationContext());
                }
            }
        }));
        // The loading indicator is shown once the request has been queued, and both callbacks
        // dismiss it.
        showLoading();
    }

    private void showShop(Shop data) {
        // A null result leaves shop null, so none of the page below is set up.
        if (data == null) return;
        shop = data;
        setHeaderTitle(shop.getShopName());
        shopName.setText(shop.getShopName());
        // The logo gets corners with an 8 dp radius converted to pixels, and a placeholder image
        // is shown while it loads.
        Glide.with(this)
                .load(shop.getLogo())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(this, 8))))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_shop_def))
                .into(shopLogo);
        // The score text is set only when the shop has a score; otherwise the layout's own text
        // stays.
        if (shop.getScoreFaceValue() != null) {
            shopPoint.setText(getString(R.string.shopScoreText, String.valueOf(shop.getScoreFaceValue())));
        }
        showFollow();

        // The three tabs get the loaded shop; all of them stay alive while paging.
        viewPager.setOffscreenPageLimit(2);
        // The adapter is built here and not in onCreate because its fragments read shop when they
        // are created.
        viewPager.setAdapter(new ShopPagerAdapter(getSupportFragmentManager()));
        shopTabs.setupWithViewPager(viewPager);

        // The cart panel lists this shop's goods and follows later cart changes.
        shopCarAdapter.setData(ShopCarHelper.queryGoods(this, shop));
        // This register call is paired with the unregister call in onDestroy.
        ShopCarHelper.register(this);
    }

    private void showFollow() {
        // Same rule as onViewClicked: only a flag equal to 1 counts as followed.
        boolean followed = shop.getAttendFlag() != null && shop.getAttendFlag() == 1;
        shopFollow.setText(followed ? R.string.shopFollowed : R.string.shopFollow);
    }

    private void attentShop() {
        addCall(ShopInterface.attentShop(shop.getBizId(), new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                // The follow state changes locally only after the server confirms it.
                if (response.respOK()) {
                    // Setting 1 here and 0 in cancelAttentShop keeps the flag in line with
                    // showFollow's rule, so the next tap sends the opposite request.
                    shop.setAttendFlag(1);
                    showFollow();
                } else {
                    response.showMeg(getApplicationContext());
                }
                removeCall(call);
            }
        }));
    }

    private void cancelAttentShop() {
        addCall(ShopInterface.cancelAttentShop(shop.getBizId(), new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                if (response.respOK()) {
                    shop.setAttendFlag(0);
                    showFollow();
                } else {
                    response.showMeg(getApplicationContext());
                }
                removeCall(call);
            }
        }));
    }

    /**
     * 邀请码换会员卡：可拼的卡去拼卡列表（加入邀请人的拼团），否则去购买页。
     */
    private void getCardFromInviteCode(String inviteCode) {
        addCall(ShopInterface.getCardFromInviteCode(shop.getBizId(), inviteCode,
                new OKHttpManager.MyCallback<MyResponse<ShopCard>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        removeCall(call);
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(MyResponse<ShopCard> response, Call call, Response response2) {
                        removeCall(call);
                        dismissLoading();
                        if (!response.respOK()) {
                            response.showMeg(getApplicationContext());
                            return;
                        }
                        ShopCard card = response.getResult();
                        // A successful reply without a card does nothing further.
                        if (card == null) return;
                        Intent intent;
                        // A groupBuyFlag of 1 opens PieceActivity in its TYPE_CARD mode; null or
                        // any other value opens ShopCardBuyTypeActivity. Both screens receive the
                        // card and the shop.
                        if (card.getGroupBuyFlag() != null && card.getGroupBuyFlag() == 1) {
                            intent = new Intent(ShopActivity.this, PieceActivity.class);
                            intent.putExtra(PieceActivity.KEY_CLASS, PieceActivity.TYPE_CARD);
                        } else {
                            intent = new Intent(ShopActivity.this, ShopCardBuyTypeActivity.class);
                        }
                        intent.putExtra(ShopCard.TAG, card);
                        intent.putExtra(Shop.TAG, shop);
                        startActivity(intent);
                    }
                }));
        showLoading();
    }

    class ShopPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order here sets the tab order: goods at 0, comments at 1, info at 2. getCount
         * returns the array's length.
         */
        private final int[] titles = {R.string.shopTabGoods, R.string.shopTabComment, R.string.shopTabInfo};

        ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when no fragment for it has been added
            // yet, so each tab's fragment is built once, with the shop object current at that
            // moment.
            switch (position) {
                case 1:
                    return ShopCommentFragment.newInstance(shop);
                case 2:
                    return ShopInfoFragment.newInstance(shop);
                // default covers position 0 and any other value outside 1 and 2.
                default:
                    return ShopGoodsFragment.newInstance(shop);
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
