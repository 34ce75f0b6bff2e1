/*
 * Picks printf-style receipt column formats for the printer type stored in preferences: the
 * constructor chooses them once, and the getters return them.
 */
package com.solrorix.poultryfarmcollection.printerHelper;

import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

public class PrintFormatter {

    private String S_5__5_8_8 = "%-5s %-5s %8s %8s";
    private String S_18col__12 = "%-18s: %-12s";

    /**
     * INCH_3_48 widens the four-column format from 29 to 46 characters and the label/value format
     * from 32 to 48. Any other type keeps the 2-inch defaults.
     */
    public PrintFormatter() {
        switch (PreferenceUtils.getInstance().getPrinterType()) {
            case Constant.INCH_2_32: {
                S_5__5_8_8 = "%-5s %-5s %8s %8s";
                S_18col__12 = "%-18s: %-12s";
            }
            break;
            case Constant.INCH_3_48: {
                S_5__5_8_8 = "%-9s %-10s %12s %12s";
                S_18col__12 = "%-23s: %-23s";
            }
            break;
        }

    }

    public String getS_5__5_8_8() {
        return S_5__5_8_8;
    }

    public String getS_18col__12() {
        return S_18col__12;
    }
}
