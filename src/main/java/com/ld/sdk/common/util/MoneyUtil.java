package com.ld.sdk.common.util;

import java.math.BigDecimal;

public class MoneyUtil {

    /**
     * "10.50" gives "10.5" and "20.00" gives "20"; text that is not a number is shown as is.
     */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }

    public static String formatOriginalAmount(String amount) {
        return "原价" + formatAmount(amount) + "元";
    }
}
