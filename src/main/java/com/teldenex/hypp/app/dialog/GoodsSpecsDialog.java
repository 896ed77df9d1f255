/*
 * Dialog that lets the user pick one specification of a goods item and add it to, or take it from,
 * the shop car. Specs are read from a GlobalParams cache; when none are cached they are fetched
 * over the network and then cached. Either way the first spec is selected at once, which sets
 * checkSpecs and the price and count shown. Once specs are on screen the dialog registers with
 * ShopCarHelper, so car changes for this goods and spec refresh the count. onStop unregisters and
 * cancels any pending request.
 */
package com.teldenex.hypp.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.GoodsSpecsAdapter;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsSpecs;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.ToastHelper;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsSpecsDialog extends Dialog implements AdapterView.OnItemClickListener, ShopCarHelper.OnGoodsChangeListener {

    private Goods goods;
    private GoodsSpecsAdapter adapter;
    /**
     * The spec currently selected in the grid; the add and consume buttons act only while it is
     * non-null.
     */
    private GoodsSpecs checkSpecs;


    public GoodsSpecsDialog(@NonNull Context context, Goods goods) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.goods = goods;
    }

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.goods_money)
    AppCompatTextView goodsMoney;
    @BindView(R.id.goods_consume)
    AppCompatImageView goodsConsume;
    @BindView(R.id.goods_num)
    AppCompatTextView goodsNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_specs);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        gridView.setOnItemClickListener(this);
        goodsMoney.setText(getContext().getString(R.string.money2, goods.getPriceFaceValue()));

        // The cache lookup is keyed by the goods, so reopening the dialog for the same goods skips
        // the request once an earlier fetch has succeeded.
        List<GoodsSpecs> specs = GlobalParams.getInstance().getGoodsSpecs(goods);
        if (EmptyUtil.isEmpty(specs)) {
            getGoodsSpecs();
        } else {
            adapter = new GoodsSpecsAdapter(getContext(), specs);
            gridView.setAdapter(adapter);
            checkItemFirst();
            ShopCarHelper.register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration waits until specs are shown, so no car listener is attached while a request
        // is still pending; registering here restores what onStop removed.
        if (adapter != null) {
            ShopCarHelper.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShopCarHelper.unregister(this);
        // Cancelling drops a spec request that is still in flight when the dialog stops.
        if (call != null) {
            call.cancel();
        }
    }

    @OnClick({R.id.close, R.id.goods_add,  R.id.goods_consume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                cancel();
                break;
            case R.id.goods_add:
                // The spec fields are set on a new Goods built from goods, so the dialog's own
                // goods keeps no selected spec between clicks.
                Goods g = new Goods(goods);
                if (checkSpecs != null) {
                    g.setSpecsBizId(checkSpecs.getBizId());
                    g.setGoodsSpecs(checkSpecs);
                    ShopCarHelper.addGoods(getContext(), g);
                }
                break;
            case R.id.goods_consume:
                Goods g1 = new Goods(goods);
                if (checkSpecs != null) {
                    g1.setSpecsBizId(checkSpecs.getBizId());
                    g1.setGoodsSpecs(checkSpecs);
                    // Each click on the minus button takes away 1 of the selected spec.
                    ShopCarHelper.consumeGoods(getContext(), g1, 1);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        checkSpecs = (GoodsSpecs) parent.getItemAtPosition(position);
        // The count comes from the car for this goods and spec. For example, a car holding 2 of
        // the chosen spec makes goodsNum read 2 and shows the minus button.
        int num = ShopCarHelper.queryNumWithSpecs(getContext(), goods, checkSpecs);
        showNumberView(num);
        if (checkSpecs != null) {
            goodsMoney.setText(getContext().getString(R.string.money2, checkSpecs.getPriceFaceValue()));
        }
    }


    private void showNumberView(int num) {
        // A count of zero or less hides both the number and the minus button; INVISIBLE keeps
        // their space, so the layout does not shift.
        if (num > 0) {
            goodsNum.setText(String.valueOf(num));
            goodsNum.setVisibility(View.VISIBLE);
            goodsConsume.setVisibility(View.VISIBLE);
        } else {
            goodsNum.setVisibility(View.INVISIBLE);
            goodsConsume.setVisibility(View.INVISIBLE);
        }
    }

    private Call call;

    private void getGoodsSpecs() {
        // Any earlier request is cancelled before a new one starts, so only the latest response
        // fills the grid.
        if (call != null) {
            call.cancel();
        }

        call = ShopInterface.goodsSpecList(goods.getBizId(), new OKHttpManager.MyCallback<MyResponse<List<GoodsSpecs>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the grid stays empty and no car listener is registered.
                ToastHelper.showShort(R.string.toastNetError, getContext());
            }

            @Override
            public void onResponse(MyResponse<List<GoodsSpecs>> response, Call call, Response response2) {
                if (response.respOK()) {
                    adapter = new GoodsSpecsAdapter(getContext(), response.getResult());
                    // A successful result is cached, so later dialogs for this goods read it from
                    // GlobalParams instead of fetching again.
                    GlobalParams.getInstance().putGoodsSpecs(goods, response.getResult());
                    gridView.setAdapter(adapter);
                    checkItemFirst();
                    ShopCarHelper.register(GoodsSpecsDialog.this);
                } else {
                    response.showMeg(getContext());
                }
            }
        });
    }


    @Override
    public void onGoodsChange(Goods simpleGoods) {
        LogUtil.d("onGoodsChange->" + simpleGoods.getShopCarNum());
        // Changes for other goods are ignored. For this goods, only a change whose spec id matches
        // the selected spec updates the view.
        if (!TextUtils.equals(simpleGoods.getBizId(), goods.getBizId())) {
            return;
        }

        if (checkSpecs != null && TextUtils.equals(checkSpecs.getBizId(), simpleGoods.getSpecsBizId())) {
            showNumberView(simpleGoods.getShopCarNum());
            goodsMoney.setText(getContext().getString(R.string.money2, checkSpecs.getPriceFaceValue()));
        }
    }

    @Override
    public void onClear(String shopBizId) {
        // Clearing the car of the shop this goods belongs to hides the count and the minus button
        // and empties the price text.
        if (TextUtils.equals(shopBizId, goods.getShopBizId())) {
            goodsNum.setVisibility(View.INVISIBLE);
            goodsConsume.setVisibility(View.INVISIBLE);
            goodsMoney.setText(null);
        }
    }

    private void checkItemFirst() {
        if ( adapter != null && !adapter.isEmpty()) {
            // Checking row 0 and then calling onItemClick directly runs the same path as a user
            // tap. The view passed is null because onItemClick never reads it.
            gridView.setItemChecked(0, true);
            onItemClick(gridView, null, 0, 0);
        }
    }
}
