/*
 * Shows one group entry passed in the launching intent, either a card group (type 1) or a goods
 * group (type 2), lists its members and hands off to a pay screen. onCreate reads the Piece,
 * Goods, ShopCard and Shop extras and closes if there is no Piece. showViews then fills the texts,
 * sets up the member grid and starts the member request. Tapping the join button starts the
 * matching pay activity for a result. When that returns RESULT_OK, this screen passes RESULT_OK to
 * its own caller and closes.
 */
package com.teldenex.hypp.app.piece;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ObjectsCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.PieceMemberAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.Piece;
import com.teldenex.hypp.bean.PieceMember;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.SpellInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.StringUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.GridDecoration;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 拼团详情界面
 */
public class PieceDetailActivity extends BaseActivity {

    /**
     * Request code for the pay screen; onActivityResult acts only on a result that carries this
     * code.
     */
    private final static int CODE_PAY = 0x85;

    private PieceMemberAdapter adapter;
    private Piece piece;
    private Goods goods;
    private ShopCard shopCard;
    private Shop shop;

    AppCompatTextView pieceTitle;
    AppCompatTextView pieceText;
    AppCompatTextView pieceOldMoney;
    AppCompatTextView pieceMoney;
    AppCompatTextView pieceNumTime;
    RecyclerView recyclerView;
    AppCompatTextView pieceBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piece_detail);
        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();

        piece = getIntent().getParcelableExtra(Piece.TAG);
        goods = getIntent().getParcelableExtra(Goods.TAG);
        shopCard = getIntent().getParcelableExtra(ShopCard.TAG);
        shop = getIntent().getParcelableExtra(Shop.TAG);

        // Later methods read piece without a null check, so without a Piece extra the screen
        // closes before showViews runs.
        if (piece == null) {
            finish();
            return;
        }

        showViews();
    }

    public void onViewClicked() {
        Intent intent = new Intent();
        // Group type 1 opens the card pay screen with the ShopCard, and any other type opens the
        // goods pay screen with the Goods; either extra may be null if the intent lacked it.
        if (piece.getGroupType() == 1) {
            //round card
            intent.setClass(this, PieceCardPayActivity.class);
            intent.putExtra(ShopCard.TAG, shopCard);

        } else {
            //round goods
            intent.setClass(this, PieceGoodsPayActivity.class);
            intent.putExtra(Goods.TAG, goods);
        }
        intent.putExtra(Piece.TAG, piece);
        intent.putExtra(Shop.TAG, shop);
        startActivityForResult(intent, CODE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment closes this screen too and hands RESULT_OK back to whoever started
        // it; any other result leaves it open.
        if (requestCode == CODE_PAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showViews() {
        if (piece.getGroupType() == 1) {
            //card
            setHeaderTitle(R.string.pieceCardTitle);
            // INVISIBLE rather than GONE, so the old price's space stays in the layout for card
            // groups.
            pieceOldMoney.setVisibility(View.INVISIBLE);
            pieceTitle.setText(getString(R.string.shopCardTitleText, piece.getShopName()));
            pieceText.setVisibility(View.VISIBLE);

            // Without a ShopCard, the description and price keep whatever text the layout holds.
            if (shopCard != null) {
                pieceText.setText(getString(R.string.shopCardDescText,
                        shopCard.getPriceFaceValue(), shopCard.getDiscountFaceValue(), shopCard.getEntryAmountFaceValue()));

                pieceMoney.setText(getString(R.string.money2, shopCard.getGroupPriceFaceValue()));
            }

        } else if (piece.getGroupType() == 2) {
            setHeaderTitle(R.string.pieceGoodsTitle);
            //goods
            pieceTitle.setText(piece.getGoodsName());
            pieceText.setVisibility(View.GONE);

            if (goods != null) {
                pieceOldMoney.setText(getString(R.string.money2, goods.getPriceFaceValue()));
                Paint paint = pieceOldMoney.getPaint();
                if (paint != null) {
                    // Strikes through the original price so it reads against the group price.
                    paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                pieceOldMoney.setVisibility(View.VISIBLE);

                pieceMoney.setText(getString(R.string.money2, goods.getGroupPriceFaceValue()));
            }
        }

        // Remaining places are group size minus joined users; for example, a group of 5 with 3
        // joined shows 2. This line and the rest of the method run for every group type, including
        // types other than 1 and 2, which get no title or price.
        pieceNumTime.setText(getString(R.string.piecePeopleTime2,
                piece.getGroupNumber() - piece.getEnjoyUserCount(),
                StringUtil.spellDeadlineTime(this, piece.getDeadline())));

        //隐藏拼团按钮
        User user = GlobalParams.getInstance().getUser();
        // ObjectsCompat.equals tolerates null ids. The creator sees no join button, while a
        // logged-out user or any other user does.
        if (user != null && ObjectsCompat.equals(user.getId(), piece.getCreatorId())) {
            pieceBtn.setVisibility(View.INVISIBLE);
        } else {
            pieceBtn.setVisibility(View.VISIBLE);
        }

        adapter = new PieceMemberAdapter(this);
        recyclerView.setAdapter(adapter);
        // Four columns per row, and the decoration takes the same column count plus a 20dp spacing
        // converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridDecoration(4, DensityUtil.dp2px(this, 20), false));

        // The adapter must exist before this request, because its response writes into it.
        getGroupMember();
    }

    private void getGroupMember() {
        // Fetches the members of this group by its business id. The returned Call is registered
        // with addCall, and each callback removes it again.
        Call call = SpellInterface.spellMemberList(piece.getBizId(),
                new OKHttpManager.MyCallback<MyResponse<List<PieceMember>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        removeCall(call);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                    }

                    @Override
                    public void onResponse(MyResponse<List<PieceMember>> response, Call call, Response response2) {
                        if (response.respOK()) {
                            // On success the result list is handed to the adapter; on an error
                            // response the server's message is shown and the grid is left as it
                            // was.
                            adapter.setData(response.getResult());
                        } else {
                            response.showMeg(getApplicationContext());
                        }
                        removeCall(call);
                    }
                });
        addCall(call);
    }


}
