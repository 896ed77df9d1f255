/*
 * Describes one specification of a goods item (its own id, the owning goods id, a name, two prices
 * and a nullable default flag) and carries it across Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one order: three strings, two doubles, then one
 * boxed value. CREATOR exposes that constructor to the framework. equals lets a spec be matched
 * against another by id alone.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsSpecs implements Parcelable {

    public static final String TAG = GoodsSpecs.class.getSimpleName();

    private String bizId;

    private String goodsBizId;

    //规格名称
    private String specificationName;

    //自主调价 价格
    private double priceFaceValue;

    //一键拼团  价格
    private double groupPriceFaceValue;

    //默认规格
    private Integer defaultFlag;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public Integer getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Integer defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getGoodsBizId() {
        return goodsBizId;
    }

    public void setGoodsBizId(String goodsBizId) {
        this.goodsBizId = goodsBizId;
    }

    public double getPriceFaceValue() {
        return priceFaceValue;
    }

    public void setPriceFaceValue(double priceFaceValue) {
        this.priceFaceValue = priceFaceValue;
    }

    public double getGroupPriceFaceValue() {
        return groupPriceFaceValue;
    }

    public void setGroupPriceFaceValue(double groupPriceFaceValue) {
        this.groupPriceFaceValue = groupPriceFaceValue;
    }

    public GoodsSpecs() {
    }

    /**
     * Only bizId is compared, so two specs with the same id but different names or prices count as
     * equal. This object's bizId must be set, because equals is invoked on it directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GoodsSpecs specs = (GoodsSpecs) o;

        return getBizId().equals(specs.getBizId());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        dest.writeString(this.goodsBizId);
        dest.writeString(this.specificationName);
        dest.writeDouble(this.priceFaceValue);
        dest.writeDouble(this.groupPriceFaceValue);
        // writeValue tags the value with its type, so a null defaultFlag is written and read back
        // as null instead of being forced to 0.
        dest.writeValue(this.defaultFlag);
    }

    protected GoodsSpecs(Parcel in) {
        this.bizId = in.readString();
        this.goodsBizId = in.readString();
        this.specificationName = in.readString();
        this.priceFaceValue = in.readDouble();
        this.groupPriceFaceValue = in.readDouble();
        // readValue returns Object, hence the cast. The class loader argument is what the Parcel
        // API takes for resolving the stored type.
        this.defaultFlag = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<GoodsSpecs> CREATOR = new Creator<GoodsSpecs>() {
        @Override
        public GoodsSpecs createFromParcel(Parcel source) {
            return new GoodsSpecs(source);
        }

        @Override
        public GoodsSpecs[] newArray(int size) {
            return new GoodsSpecs[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field, including both prices and the raw flag, for logging.
        return "GoodsSpecs{" +
                "bizId='" + bizId + '\'' +
                ", goodsBizId='" + goodsBizId + '\'' +
                ", specificationName='" + specificationName + '\'' +
                ", priceFaceValue=" + priceFaceValue +
                ", groupPriceFaceValue=" + groupPriceFaceValue +
                ", defaultFlag=" + defaultFlag +
                '}';
    }
}
