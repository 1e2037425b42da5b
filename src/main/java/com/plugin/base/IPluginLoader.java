package com.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;

/**
 * Implemented by the game plug-ins, separate dex files that GamePluginManager loads.
 */
public interface IPluginLoader {
	void loadPlugin(Context context, Activity activity, Hashtable<String, String> pluginParam);

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void unloadPlugin();
}
