package com.belretra.viettelottcommons.util;

import java.text.DecimalFormat;

/**
 * Text helpers of the commons library.
 */
public class TextUtils {

    /**
     * A whole number with thousands separators of the device's locale, e.g. 1,500,000.
     */
    public static String getNumberString(Number value) {
        return new DecimalFormat("#,###").format(value);
    }
}
