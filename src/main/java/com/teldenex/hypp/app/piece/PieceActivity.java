/*
 * Shows one group-buy offer, either a shop card or a goods item, with the list of group records
 * already started for it, and sends the user on to join or inspect them. onCreate reads the type
 * and the parcelled Shop, ShopCard and Goods from the launching intent and hands them to
 * PieceAdapter. It then fills the header once through showPieceDetail and starts the first load by
 * calling onRefresh directly. Every load, whether from a pull, from onCreate or from a returned
 * result, goes through getPieceList, which fetches the records for the offer's bizId and stops the
 * spinner on success and on failure. Tapping a record opens PieceDetailActivity and tapping the
 * join button opens the matching pay screen; either one returning RESULT_OK triggers another load.
 */
package com.teldenex.hypp.app.piece;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.PieceAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.Piece;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.SpellInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 参与拼卡详情
 */
public class PieceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Request code for PieceDetailActivity; only results under this code or CODE_PAY cause a
     * reload in onActivityResult.
     */
    private static final int CODE_DETAIL = 199;
    /**
     * Request code for the card or goods pay screen started from the join button.
     */
    public static final int CODE_PAY = 206;
    /**
     * Intent extra holding TYPE_CARD or TYPE_GOODS; a missing extra reads as 0, which onCreate
     * rejects.
     */
    public static final String KEY_CLASS = "key_class";
    public static final int TYPE_CARD = 1;
    public static final int TYPE_GOODS = 2;


    AppCompatTextView pieceTitle;
    AppCompatTextView pieceTime;
    AppCompatTextView pieceText;
    AppCompatTextView pieceMoney;
    AppCompatTextView pieceMsg;
    AppCompatTextView pieceOldMoney;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    AppCompatTextView emptyText;


    /**
     * Copy of the KEY_CLASS extra; it picks the header title, the detail layout, the pay screen
     * and which bizId the list request uses.
     */
    private int type;
    //数据类型不同
    private ShopCard shopCard;
    private Goods goods;
    private Shop shop;

    private PieceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piece);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        type = getIntent().getIntExtra(KEY_CLASS, 0);
        shopCard = getIntent().getParcelableExtra(ShopCard.TAG);
        goods = getIntent().getParcelableExtra(Goods.TAG);
        shop = getIntent().getParcelableExtra(Shop.TAG);
        // Leaves at once when the type is missing or neither offer was passed; a Shop alone is not
        // enough, and shop may still be null further on.
        if (type <= 0 || (goods == null && shopCard == null)) {
            finish();
            return;
        }
        // Any type other than TYPE_CARD, including an unknown positive value, gets the goods
        // title.
        setHeaderTitle(type == TYPE_CARD ? R.string.pieceCardTitle : R.string.pieceGoodsTitle);
        adapter = new PieceAdapter(this);
        // The adapter is given the type and all three objects, whether null or not, before it is
        // attached to the list.
        adapter.setType(type);
        adapter.setGoods(goods);
        adapter.setShop(shop);
        adapter.setShopCard(shopCard);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, false, DensityUtil.dp2px(this, 2),
                ContextCompat.getColor(this, R.color.cl_F6F8FE)));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The header is filled only here from the intent data; later refreshes reload only the
        // list.
        showPieceDetail();
        // Calling onRefresh directly does not show the spinner, so it is switched on by hand;
        // getPieceList turns it off when the request ends.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Click target for the protocol and join views, wired up by PieceActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.piece_protocol://拼卡规则
                startActivity(new Intent(this, PieceRuleActivity.class));
                break;
            case R.id.piece://参与拼卡
                Intent intent = new Intent();
                if (type == TYPE_GOODS) {
                    intent.setClass(this, PieceGoodsPayActivity.class);
                    intent.putExtra(Goods.TAG, goods);
                } else if (type == TYPE_CARD) {
                    intent.setClass(this, PieceCardPayActivity.class);
                    intent.putExtra(ShopCard.TAG, shopCard);
                }
                // The shop goes along in both branches, possibly null.
                intent.putExtra(Shop.TAG, shop);
                // Started for a result so that a pay screen closing with RESULT_OK reloads the
                // records.
                startActivityForResult(intent, CODE_PAY);
                break;
        }
    }


    /**
     * @param position 点击某一跳拼卡记录
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data == null) return;
        // The adapter supplies the clicked row's data; the cast assumes every row object is a
        // Piece.
        Piece piece = (Piece) data;
        Intent intent = new Intent(this, PieceDetailActivity.class);
        //传递piece
        intent.putExtra(Piece.TAG, piece);
        // All three offer objects are forwarded unchanged, including the one of ShopCard and Goods
        // that is null.
        intent.putExtra(ShopCard.TAG, shopCard);
        intent.putExtra(Goods.TAG, goods);
        intent.putExtra(Shop.TAG, shop);
        startActivityForResult(intent, CODE_DETAIL);
    }

    /**
     * @param requestCode 刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return changes nothing, and the list is kept as it is.
        if (resultCode != RESULT_OK) return;
        if (requestCode != CODE_DETAIL && requestCode != CODE_PAY) return;
       swipeRefreshLayout.setRefreshing(true);
       onRefresh();
    }

    @Override
    public void onRefresh() {
        // Also called directly from onCreate and onActivityResult, each time after the spinner has
        // been turned on.
        getPieceList();
    }

    /**
     * 显示拼卡详情
     */
    private void showPieceDetail() {
        if (type == TYPE_CARD) {
            // A null shop gives an empty shop name in the title instead of leaving the view unset.
            pieceTitle.setText(getString(R.string.shopCardTitleText, shop == null ? "" : shop.getShopName()));
            pieceText.setVisibility(View.VISIBLE);
            pieceText.setText(getString(R.string.shopCardDescText
                    , shopCard.getPriceFaceValue(), shopCard.getDiscountFaceValue(), shopCard.getEntryAmountFaceValue()));
            pieceMoney.setText(getString(R.string.money2, shopCard.getGroupPriceFaceValue()));
            // INVISIBLE rather than GONE keeps the old-price view's space in the layout for cards.
            pieceOldMoney.setVisibility(View.INVISIBLE);
            pieceTime.setText(getRestTimeString(shopCard.getGroupTimeLimit()));
        } else if (type == TYPE_GOODS) {
            pieceTitle.setText(goods.getGoodsName());
            // Goods have no description line, so the view is removed from the layout entirely.
            pieceText.setVisibility(View.GONE);
            pieceOldMoney.setVisibility(View.VISIBLE);
            pieceOldMoney.setText(getString(R.string.money2, goods.getPriceFaceValue()));
            pieceTime.setText(getRestTimeString(goods.getGroupTimeLimit()));
            // The original price is drawn struck through next to the group price set below.
            Paint paint = pieceOldMoney.getPaint();
            if (paint != null)
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            pieceMoney.setText(getString(R.string.money2, goods.getGroupPriceFaceValue()));
        }

    }


    /**
     * @param time
     * @return 计算剩余时间，返回显示文字
     */
    private String getRestTimeString(Long time) {
        // A null limit is treated as zero and formats as zero minutes and zero seconds.
        if (null == time)
            time = 0L;
        // The limit is taken as a count of seconds: 125 gives 5 seconds here and 2 minutes below.
        int seconds = (int) (time % 60);
        // Dividing as a double and then casting truncates toward zero, so only limits of -60 or
        // less give a negative minute.
        int minute = (int) (time * 1.0 / 60);
        // For a negative minute only the seconds are formatted, sign kept: -90 gives minute -1 and
        // seconds -30.
        if (minute < 0)
            return getString(R.string.pieceRestTime2, seconds);
        return getString(R.string.pieceRestTime, minute, seconds);
    }

    /**
     * 获取拼卡列表
     */
    private void getPieceList() {
        // The call is registered with addCall and removed in both callbacks; the bizId comes from
        // goods for TYPE_GOODS and from the shop card otherwise.
        addCall(SpellInterface.spellList(type == TYPE_GOODS ? goods.getBizId() : shopCard.getBizId()
                , new OKHttpManager.MyCallback<MyResponse<List<Piece>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A network failure keeps the previous rows and empty state and only shows
                        // a toast.
                        swipeRefreshLayout.setRefreshing(false);
                        removeCall(call);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                    }

                    @Override
                    public void onResponse(MyResponse<List<Piece>> listMyResponse, Call call, Response response) {
                        // Only an OK response replaces the adapter data; otherwise showMeg shows
                        // the server message and the old rows stay.
                        if (listMyResponse.respOK()) {
                            adapter.setData(listMyResponse.getResult());
                            // Called after setData so the empty-state helper sees the new data.
                            SwipeToLoadLayoutHelper.setEmptyView(emptyText, adapter);
                        } else
                            listMyResponse.showMeg(getApplicationContext());
                        removeCall(call);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }
}
