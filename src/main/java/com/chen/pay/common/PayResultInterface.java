package com.chen.pay.common;

/**
 * Receives the result of one purchase for its shop id.
 */
public interface PayResultInterface {
    void PayResult(int point, boolean isSuc);
}
