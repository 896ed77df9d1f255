/*
 * Shows the user's group-buy orders in a pull-to-refresh list with paging, and opens a detail
 * screen when one is tapped. A refresh reloads page 1 and replaces the adapter's data, while a
 * load appends the next page; pageIndex and isRefresh are shared with the request callback, which
 * reads them to choose between setData and addAll. Tapping an order with status 21 starts several
 * requests at once, each storing its result in a field and then calling openPieceDetailWhenReady,
 * which opens the group detail once the needed fields are set. Each request is registered with
 * addCall and removed with removeCall when it finishes.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.MinePieceAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.order.OrderDetailActivity;
import com.teldenex.hypp.app.piece.PieceDetailActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.bean.Piece;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.http.SpellInterface;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MinePieceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    MySwipeRefreshLayout.OnLoadListener, BaseRecyclerViewAdapter.OnItemClickListener{

  RecyclerView recyclerView;
  MySwipeRefreshLayout swipeRefreshLayout;
  AppCompatImageView emptyImage;
  AppCompatTextView emptyText;
  LinearLayoutCompat emptyGroup;
  private MinePieceAdapter adapter;

  /**
   * Page to request: reset to 1 by onRefresh and raised by onLoad.
   */
  private int pageIndex;
  /**
   * Set before each request and read in its callback to choose between replacing and appending the
   * list.
   */
  private boolean isRefresh;

  /**
   * Results of the detail requests for the tapped order; null means not received yet, and
   * openPieceDetailWhenReady checks them.
   */
  private Piece piece;
  private Shop shop;
  private Goods goods;
  private ShopCard shopCard;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_refresh_list);
    ButterKnife.bind(this);
    initHeader();
    setHeaderBackEnable();
    setHeaderTitle(R.string.minePiece);
    adapter = new MinePieceAdapter(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(
        new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new LineDecoration(false,false, DensityUtil.dp2px(this,10),0));
    adapter.setOnItemClickListener(this);
    emptyText.setText(R.string.minePieceEmptyText);
    emptyImage.setImageResource(R.mipmap.icon_empty_nor);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setOnLoadListener(this);
    // setRefreshing shows the spinner but does not call the listener, so onRefresh is called by
    // hand to fetch the first page.
    swipeRefreshLayout.setRefreshing(true);
    onRefresh();
  }

  @Override
  public void onRefresh() {
    isRefresh = true;
    pageIndex = 1;
    getPieceList();
  }

  @Override
  public void onLoad() {
    isRefresh = false;
    // The page number goes up before the request and is rolled back on a failure, so the next
    // try asks for the same page.
    pageIndex++;
    getPieceList();
  }

  /**
   * Both callbacks end by stopping the refresh or load indicator through onDataFinished, whatever
   * the outcome.
   */
  private void getPieceList(){
    Call call = UserInterface.minePieceList(pageIndex, 8,
        new OKHttpManager.MyCallback<MyResponse<List<Order>>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        if(!isRefresh){
          pageIndex--;
        }
        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
        removeCall(call);
      }

      @Override
      public void onResponse(MyResponse<List<Order>> body, Call call, Response response) {
        // On success a refresh replaces the list and a load appends to it; the empty view is
        // updated only on this path, so a failed refresh leaves the old list and empty state
        // shown.
        if(body.respOK()){
          if(isRefresh){
            adapter.setData(body.getResult());
          }else{
            adapter.addAll(body.getResult());
          }
          SwipeToLoadLayoutHelper.setEmptyView(emptyGroup,adapter);
        }else {
          if(!isRefresh){
            pageIndex--;
          }
          // An error reply shows the server's message instead of the network toast.
          body.showMeg(getApplicationContext());
        }
        removeCall(call);
        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
      }
    });
    addCall(call);
  }

  /**
   * 待分享的订单进入拼团详情，其他订单进入订单详情
   */
  @Override
  public void onItemClick(View view, int position, Object data) {
    // The group, shop, goods and card results of an earlier tap are cleared, even for the same
    // order: each reply that finds them all set opens the detail, so kept ones would open it twice.
    if(data == null) return;
    Order order = (Order) data;
    piece = null;
    shop = null;
    goods = null;
    shopCard = null;
    // Status 21 takes the group path; any other status opens the order detail, passing the order's
    // biz id as order_id.
    if(order.getStatus() == 21){
      gotoPieceDetail(order);
    }else{
      Intent intent = new Intent(this, OrderDetailActivity.class);
      intent.putExtra("order_id",order.getBizId());
      startActivity(intent);
    }
  }

  /**
   * 进入拼团详情
   */
  private void gotoPieceDetail(final Order order){
    int orderType = order.getOrderType();
    // An order without items returns before any request is made, so the tap does nothing.
    if(EmptyUtil.isEmpty(order.getOrderItemList())) return;
    // Only the first item's merchandise id is used for the card or goods request.
    Order.OrderItem orderItem = order.getOrderItemList().get(0);
    // Order type 1 fetches a card and type 2 fetches goods; for other types neither request runs.
    if (orderType == 1) {
      Call call = ShopInterface.shopCardDetail(orderItem.getMerchandiseId(),
          new OKHttpManager.MyCallback<MyResponse<ShopCard>>() {
            @Override
            public void onFailure(Call call, Exception e) {
              ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
              removeCall(call);
              dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<ShopCard> body, Call call, Response response) {
              if (body.respOK()) {
                shopCard = body.getResult();
              } else {
                body.showMeg(getApplicationContext());
                // On an error reply the field stays null, so the ready check keeps waiting, and
                // the loading view is dismissed here instead.
                dismissLoading();
              }
              removeCall(call);
              openPieceDetailWhenReady();
            }
          });
      addCall(call);
      showLoading();
    } else if (orderType == 2) {
      Call call = ShopInterface
          .goodsInfo(orderItem.getMerchandiseId(), new OKHttpManager.MyCallback<MyResponse<Goods>>() {
            @Override
            public void onFailure(Call call, Exception e) {
              ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
              removeCall(call);
              dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<Goods> body, Call call, Response response) {
              if (body.respOK()) {
                goods = body.getResult();
              } else {
                body.showMeg(getApplicationContext());
                dismissLoading();
              }
              removeCall(call);
              openPieceDetailWhenReady();
            }
          });
      addCall(call);
      showLoading();
    }
    // The group request runs for every order type; when its reply lands last, it opens the screen.
    Call call = SpellInterface.spellDetail(order.getGroupBuyBizId(),
        new OKHttpManager.MyCallback<MyResponse<Piece>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
        removeCall(call);
        dismissLoading();
      }

      @Override
      public void onResponse(MyResponse<Piece> body, Call call, Response response) {
        if(body.respOK()){
          piece = body.getResult();
        }else {
          body.showMeg(getApplicationContext());
          dismissLoading();
        }
        removeCall(call);
        openPieceDetailWhenReady();
      }
    });
    // The shop request is registered directly; the group call built above is registered after
    // showLoading below.
    addCall(ShopInterface.shopInfo(order.getShopBizId(), new OKHttpManager.MyCallback<MyResponse<Shop>>() {
      @Override
      public void onFailure(Call call, Exception e) {
        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
        removeCall(call);
        dismissLoading();
      }

      @Override
      public void onResponse(MyResponse<Shop> body, Call call, Response response) {
        if(body.respOK()){
          shop = body.getResult();
        }else {
          body.showMeg(getApplicationContext());
          dismissLoading();
        }
        removeCall(call);
        openPieceDetailWhenReady();
      }
    }));
    showLoading();
    addCall(call);
  }

  /**
   * Waits until the group, the shop and at least one of goods or card are set: an earlier reply
   * returns here, and the last one starts the group detail screen.
   */
  private void openPieceDetailWhenReady() {
    // Example: for a type 2 order, after the group and goods replies shop is still null and this
    // returns; the shop reply then passes the check and opens the screen.
    if (piece == null || shop == null || (goods == null && shopCard == null)) {
      return;
    }
    dismissLoading();
    Intent intent = new Intent(this, PieceDetailActivity.class);
    intent.putExtra(Shop.TAG, shop);
    intent.putExtra(Piece.TAG, piece);
    // Only one of goods and shopCard is set for a given order type, so the other extra is put as
    // null.
    intent.putExtra(Goods.TAG, goods);
    intent.putExtra(ShopCard.TAG, shopCard);
    startActivity(intent);
  }
}
