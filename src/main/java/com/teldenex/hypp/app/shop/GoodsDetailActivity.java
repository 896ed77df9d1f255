/*
 * Shows one goods item fetched by the id passed under KEY_GOODS_ID, and finishes at once if that
 * id is empty. onCreate starts getGoodsDetail, and a successful response lands in showGoodsDetail.
 * That method stores goods, fires the shop, recommendation and default comment requests, builds
 * the cart adapter and only then registers with ShopCarHelper, whose onGoodsChange and onClear
 * callbacks keep the quantity badge, cart list and cart total in step. Every request is tracked
 * with addCall and dropped with removeCall in its callbacks, and the goods and shop fields stay
 * null until their responses arrive.
 */
package com.teldenex.hypp.app.shop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.PreviewPhotoActivity;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.GoodsDetailCommentAdapter;
import com.teldenex.hypp.adapter.RecommendGoodsAdapter;
import com.teldenex.hypp.adapter.ShopCarAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.dialog.GoodsSpecsDialog;
import com.teldenex.hypp.app.dialog.ShareDialog;
import com.teldenex.hypp.app.piece.PieceActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopComment;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.HorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailActivity extends BaseActivity implements ShopCarHelper.OnGoodsChangeListener,
    NestedScrollView.OnScrollChangeListener {
  /**
   * Intent extra holding the goods id string; the activity also sends it to itself when a
   * recommended item is tapped.
   */
  public static final String KEY_GOODS_ID = "key_goods_id";

  LinearLayoutCompat headerGroup;
  NestedScrollView scrollView;
  AppCompatImageView goodsPic;
  AppCompatTextView goodsName;
  AppCompatTextView goodsSales;
  AppCompatTextView goodsComment;
  AppCompatTextView goodsPrice;
  AppCompatTextView goodsDesc;
  AppCompatTextView goodsDiscount;
  AppCompatTextView goodsDiscountMoney;
  LinearLayoutCompat goodsDiscountGroup;
  AppCompatTextView goodsCommentPercent;
  AppCompatImageView goodsCollect;
  AppCompatTextView goodsCommentNum;
  AppCompatTextView goodsBuySpell;
  AppCompatTextView goodsBuyFace;
  RecyclerView recyclerView;
  LinearLayoutCompat recommendGroup;
  RecyclerView recommendList;
  LinearLayoutCompat shopCarContentGroup;
  RecyclerView shopCarList;
  AppCompatTextView shopCar;
  AppCompatImageView goodsAdd;
  AppCompatTextView goodsNum;
  AppCompatImageView goodsConsume;
  LinearLayoutCompat goodsCarGroup;

  /**
   * Set in showGoodsDetail and read by most handlers; null until the detail request succeeds.
   */
  private Goods goods;
  /**
   * Filled only by a successful getShopDetail response, and used for cart totals, order submission
   * and the member card and group buy screens.
   */
  private Shop shop;
  private ShopCarAdapter shopCarAdapter;
  /**
   * Pixel height of a 56 dp title bar, computed lazily on the first scroll event; zero means not
   * computed yet.
   */
  private int titleBarHeight;

  /**
   * Adapter for the short default comment list, filled by getDefaultComments.
   */
  private GoodsDetailCommentAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_good_detail);
    ButterKnife.bind(this);

    // The comment list gets its adapter here, before any data is loaded, so the later setData has
    // a target.
    adapter = new GoodsDetailCommentAdapter(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    scrollView.setOnScrollChangeListener(this);
    String goodsId = getIntent().getStringExtra(KEY_GOODS_ID);
    // Without an id there is nothing to load, so the screen closes before any request is made.
    if (TextUtils.isEmpty(goodsId)) {
      finish();
      return;
    }
    getGoodsDetail(goodsId);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Balances the register call in showGoodsDetail so the helper stops calling back into a
    // destroyed activity.
    ShopCarHelper.unregister(this);
  }

  @Override
  public void onGoodsChange(Goods goods) {
    // Only a change to the goods shown on this screen updates its own count and badge; changes to
    // other goods of the cart fall through to the list update below.
    if (this.goods != null && TextUtils.equals(this.goods.getBizId(), goods.getBizId())) {
      this.goods.setShopCarNum(goods.getShopCarNum());
      showCurrGoodsNum(ShopCarHelper.queryNumWithBizId(this, goods));
    }

    // shopCarAdapter is created in showGoodsDetail, so cart updates arriving before the detail
    // loads are ignored after the badge step.
    if (shopCarAdapter == null) return;
    showShopCarMoney();

    // A count below 1 means the goods left the cart: its row is removed, and the cart panel hides
    // once the list is empty.
    if (goods.getShopCarNum() < 1) {
      shopCarAdapter.remove(goods);
      if (shopCarAdapter.isEmpty()) shopCarContentGroup.setVisibility(View.INVISIBLE);
    } else {

      // A goods already listed gets its count copied onto the existing row, and a goods not yet
      // listed is appended.
      int pos = shopCarAdapter.indexof(goods);
      if (pos >= 0) {
        Goods item = shopCarAdapter.getItem(pos);
        if (item != null) {
          item.setShopCarNum(goods.getShopCarNum());
          shopCarAdapter.notifyChange(item);
        }
      } else {
        shopCarAdapter.add(goods);
      }
    }
  }

  @Override
  public void onClear(String shopId) {
    // onClear can only act after the detail has loaded, since it needs the goods' shop id to
    // match.
    if (shopCarAdapter == null || goods == null) return;
    // Only a clear for this goods' shop resets the local count, empties the list, hides the panel
    // and blanks the total.
    if (TextUtils.equals(shopId, goods.getShopBizId())) {
      goods.setShopCarNum(0);
      showCurrGoodsNum(0);
      shopCarAdapter.clear();
      shopCarContentGroup.setVisibility(View.INVISIBLE);
      shopCar.setText(null);
    }
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    if (titleBarHeight < 1) titleBarHeight = DensityUtil.dp2px(this, 56f);
    // The header turns opaque once the picture has scrolled under the title bar. For example, with
    // a 600 px picture and a 168 px bar, any scrollY above 432 paints it dark, and 432 or less
    // leaves it transparent.
    if (scrollY > (goodsPic.getHeight() - titleBarHeight)) {
      headerGroup.setBackgroundColor(0xFF242424);
    } else {
      headerGroup.setBackgroundColor(0x00000000);
    }
  }

  /**
   * Dispatches taps by view id; several branches depend on goods or shop having been loaded
   * already.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.goods_share:
        new ShareDialog(this).show();
        break;
      case R.id.goods_consume:
        // Goods whose specification flag is 1 need a choice in the specs dialog instead of a
        // direct quantity change.
        if (goods.getSpecificationFlag() != null && goods.getSpecificationFlag() == 1) {
          showGoodsSpecsDialog(goods);
          return;
        }
        ShopCarHelper.consumeGoods(this, goods, 1);
        break;
      case R.id.goods_add:
      case R.id.goods_buy_face:
        if (goods == null) break;
        // The add button and the buy button share this path: specified goods open the dialog, and
        // others are added once through ShopCarHelper.
        if (goods.getSpecificationFlag() != null && goods.getSpecificationFlag() == 1) {
          showGoodsSpecsDialog(goods);
          return;
        }
        ShopCarHelper.addGoods(this, goods);
        break;
      case R.id.shopCarContentGroup:
        shopCarContentGroup.setVisibility(View.INVISIBLE);
        break;
      case R.id.goods_car:
        if (shopCarAdapter == null || shopCarAdapter.isEmpty()) break;
        // Toggles the cart panel, but only when there is at least one cart row to show.
        shopCarContentGroup.setVisibility(shopCarContentGroup.getVisibility() == View.VISIBLE ? View.INVISIBLE :
            View.VISIBLE);
        break;
      case R.id.goods_collect:
        // A goods with no collect flag is treated as not collected, so the tap collects it.
        if (goods == null || goods.getCollectFlag() == null) {
          collectGoods();
          break;
        }
        if (goods.getCollectFlag() == 1) {
          cancelCollectGoods();
        } else {
          collectGoods();
        }
        break;
      case R.id.commit_order:
        ShopCarHelper.submitOrder(this, shop);
        break;
      case R.id.shop_car_clear:
        if (goods != null) {
          // ShopCarHelper.clear is given a Shop carrying only this goods' shop id, which is all
          // the shop-level clear needs here.
          Shop shop = new Shop();
          shop.setBizId(goods.getShopBizId());
          ShopCarHelper.clear(this, shop);
        }
        break;
      case R.id.goods_pic:
        // The preview screen takes a list of image urls under key_images; here it holds just the
        // one goods picture.
        if (goods != null && !TextUtils.isEmpty(goods.getPicture())) {
          //弹出一个图片预览框
          ArrayList<String> list = new ArrayList<>();
          list.add(goods.getPicture());
          Intent intent = new Intent(this, PreviewPhotoActivity.class);
          intent.putExtra("key_images", list);
          startActivity(intent);
        }
        break;
      case R.id.goods_comment_num:
        Intent commentIntent = new Intent(this, GoodsCommentActivity.class);
        commentIntent.putExtra(Goods.TAG, goods);
        startActivity(commentIntent);
        break;
      case R.id.goods_buy_spell: {
        Intent intent = new Intent(this, PieceActivity.class);
        intent.putExtra(Goods.TAG, goods);
        intent.putExtra("key_class", PieceActivity.TYPE_GOODS);
        intent.putExtra(Shop.TAG, shop);
        startActivity(intent);
        break;
      }
    }
  }

  /**
   * Renders a loaded goods and starts everything that depends on it; a null result leaves the
   * screen unchanged.
   */
  private void showGoodsDetail(Goods data) {
    if (data == null) return;
    goods = data;
    // Both follow-up requests need the shop id or goods id, so they start only once goods is set.
    getRecommendGoods(goods);
    getShopDetail(goods.getShopBizId());

    RequestOptions options = RequestOptions.placeholderOf(new ColorDrawable(0xFF242424));
    Glide.with(this).load(data.getPicture()).apply(options).into(goodsPic);

    goodsName.setText(data.getGoodsName());
    goodsSales.setText(getString(R.string.shopGoodsSellMonth, data.getMonthSellCount()));
    goodsComment.setText(getString(R.string.shopGoodsGoodComment, data.getGoodEvaluateRateFaceValue()));
    goodsPrice.setText(getString(R.string.money2, data.getPriceFaceValue()));
    if (TextUtils.isEmpty(data.getDescription())) {
      goodsDesc.setVisibility(View.GONE);
    } else {
      goodsDesc.setText(data.getDescription());
      goodsDesc.setVisibility(View.VISIBLE);
    }

    // Member goods show the card discount and member price with no arrow; otherwise a non-empty
    // minimum discount shows a clickable offer to open a member card; with neither, the whole
    // discount row is hidden.
    if (data.getMemberFlag() != null && data.getMemberFlag() == 1) {
      goodsDiscount.setText(getString(R.string.shopGoodsMemberText, data.getCardDiscount(),
          data.getCardPriceFaceValue(), data.getCardEntryAmountFaceValue()));
      goodsDiscountMoney.setText(getString(R.string.shopGoodsMemberValueText, data.getMemberPriceFaceValue()));
      TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(goodsDiscountMoney, 0, 0, 0, 0);
      goodsDiscountMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_999));
    } else if (!TextUtils.isEmpty(data.getMinDiscount())) {
      String text = getString(R.string.shopMembershipText, data.getMinDiscount());
      SpannableStringBuilder b = new SpannableStringBuilder(text);
      // The highlight runs from index 4 through the first 折 character inclusive. For example, if 折
      // sits at index 7, the span covers [4, 8) because the end index is exclusive; if 折 is
      // absent, no span is set.
      int pos = text.indexOf("折");
      if (pos >= 0) {
        b.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.cl_FF7F46)), 4, pos + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      goodsDiscount.setText(b);
      goodsDiscountMoney.setText(R.string.shopGoodsMemberOpen);
      goodsDiscountMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_FF6772));
      TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(goodsDiscountMoney, 0, 0,
          R.mipmap.icon_row_right_gray, 0);

      goodsDiscountMoney.setOnClickListener(v -> {
        // The card screen needs the shop, so taps before the shop request succeeds do nothing.
        if (shop == null) return;
        Intent intent = new Intent(this, ShopCardActivity.class);
        intent.putExtra(Shop.TAG, shop);
        startActivity(intent);
      });
    } else {
      goodsDiscountGroup.setVisibility(View.GONE);
    }
    goodsCommentPercent.setText(getString(R.string.goodsCommentPercentText, data.getGoodEvaluateRateFaceValue()));

    // Any collect flag of 1 or more shows the checked icon, and a null or lower flag shows the
    // default one.
    if (data.getCollectFlag() != null && data.getCollectFlag() >= 1) {
      goodsCollect.setImageResource(R.mipmap.icon_collect_checked);
    } else {
      goodsCollect.setImageResource(R.mipmap.icon_collect_def);
    }

    int commentNum = data.getTotalCommentCount();
    // A zero or negative comment count leaves the label empty instead of showing 0.
    if (commentNum > 0) {
      goodsCommentNum.setText(getString(R.string.goodsCommentNumText, commentNum));
    } else {
      goodsCommentNum.setText(null);
    }

    if (data.getGroupBuyFlag() != null && data.getGroupBuyFlag() == 1) {
      goodsBuySpell.setVisibility(View.VISIBLE);
    } else {
      goodsBuySpell.setVisibility(View.GONE);
      // Without group buying, the spell button is hidden and the plain buy button gets the accent
      // colour itself.
      goodsBuyFace.setBackgroundResource(R.color.cl_FF6772);
    }

    getDefaultComments();

    // The adapter must exist before register below, because onGoodsChange and onClear return early
    // while it is null.
    shopCarAdapter = new ShopCarAdapter(this);
    shopCarList.setLayoutManager(new LinearLayoutManager(this));
    shopCarList.setAdapter(shopCarAdapter);

    int goodsCurrNum = ShopCarHelper.queryNumWithBizId(this, goods);
    showCurrGoodsNum(goodsCurrNum);
    showBuyButtonText();
    ShopCarHelper.register(this);

    // The cart list is seeded with the cart goods stored for this shop, looked up through a Shop
    // carrying only the shop id.
    Shop sp = new Shop();
    sp.setBizId(goods.getShopBizId());
    shopCarAdapter.setData(ShopCarHelper.queryGoods(this, sp));
  }

  /**
   * A positive count shows the number and the minus button; zero or less hides both but keeps
   * their space, using INVISIBLE rather than GONE.
   */
  private void showCurrGoodsNum(int goodsNum) {
    if (goodsNum > 0) {
      this.goodsNum.setText(String.valueOf(goodsNum));
      this.goodsNum.setVisibility(View.VISIBLE);
      goodsConsume.setVisibility(View.VISIBLE);
    } else {
      this.goodsNum.setVisibility(View.INVISIBLE);
      goodsConsume.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * A positive total is shown as money. A total of 0 still prints 0 when the cart for this shop
   * holds goods, and blanks the label only when it is empty.
   */
  private void showShopCarMoney() {
    double money = ShopCarHelper.calculateMoney(this, shop);
    if (money > 0) {
      shopCar.setText(getString(R.string.money2, money));
    } else {
      List<Goods> list = ShopCarHelper.queryGoods(this, shop);
      if (EmptyUtil.isEmpty(list)) {
        shopCar.setText(null);
      } else {
        shopCar.setText(getString(R.string.money2, money));
      }
    }
  }

  /**
   * The buy buttons show the normal price and the group price of the loaded goods.
   */
  private void showBuyButtonText() {
    if (goods == null) return;
    goodsBuyFace.setText(getString(R.string.goodsBuyByNoSpell, goods.getPriceFaceValue()));
    goodsBuySpell.setText(getString(R.string.goodsBuyBySpell, goods.getGroupPriceFaceValue()));
  }

  /**
   * Shows the loading indicator while the detail request runs; either callback removes the call
   * and dismisses the indicator.
   */
  private void getGoodsDetail(String goodsId) {
    Call call = ShopInterface.goodsInfo(goodsId, new OKHttpManager.MyCallback<MyResponse<Goods>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
        removeCall(call);
        dismissLoading();
      }

      @Override
      public void onResponse(MyResponse<Goods> response, Call call, Response response2) {
        if (response.respOK()) {
          // A successful response renders the goods; a server error only shows its message,
          // leaving the screen empty.
          showGoodsDetail(response.getResult());
        } else {
          response.showMeg(getApplicationContext());
        }
        removeCall(call);
        dismissLoading();
      }
    });
    addCall(call);
    showLoading();
  }

  /**
   * Sends the collect request and, on success, sets the local flag to 1 and switches the icon, so
   * the next tap cancels.
   */
  private void collectGoods() {
    if (goods == null) return;
    Call call = ShopInterface.collectGoods(goods.getBizId(), new OKHttpManager.MyCallback<MyResponse<String>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
        removeCall(call);
      }

      @Override
      public void onResponse(MyResponse<String> response, Call call, Response response2) {
        if (response.respOK()) {
          goods.setCollectFlag(1);
          goodsCollect.setImageResource(R.mipmap.icon_collect_checked);
        } else {
          response.showMeg(getApplicationContext());
        }
        removeCall(call);
      }
    });
    addCall(call);
  }

  /**
   * Reverse of collectGoods: on success the flag becomes 0 and the default icon returns.
   */
  private void cancelCollectGoods() {
    if (goods == null) return;
    Call call = ShopInterface.cancelCollectGoods(goods.getBizId(), new OKHttpManager.MyCallback<MyResponse<String>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
        removeCall(call);
      }

      @Override
      public void onResponse(MyResponse<String> response, Call call, Response response2) {
        if (response.respOK()) {
          goods.setCollectFlag(0);
          goodsCollect.setImageResource(R.mipmap.icon_collect_def);
        } else {
          response.showMeg(getApplicationContext());
        }
        removeCall(call);
      }
    });
    addCall(call);
  }

  /**
   * Loads the short comment list shown on this page; the full list is opened through
   * GoodsCommentActivity.
   */
  private void getDefaultComments() {
    if (goods == null) return;
    Call call =
        ShopInterface.goodsDefaultComments(goods.getBizId(), new OKHttpManager.MyCallback<MyResponse<List<ShopComment>>>() {
          @Override
          public void onFailure(Call call, Exception e) {
            ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
            removeCall(call);
          }

          @Override
          public void onResponse(MyResponse<List<ShopComment>> response, Call call, Response response2) {
            if (response.respOK()) {
              adapter.setData(response.getResult());
            } else {
              response.showMeg(getApplicationContext());
            }
            removeCall(call);
          }
        });
    addCall(call);
  }

  /**
   * Fetches the shop of the goods and refreshes the cart total once shop is known, since
   * showShopCarMoney totals by shop.
   */
  private void getShopDetail(String shopId) {
    Call call = ShopInterface.shopInfo(shopId, new OKHttpManager.MyCallback<MyResponse<Shop>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
        removeCall(call);
        dismissLoading();
      }

      @Override
      public void onResponse(MyResponse<Shop> response, Call call, Response response2) {
        if (response.respOK()) {
          shop = response.getResult();
          showShopCarMoney();//显示购物车的钱
        } else {
          response.showMeg(getApplicationContext());
        }
        removeCall(call);
        // This also dismisses the loading indicator, so it can hide before or after the detail
        // request's own dismissal.
        dismissLoading();
      }
    });
    addCall(call);
  }

  private void showGoodsSpecsDialog(Goods goods) {
    new GoodsSpecsDialog(this, goods).show();
  }

  /**
   * Failures here are silent: without a successful, non-empty result the recommendation group
   * stays hidden.
   */
  private void getRecommendGoods(Goods goods) {
    Call call = ShopInterface.recommendGoods(goods.getBizId(), new OKHttpManager.MyCallback<MyResponse<List<Goods>>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        removeCall(call);
      }

      @Override
      public void onResponse(MyResponse<List<Goods>> response, Call call, Response response2) {
        removeCall(call);
        if (!response.respOK()) return;
        List<Goods> result = response.getResult();
        if (EmptyUtil.isEmpty(result)) return;
        recommendGroup.setVisibility(View.VISIBLE);//显示推荐商品分组

        // Recommendations are laid out horizontally with a 12 dp gap from HorizontalDecoration.
        recommendList.addItemDecoration(new HorizontalDecoration(DensityUtil.dp2px(getApplicationContext(), 12f),
            false, false, 0));
        recommendList.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity.this, LinearLayoutManager.HORIZONTAL,
            false));
        RecommendGoodsAdapter adapter = new RecommendGoodsAdapter(GoodsDetailActivity.this);
        adapter.setData(result);
        // Tapping a recommendation opens another instance of this activity for that goods id,
        // stacked on top of this one.
        adapter.setOnItemClickListener((view, position, object) -> {
          if (object == null) return;
          Goods data = (Goods) object;
          Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
          intent.putExtra(GoodsDetailActivity.KEY_GOODS_ID, data.getBizId());
          startActivity(intent);
        });
        recommendList.setAdapter(adapter);
      }
    });
    addCall(call);
  }

}
