/*
 * Starts group-buy orders over the network through SpellInterface and reports each outcome to a
 * caller-supplied PieceListener. Goods group buys go through createGroupGoodsOrder. Card group
 * buys both use spellCard: createCardPiece passes a null group id and joinCardPiece passes the
 * caller's one. Every callback turns a transport failure into onfail(null), a response whose
 * respOK() is true into onSucc with its result, and any other response into onfail with the
 * server's message. A null listener is allowed, and the outcome is then dropped.
 */
package com.teldenex.hypp.helper;

import com.teldenex.hypp.bean.GoodsItem;
import com.teldenex.hypp.bean.OrderMoney;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.SpellInterface;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PieceHelper {


    /**
     * 商品拼单
     */
    public static void goodsPiece(String groupBuyBizId, List<GoodsItem> goodsItems, final PieceListener pieceListener) {
        // The callback is typed MyResponse<OrderMoney>, so onSucc receives the OrderMoney result
        // widened to Object, and listeners must cast it.
        SpellInterface.createGroupGoodsOrder(groupBuyBizId,
                goodsItems,
                new OKHttpManager.MyCallback<MyResponse<OrderMoney>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Every branch checks the listener for null, so callers may pass null when
                        // they do not need the result.
                        if (pieceListener != null) {
                            // A null message marks a network or transport failure, while a server
                            // rejection carries retMsg, so listeners must accept a null msg.
                            pieceListener.onfail(null);
                        }
                    }

                    @Override
                    public void onResponse(MyResponse<OrderMoney> response, Call call, Response response2) {
                        // respOK() alone decides success; the parsed response is used without a
                        // null check.
                        if (response.respOK()) {
                            if (pieceListener != null) {
                                pieceListener.onSucc(response.getResult());
                            }
                        } else {
                            if (pieceListener != null) {
                                pieceListener.onfail(response.getRetMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 创建卡券拼单
     */
    public static void createCardPiece(String cardTypeBizId, final PieceListener pieceListener) {
        // The null second argument is the group id, which joinCardPiece fills in; the rest of the
        // flow matches joinCardPiece.
        SpellInterface.spellCard(cardTypeBizId,
                null,
                new OKHttpManager.MyCallback<MyResponse<OrderMoney>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        if (pieceListener != null) {
                            pieceListener.onfail(null);
                        }
                    }

                    @Override
                    public void onResponse(MyResponse<OrderMoney> response, Call call, Response response2) {
                        if (response.respOK()) {
                            if (pieceListener != null) {
                                pieceListener.onSucc(response.getResult());
                            }
                        } else {
                            if (pieceListener != null) {
                                pieceListener.onfail(response.getRetMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 加入卡券拼单
     */
    public static void joinCardPiece(String cardTypeBizId, String groupBuyBizId, final PieceListener pieceListener) {
        // Same endpoint and handling as createCardPiece, differing only in the groupBuyBizId
        // passed through.
        SpellInterface.spellCard(cardTypeBizId,
                groupBuyBizId,
                new OKHttpManager.MyCallback<MyResponse<OrderMoney>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        if (pieceListener != null) {
                            pieceListener.onfail(null);
                        }
                    }

                    @Override
                    public void onResponse(MyResponse<OrderMoney> response, Call call, Response response2) {
                        if (response.respOK()) {
                            if (pieceListener != null) {
                                pieceListener.onSucc(response.getResult());
                            }
                        } else {
                            if (pieceListener != null) {
                                pieceListener.onfail(response.getRetMsg());
                            }
                        }
                    }
                });

    }


    /**
     * Each callback branch calls exactly one of these two methods, and only when a listener was
     * given.
     */
    public interface PieceListener {
        /**
         * 拼单成功
         */
        void onSucc(Object res);

        /**
         * 拼单失败
         */
        void onfail(String msg);
    }
}
