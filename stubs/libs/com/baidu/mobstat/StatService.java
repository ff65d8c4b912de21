// Stand-in for Baidu Mobstat's StatService: analytics is not rebuilt here; these calls do nothing
// and only let the screens that report their visits run.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private StatService() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
