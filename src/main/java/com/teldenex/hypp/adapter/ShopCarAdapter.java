/*
 * Lists the goods in the shopping cart, each row with a name, an optional specification, a
 * quantity, and plus and minus buttons. Each bind reads the Goods at that position and wires both
 * buttons. Goods flagged with specifications open GoodsSpecsDialog. Plain goods call
 * ShopCarHelper.addGoods, or consumeGoods with a count of 1.
 */
package com.teldenex.hypp.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.dialog.GoodsSpecsDialog;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.helper.ShopCarHelper;

/**
 * 文 件：ShopCarAdapter.java
 * 描 述：购物车适配器
 */

public class ShopCarAdapter extends BaseRecyclerViewAdapter<Goods> {

    private Context context;

    public ShopCarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopcar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Uses the bind position, which a pending change cannot make NO_POSITION.
        final Goods item = getItem(position);
        viewHolder.itemName.setText(item.getGoodsName());
        viewHolder.itemGoodsNum.setText(String.valueOf(item.getShopCarNum()));
        // The spec line needs both a non-empty spec id and a spec object. Otherwise GONE hides it,
        // so it takes no space and a recycled row drops any earlier spec name.
        if (!TextUtils.isEmpty(item.getSpecsBizId()) && item.getGoodsSpecs() != null) {
            viewHolder.itemText.setVisibility(View.VISIBLE);
            viewHolder.itemText.setText(item.getGoodsSpecs().getSpecificationName());
        } else {
            viewHolder.itemText.setVisibility(View.GONE);
        }
        viewHolder.itemAdd.setOnClickListener(view -> {
            // The != null check shows the flag is a boxed value, so it is tested before == 1
            // unboxes it, which would otherwise throw NullPointerException. Flag 1 sends the goods
            // to the dialog instead of changing the cart directly.
            if (item.getSpecificationFlag() != null && item.getSpecificationFlag() == 1) {
                showGoodsSpecsDialog(item);
            } else {
                ShopCarHelper.addGoods(context, item);
            }
        });
        // Mirrors the add handler, so for flagged goods both buttons open the same dialog.
        viewHolder.itemConsume.setOnClickListener(view -> {
            if (item.getSpecificationFlag() != null && item.getSpecificationFlag() == 1) {
                showGoodsSpecsDialog(item);
            } else {
                ShopCarHelper.consumeGoods(context, item, 1);
            }
        });
    }

    /**
     * 显示商品规格选择
     */
    private void showGoodsSpecsDialog(Goods item) {
        new GoodsSpecsDialog(context, item).show();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        AppCompatTextView itemName;
        @BindView(R.id.item_text)
        AppCompatTextView itemText;
        @BindView(R.id.item_consume)
        AppCompatImageView itemConsume;
        @BindView(R.id.item_goods_num)
        AppCompatTextView itemGoodsNum;
        @BindView(R.id.item_add)
        AppCompatImageView itemAdd;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
