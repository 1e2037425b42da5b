/*
 * Loads plugin classes at run time from code files, keeps one instance per file path, and passes
 * the host activity's lifecycle calls and activity results on to every loaded plugin. A lazily
 * created shared instance is used. initPluginManager must supply the activity before loadPlugin is
 * called, because loading runs on that activity's UI thread and uses its directories and class
 * loader. Loaded plugins stay in the map until unloadPlugin removes them.
 */
package com.LanvaNix.ClassicFruit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.plugin.base.IPluginLoader;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class GamePluginManager
{
	private Activity mMainActivity = null;
	
	/**
	 * Keyed by the path string exactly as passed to loadPlugin, before any assets/ rewrite, so
	 * unloadPlugin must be given that same string.
	 */
	private Map<String, IPluginLoader> mGamePluginMap;
	
	private static GamePluginManager mGamePluginManager = null;
	
	public GamePluginManager()
	{
		mGamePluginMap = new HashMap<String, IPluginLoader>();
	}
	
	/**
	 * Not synchronised; whichever caller comes first creates the instance.
	 */
	public static GamePluginManager getInstance()
	{
		if(mGamePluginManager == null)
		{
			mGamePluginManager = new GamePluginManager();
		}
		return mGamePluginManager;
	}

	public void initPluginManager(Activity mainActivity)
	{
		mMainActivity = mainActivity;
	}
	
	@SuppressLint("NewApi")
	public void loadPlugin(final Hashtable<String, String> pluginParam)
	{
	    // Reads the path and className entries, and the whole table is also handed to the plugin's
	    // own loadPlugin.
	    final String pluginPath = pluginParam.get("path");
	    final String pluginClassName = pluginParam.get("className");
    	this.mMainActivity.runOnUiThread(new Runnable() 
    	{
			@Override
			public void run() 
			{
				Log.i("GamePluginManager", String.format("loadPlugin : path = %s,  name = %s", pluginPath ,pluginClassName));
				// A path that is already loaded is ignored, so repeated calls never create a
				// second instance.
				if(!mGamePluginMap.containsKey(pluginPath))
				{
					String path = pluginPath;
					// Asset paths are first copied to the private temp dir under their last path
					// segment: assets/plugins/pay.jar becomes <temp>/pay.jar, read from the asset
					// plugins/pay.jar. An existing copy is reused as it is.
					if(path.startsWith("assets/"))
					{
						path =  mMainActivity.getDir("temp", Context.MODE_PRIVATE).getAbsolutePath() + pluginPath.substring(pluginPath.lastIndexOf("/")) ;
						File file = new File(path);
						if(!file.exists())
						{
							copyAssetsToPath(mMainActivity, pluginPath.replace("assets/", ""), path );
						}
					}
					
					File outputFile = mMainActivity.getDir("plugin", Context.MODE_PRIVATE);
					// The activity's class loader is the parent, so IPluginLoader resolves to the
					// host's own interface and the cast below works; optimised output goes to the
					// private plugin dir.
					DexClassLoader dexLoader = new DexClassLoader(path, outputFile.getAbsolutePath(), null, mMainActivity.getClassLoader());
					try
					{
						Class<?> loadClass = dexLoader.loadClass(pluginClassName);
						IPluginLoader pluginLoader = (IPluginLoader) loadClass.newInstance();
						pluginLoader.loadPlugin(mMainActivity.getApplicationContext(), mMainActivity, pluginParam);
						// A new plugin is resumed at once and registered only if every step
						// succeeded; a failure is logged and adds nothing to the map.
						pluginLoader.onResume();
						mGamePluginMap.put(pluginPath, pluginLoader);
					}
					catch (Exception e)
					{
						Log.e("GamePluginManager", "loadPlugin exception!", e);
					}
				}
			}
		});
	}
	
	private void copyAssetsToPath(Context context, String sourceFileName, String targetFile) 
	{
		InputStream fromStream = null;
		FileOutputStream outStream = null;
		try {
			fromStream = context.getAssets().open(sourceFileName);
			outStream = new FileOutputStream(targetFile);
			byte[] buf = new byte[1024];
			int len;
			while ((len = fromStream.read(buf)) > 0)
			{
				outStream.write(buf, 0, len);
			}

			if (fromStream != null) {
				fromStream.close();
			}
			if (outStream != null) {
				outStream.close();
			}
		} catch (Exception e) {
			Log.e("GamePluginManager", "copyAssetsToPath exception!", e);
			if (fromStream != null) {
				try {
					fromStream.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			}

			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			}
			// A partial copy would stand in for the plugin on every later load.
			new File(targetFile).delete();
		}

	}
	
	public void unloadPlugin(String path)
	{
		if(mGamePluginMap.containsKey(path))
		{
			// Unknown paths are ignored; a known plugin is removed from the map before its
			// unloadPlugin runs.
			mGamePluginMap.remove(path).unloadPlugin();
		}
	}
	
	public void onPause()
	{
		// Each relay method below visits plugins in HashMap order, which need not match load
		// order.
		for(IPluginLoader loader : mGamePluginMap.values())
		{
			loader.onPause();
		}
	}
	
	public void onResume()
	{
		for(IPluginLoader loader : mGamePluginMap.values())
		{
			loader.onResume();
		}
	}
	
	public void onStop()
	{
		for(IPluginLoader loader : mGamePluginMap.values())
		{
			loader.onStop();
		}
	}
	
	public void onDestroy()
	{
		for(IPluginLoader loader : mGamePluginMap.values())
		{
			loader.onDestroy();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for(IPluginLoader loader : mGamePluginMap.values())
		{
			loader.onActivityResult(requestCode, resultCode, data);
		}
	}
}
