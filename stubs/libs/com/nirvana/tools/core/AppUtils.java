// Stand-in for the one-key login SDK's AppUtils (sign-in service, not served).
package com.nirvana.tools.core;

import android.content.Context;

public final class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
