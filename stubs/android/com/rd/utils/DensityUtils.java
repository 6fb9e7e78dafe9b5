/*
 * Stand-in for com.rd.utils.DensityUtils (PageIndicatorView), which no registry here serves.
 */
package com.rd.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {

    /** dp to pixels with the system display density. */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
