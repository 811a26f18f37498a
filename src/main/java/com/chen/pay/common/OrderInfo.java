package com.chen.pay.common;

/**
 * One purchase request: the shop id asked for and its goods, null when the shop has no such id.
 */
public class OrderInfo {
    public int goodPoint;
    public GoodsInfo goodInfo;

    public OrderInfo(int goodPoint) {
        this.goodPoint = goodPoint;
        this.goodInfo = GoodsBuild.getGoodsInfo(goodPoint);
    }
}
