package com.belrolio.utils;

import com.fast_pick.app.R;

import java.util.Locale;

/**
 * App-wide lookups that need no Context.
 */
public class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("You can't to create instantiate of class " + AppUtils.class.getName());
    }

    /**
     * Card icon for the GMO card brand name ("VISA", "MASTER", "JCB", "AMEX", "DINERS"; any case).
     * An unknown or null brand gives 0, which leaves the ImageView empty.
     */
    public static int getBankIcon(String brand) {
        if (brand == null) {
            return 0;
        }
        switch (brand.trim().toUpperCase(Locale.US)) {
            case "VISA":
                return R.drawable.ic_bank_visa;
            case "MASTER":
                return R.drawable.ic_bank_master;
            case "JCB":
                return R.drawable.ic_bank_jcb;
            case "AMEX":
                return R.drawable.ic_bank_amex;
            case "DINERS":
                return R.drawable.ic_bank_diners;
            default:
                return 0;
        }
    }
}
