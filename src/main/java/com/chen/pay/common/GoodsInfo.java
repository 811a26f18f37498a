/*
 * Holds one goods entry as parsed by GoodsBuild. Most fields are final; goodDes, goodRemark and
 * goodToken can change after construction, the description through setGoodDes and the token when
 * GoodsBuild records a subscription state.
 */
package com.chen.pay.common;

public class GoodsInfo {
    public static final int GOOD_TYPE_CONSUMABLES = 0;
    public static final int GOOD_TYPE_SUBSCRIPTION = 1;
    /**
     * goodIndex comes from the entry's id and goodID from its shopId; GoodsBuild keys its map by
     * goodID.
     */
    public final int goodIndex;
    public final String  goodName;
    public final int goodID;

    public final int goodAmout;
    public final int goodPice;
    /**
     * Holds the entry's priceStr text, not a number.
     */
    public final String goodPiceStr;

    public String goodDes;
    public String  goodRemark;
    public final int goodType;     // 商品类型
    public final int proporte;
    public final int gamePrice;
    public final String unit;
    /**
     * Starts empty and holds a token only while GoodsBuild records this item as subscribed.
     */
    public String goodToken = "";

    public GoodsInfo(int goodIndex, String goodName, int goodID, int goodAmout, int goodPice, String goodPiceStr, String goodDes, String goodRemark, int goodType, int proporete,int gamePrice,String unit) {
        this.goodIndex = goodIndex;
        this.goodName = goodName;
        this.goodID = goodID;

        this.goodAmout = goodAmout;
        this.goodPice = goodPice;
        this.goodPiceStr = goodPiceStr;

        this.goodDes = goodDes;
        this.goodRemark = goodRemark;
        this.goodType = goodType;
        this.proporte = proporete;
        this.gamePrice = gamePrice;

        this.unit = unit;
    }

    //设置描述
    public void setGoodDes(String des){
        goodDes = des;
    }

    @Override
    public String toString() {
        return "GoodsInfo{" +
                "goodIndex=" + goodIndex +
                ", goodName='" + goodName + '\'' +
                ", goodID=" + goodID +
                ", goodAmout=" + goodAmout +
                ", goodPice=" + goodPice +
                ", goodPiceStr='" + goodPiceStr + '\'' +
                ", goodDes='" + goodDes + '\'' +
                ", goodRemark='" + goodRemark + '\'' +
                ", goodType=" + goodType +
                ", proporte=" + proporte +
                ", gamePrice=" + gamePrice +
                ", unit='" + unit + '\'' +
                ", goodToken='" + goodToken + '\'' +
                '}';
    }
}
