package com.belretra.viettelottcommons.resource;

import android.content.Context;

import com.belretra.viettelottcommons.R;
import com.belretra.viettelottcommons.util.TextUtils;

/**
 * A rental period of a product: its length in days and its price before the product's discount.
 */
public class RentalPeriods {
    private int price = 0;
    private int duration = 0;

    public int getPriceValue() {
        return price;
    }

    /**
     * The price to pay with the product's discount taken off, e.g. 10,000 at 20% gives "8,000".
     */
    public String getPriceString(Product product) {
        return TextUtils.getNumberString((long) price * (100 - product.getDiscount_rate()) / 100);
    }

    /**
     * The length as text, e.g. "30 días".
     */
    public String getDurationString(Context context) {
        return context.getResources().getQuantityString(R.plurals.settings_rental_days, duration, duration);
    }
}
