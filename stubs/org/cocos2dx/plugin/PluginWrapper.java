// Stand-in for the cocos2d-x plug-in framework's wrapper: no engine plug-ins are here to receive the
// context, the GL view or the lifecycle calls, so it logs them.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class PluginWrapper {
    private static final String TAG = "PluginWrapper";
    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        Log.d(TAG, "setGLSurfaceView");
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
