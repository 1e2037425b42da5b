// Stand-in for the Bugly crash report SDK, which reports to its own server: it logs its settings
// and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        Log.i("CrashReport", "init " + appId + " channel " + strategy.appChannel + " debug " + isDebug);
    }

    public static class UserStrategy {
        String appChannel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }
    }
}
