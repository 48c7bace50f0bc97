// Stand-in for com.sunday.common.utils.DisplayUtils (a helper library that is not served):
// the screen metrics of the given context.
package com.sunday.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
