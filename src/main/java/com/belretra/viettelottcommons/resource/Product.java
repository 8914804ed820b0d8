package com.belretra.viettelottcommons.resource;

/**
 * A product that can be bought for one of its rental periods. discount_rate is a percentage taken
 * off every period's price, 0 when there is none.
 */
public class Product {
    private String name = null;
    private String description = null;
    private int discount_rate = 0;

    public String getDescription() {
        return description;
    }

    public int getDiscount_rate() {
        return discount_rate;
    }

    public String getName() {
        return name;
    }
}
