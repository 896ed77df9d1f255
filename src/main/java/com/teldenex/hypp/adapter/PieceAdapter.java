/*
 * Lists open group-buy offers (Piece items) for a shop's card or product, showing each creator's
 * avatar, nickname, missing participants and deadline. A join button starts the matching pay
 * screen for result, unless the logged-in user created that group. The pay screen depends on type
 * and receives the goods or shopCard and the shop given through the setters. These are read when
 * the button is clicked, so they must be set before then.
 */
package com.teldenex.hypp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ObjectsCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.piece.PieceCardPayActivity;
import com.teldenex.hypp.app.piece.PieceGoodsPayActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.Piece;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.util.StringUtil;
import com.teldenex.hypp.app.piece.PieceActivity;

/**
 * 查看拼团列表
 */
public class PieceAdapter extends BaseRecyclerViewAdapter<Piece> {

    private Activity context;

    public PieceAdapter(Activity context) {
        this.context = context;
    }

    /**
     * 拼单类型 1 :表示买会员卡 2 :表示买商品
     */
    private int type;

    /**
     * 会员卡对象
     */
    private ShopCard shopCard;
    /**
     * 商品对象
     */
    private Goods goods;
    /**
     * 商店对象
     */
    private Shop shop;

    public void setType(int type) {
        this.type = type;
    }

    public void setShopCard(ShopCard shopCard) {
        this.shopCard = shopCard;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_piece, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        int p = position;
        Piece item = getItem(p);

        // circleCropTransform makes the avatar round; icon_member_def is shown while it loads.
        Glide.with(context)
                .load(item.getCreatorAvatar())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_member_def))
                .into(vh.itemPic);
        vh.itemName.setText(item.getCreatorNickName());
        // The remaining count is group size minus current members: a group of 5 with 3 members
        // shows 2. The deadline text comes from StringUtil.spellDeadlineTime.
        vh.itemText.setText(context.getString(R.string.piecePeopleTime
                , item.getGroupNumber() - item.getEnjoyUserCount()
                , StringUtil.spellDeadlineTime(context, item.getDeadline())));

        //当前登录用户跟创建拼团的相同,就不能参加自己的拼团
        User user = GlobalParams.getInstance().getUser();
        // With no logged-in user the button stays visible; ObjectsCompat.equals also counts two
        // null ids as equal.
        if (user != null && ObjectsCompat.equals(user.getId(), item.getCreatorId())) {
            // Both branches set visibility because holders are recycled; INVISIBLE keeps the
            // button's space in the row.
            vh.itemPiece.setVisibility(View.INVISIBLE);
        } else {
            vh.itemPiece.setVisibility(View.VISIBLE);
            vh.itemPiece.setOnClickListener(view -> {
                Intent intent = new Intent();
                // Type 2 opens the goods pay screen with goods and type 1 the card pay screen with
                // shopCard; for any other value, including the default 0, no target class is set.
                if (type == 2) {
                    intent.setClass(context, PieceGoodsPayActivity.class);
                    intent.putExtra(Goods.TAG, goods);
                } else if (type == 1) {
                    intent.setClass(context, PieceCardPayActivity.class);
                    intent.putExtra(ShopCard.TAG, shopCard);
                }
                intent.putExtra(Piece.TAG, item);
                intent.putExtra(Shop.TAG, shop);
                // The result returns to the hosting activity's onActivityResult with
                // PieceActivity.CODE_PAY.
                context.startActivityForResult(intent, PieceActivity.CODE_PAY);
            });
        }

        // The item listener is read at bind time, so it must be registered before rows are bound;
        // if it is null, the row's click listener is left as it was.
        OnItemClickListener ol = getOnItemClickListener();
        if (ol != null) {
            holder.itemView.setOnClickListener(view -> ol.onItemClick(view, p, item));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView itemPic;
        AppCompatTextView itemName;
        AppCompatTextView itemText;
        AppCompatTextView itemPiece;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
