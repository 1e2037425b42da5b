// Stand-in for the TalkingData game analytics SDK: it logs what it is given and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    private static final String TAG = "TalkingDataGA";
    public static int sPlatformType = 0;

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init " + appId + " channel " + channelId + " platform " + sPlatformType);
    }

    public static void onEvent(String eventId, Map<String, String> eventData) {
        Log.i(TAG, "onEvent " + eventId + " " + eventData);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }
}
