/*
 * Holds one order with its line items, defines order identity, and parcels the whole tree.
 * writeToParcel writes the twenty-two scalar fields in a fixed order and then the item list
 * through writeTypedList. The protected Parcel constructor reads them back in the same order and
 * rebuilds the items through OrderItem.CREATOR. The nested OrderItem class follows the same
 * pattern for its seventeen fields. equals and hashCode look only at bizId, so two instances with
 * the same bizId count as one order in hashed collections, whatever their other fields hold.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ObjectsCompat;

import java.util.List;

/**
 * 订单信息数据访问类
 */
public class Order implements Parcelable{
    public static final String TAG = Order.class.getSimpleName();

    private String bizId;//id

    private String orderNo;//订单No

    private String shopBizId;//商家id

    /**
     * The five int codes from here to buyType default to 0 when not set, and this class does not
     * interpret them.
     */
    private int orderType;//订单类型

    private int status;//订单状态

    private int commentStatus;//评论状态

    private int refundStatus;//退款状态

    private int buyType;//购买类型

    private String groupBuyBizId;//团购id

    /**
     * Primitive long, so 0 when unset; the class never compares it with any clock.
     */
    private long groupBuyDeadline;//团购截止时间

    /**
     * Stored as an int flag rather than a boolean; the meaning of its values is not defined in
     * this class.
     */
    private int firstBuyCardFlag;//订单的用户是否已经购买了平台首张美食卡

    private String paymentOutTrace;//第三方支付流水号

    private int paymentType;//支付类型

    private String payTypeName;//支付方式

    /**
     * payTime and createTime are primitive longs and read 0 when never set.
     */
    private long payTime;//支付时间

    private long createTime;//创建时间

    private String shopLogo;//商家logo

    private String shopName;//商家名称

    private String shopContactTel;//商家联系电话

    private String statusName;//订单状态名称

    /**
     * The amount is kept as a display string; neither it nor the item price strings are used in
     * arithmetic here.
     */
    private String amountFaceValue;//订单总额

    private String result;//结果

    /**
     * May be null. The parcel round trip keeps null as null, while a non-null list comes back as a
     * new ArrayList.
     */
    private List<OrderItem> orderItemList;//订单项

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getShopBizId() {
        return shopBizId;
    }

    public void setShopBizId(String shopBizId) {
        this.shopBizId = shopBizId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public String getGroupBuyBizId() {
        return groupBuyBizId;
    }

    public void setGroupBuyBizId(String groupBuyBizId) {
        this.groupBuyBizId = groupBuyBizId;
    }

    public long getGroupBuyDeadline() {
        return groupBuyDeadline;
    }

    public void setGroupBuyDeadline(long groupBuyDeadline) {
        this.groupBuyDeadline = groupBuyDeadline;
    }

    public int getFirstBuyCardFlag() {
        return firstBuyCardFlag;
    }

    public void setFirstBuyCardFlag(int firstBuyCardFlag) {
        this.firstBuyCardFlag = firstBuyCardFlag;
    }

    public String getPaymentOutTrace() {
        return paymentOutTrace;
    }

    public void setPaymentOutTrace(String paymentOutTrace) {
        this.paymentOutTrace = paymentOutTrace;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopContactTel() {
        return shopContactTel;
    }

    public void setShopContactTel(String shopContactTel) {
        this.shopContactTel = shopContactTel;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getAmountFaceValue() {
        return amountFaceValue;
    }

    public void setAmountFaceValue(String amountFaceValue) {
        this.amountFaceValue = amountFaceValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * this order.
     */
    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * Identity is bizId alone, so two orders with bizId "A" but different status or items are
     * equal. Using getClass rather than instanceof means an instance of a subclass never equals an
     * Order. The receiver's bizId must be non-null, because equals is called on it directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Order order = (Order) o;
        return bizId.equals(order.bizId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps equal orders in the same
        // hash bucket; ObjectsCompat.hash accepts a null bizId without throwing.
        return ObjectsCompat.hash(bizId);
    }

    /**
     * One line of an order, declared static so it can be built without an Order instance. It does
     * not override equals, so two items compare by reference even when every field matches.
     */
    public static class OrderItem implements Parcelable {
        private String bizId;

        private int merchandiseType;//商品类型

        private String orderBizId;//订单号

        private String merchandiseId;//商品id

        private String merchandiseName;//商品名称

        private String merchandiseSpecName;//商品规格名

        private String merchandiseSpecBizId;//商品规格id

        private String merchandiseCategoryName;//商品类型名称

        private String merchandiseCategoryBizId;//商品类型id

        /**
         * Quantity as an int; nothing here checks it against the total price string.
         */
        private int buyCount;//购买数量

        private String totalPriceFaceValue;//总价

        /**
         * Unit price string stored beside totalPriceFaceValue; the class never derives one from
         * the other.
         */
        private String merchandisePriceFaceValue;//商品成交价单价

        private String cardTypeDiscountFaceValue;//美食卡特殊折扣

        private String cardTypeEntryAmountFaceValue;//美食卡入账

        /**
         * verifyFlag and verifyStatus are separate ints, written as two consecutive ints in the
         * parcel.
         */
        private int verifyFlag;//核销标记

        private int verifyStatus;//核销状态

        private String verifyCode;//美食卡核销码

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public int getMerchandiseType() {
            return merchandiseType;
        }

        public void setMerchandiseType(int merchandiseType) {
            this.merchandiseType = merchandiseType;
        }

        public String getOrderBizId() {
            return orderBizId;
        }

        public void setOrderBizId(String orderBizId) {
            this.orderBizId = orderBizId;
        }

        public String getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(String merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public void setMerchandiseName(String merchandiseName) {
            this.merchandiseName = merchandiseName;
        }

        public String getMerchandiseCategoryName() {
            return merchandiseCategoryName;
        }

        public void setMerchandiseCategoryName(String merchandiseCategoryName) {
            this.merchandiseCategoryName = merchandiseCategoryName;
        }

        public String getMerchandiseCategoryBizId() {
            return merchandiseCategoryBizId;
        }

        public void setMerchandiseCategoryBizId(String merchandiseCategoryBizId) {
            this.merchandiseCategoryBizId = merchandiseCategoryBizId;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getTotalPriceFaceValue() {
            return totalPriceFaceValue;
        }

        public void setTotalPriceFaceValue(String totalPriceFaceValue) {
            this.totalPriceFaceValue = totalPriceFaceValue;
        }

        public String getMerchandisePriceFaceValue() {
            return merchandisePriceFaceValue;
        }

        public void setMerchandisePriceFaceValue(String merchandisePriceFaceValue) {
            this.merchandisePriceFaceValue = merchandisePriceFaceValue;
        }

        public String getCardTypeDiscountFaceValue() {
            return cardTypeDiscountFaceValue;
        }

        public void setCardTypeDiscountFaceValue(String cardTypeDiscountFaceValue) {
            this.cardTypeDiscountFaceValue = cardTypeDiscountFaceValue;
        }

        public String getCardTypeEntryAmountFaceValue() {
            return cardTypeEntryAmountFaceValue;
        }

        public void setCardTypeEntryAmountFaceValue(String cardTypeEntryAmountFaceValue) {
            this.cardTypeEntryAmountFaceValue = cardTypeEntryAmountFaceValue;
        }

        public String getMerchandiseSpecName() {
            return merchandiseSpecName;
        }

        public void setMerchandiseSpecName(String merchandiseSpecName) {
            this.merchandiseSpecName = merchandiseSpecName;
        }

        public String getMerchandiseSpecBizId() {
            return merchandiseSpecBizId;
        }

        public void setMerchandiseSpecBizId(String merchandiseSpecBizId) {
            this.merchandiseSpecBizId = merchandiseSpecBizId;
        }

        public int getVerifyFlag() {
            return verifyFlag;
        }

        public void setVerifyFlag(int verifyFlag) {
            this.verifyFlag = verifyFlag;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        /**
         * Leaves the string fields null and the int fields 0.
         */
        public OrderItem() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because OrderItem writes no file descriptors.
            return 0;
        }

        /**
         * Writes the seventeen fields in a fixed order; the constructor below must make the same
         * sequence of string and int calls.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bizId);
            dest.writeInt(this.merchandiseType);
            dest.writeString(this.orderBizId);
            dest.writeString(this.merchandiseId);
            dest.writeString(this.merchandiseName);
            dest.writeString(this.merchandiseSpecName);
            dest.writeString(this.merchandiseSpecBizId);
            dest.writeString(this.merchandiseCategoryName);
            dest.writeString(this.merchandiseCategoryBizId);
            dest.writeInt(this.buyCount);
            dest.writeString(this.totalPriceFaceValue);
            dest.writeString(this.merchandisePriceFaceValue);
            dest.writeString(this.cardTypeDiscountFaceValue);
            dest.writeString(this.cardTypeEntryAmountFaceValue);
            dest.writeInt(this.verifyFlag);
            dest.writeInt(this.verifyStatus);
            dest.writeString(this.verifyCode);
        }

        /**
         * Reads in the same order as writeToParcel, where each readInt or readString consumes
         * exactly what its partner wrote. Adding a write on one side only, for example just before
         * buyCount, makes every field from buyCount onward read the previous slot's data.
         */
        protected OrderItem(Parcel in) {
            this.bizId = in.readString();
            this.merchandiseType = in.readInt();
            this.orderBizId = in.readString();
            this.merchandiseId = in.readString();
            this.merchandiseName = in.readString();
            this.merchandiseSpecName = in.readString();
            this.merchandiseSpecBizId = in.readString();
            this.merchandiseCategoryName = in.readString();
            this.merchandiseCategoryBizId = in.readString();
            this.buyCount = in.readInt();
            this.totalPriceFaceValue = in.readString();
            this.merchandisePriceFaceValue = in.readString();
            this.cardTypeDiscountFaceValue = in.readString();
            this.cardTypeEntryAmountFaceValue = in.readString();
            this.verifyFlag = in.readInt();
            this.verifyStatus = in.readInt();
            this.verifyCode = in.readString();
        }

        /**
         * Order's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild each
         * item.
         */
        public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
            @Override
            public OrderItem createFromParcel(Parcel source) {
                return new OrderItem(source);
            }

            @Override
            public OrderItem[] newArray(int size) {
                return new OrderItem[size];
            }
        };
    }

    /**
     * Leaves every field at its default: references null, ints and longs 0.
     */
    public Order() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The twenty-two scalar writes come before the list, so the list is the final block in the
     * parcel and the constructor reads it last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        dest.writeString(this.orderNo);
        dest.writeString(this.shopBizId);
        dest.writeInt(this.orderType);
        dest.writeInt(this.status);
        dest.writeInt(this.commentStatus);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.buyType);
        dest.writeString(this.groupBuyBizId);
        // Long slots here and at payTime and createTime take eight bytes; pairing one with readInt
        // on the reading side would misalign everything after it.
        dest.writeLong(this.groupBuyDeadline);
        dest.writeInt(this.firstBuyCardFlag);
        dest.writeString(this.paymentOutTrace);
        dest.writeInt(this.paymentType);
        dest.writeString(this.payTypeName);
        dest.writeLong(this.payTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.shopLogo);
        dest.writeString(this.shopName);
        dest.writeString(this.shopContactTel);
        dest.writeString(this.statusName);
        dest.writeString(this.amountFaceValue);
        dest.writeString(this.result);
        // writeTypedList writes the element count, or -1 for a null list, then each OrderItem
        // through its own writeToParcel, with a marker for a null element.
        dest.writeTypedList(this.orderItemList);
    }

    /**
     * Restores the fields in the order writeToParcel wrote them.
     */
    protected Order(Parcel in) {
        this.bizId = in.readString();
        this.orderNo = in.readString();
        this.shopBizId = in.readString();
        this.orderType = in.readInt();
        this.status = in.readInt();
        this.commentStatus = in.readInt();
        this.refundStatus = in.readInt();
        this.buyType = in.readInt();
        this.groupBuyBizId = in.readString();
        this.groupBuyDeadline = in.readLong();
        this.firstBuyCardFlag = in.readInt();
        this.paymentOutTrace = in.readString();
        this.paymentType = in.readInt();
        this.payTypeName = in.readString();
        this.payTime = in.readLong();
        this.createTime = in.readLong();
        this.shopLogo = in.readString();
        this.shopName = in.readString();
        this.shopContactTel = in.readString();
        this.statusName = in.readString();
        this.amountFaceValue = in.readString();
        this.result = in.readString();
        // createTypedArrayList returns null for the -1 count and otherwise a fresh ArrayList, so
        // an empty list comes back empty, not null.
        this.orderItemList = in.createTypedArrayList(OrderItem.CREATOR);
    }

    /**
     * Parcel looks up this public static CREATOR to rebuild an Order when unmarshalling.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
