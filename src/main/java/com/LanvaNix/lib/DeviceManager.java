/*
 * Reads facts about the installed game through the activity that AppActivity.getInstance()
 * returns. These are manifest meta-data values, a checksum of the game's native library, and the
 * launcher activity's class name. The channel lookup and the library-name lookup both go through
 * getMetaData, which answers null when the package or its meta-data bundle cannot be found. Every
 * public method calls methods on that instance, so it must be non-null when any of them runs.
 */
package com.LanvaNix.lib;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.LanvaNix.ClassicFruit.AppActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class DeviceManager {

	/**
	 * The channel named by the application's "CHANNEL_ID" meta-data.
	 */
	public static String getChannelId() {
		return getMetaData("CHANNEL_ID");
	}

	/**
	 * CRC32 of the game's native library lib<android.app.lib_name>.so, "0" when the file is absent.
	 */
	public static String getGameSoFileCrc() {
		AppActivity activity = AppActivity.getInstance();
		File soFile = new File(activity.getApplicationInfo().nativeLibraryDir, "lib" + getMetaData("android.app.lib_name") + ".so");
		if (!soFile.isFile()) {
			return "0";
		}
		CRC32 crc = new CRC32();
		byte[] buf = new byte[8192];
		int len;
		try (InputStream in = new FileInputStream(soFile)) {
			// read returns -1 at end of file, and the test stops on any count that is not
			// positive.
			while ((len = in.read(buf)) > 0) {
				crc.update(buf, 0, len);
			}
		} catch (IOException e) {
			return "0";
		}
		// getValue holds the unsigned 32-bit checksum in a long, so the text runs from 0 to
		// 4294967295; a read error also yields "0", the same as a missing file.
		return Long.toString(crc.getValue());
	}

	/**
	 * Class name of the app's launcher activity, null without one.
	 */
	public static String getShortcatName() {
		AppActivity activity = AppActivity.getInstance();
		Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		if (launchIntent == null || launchIntent.getComponent() == null) {
			return null;
		}
		return launchIntent.getComponent().getClassName();
	}

	private static String getMetaData(String name) {
		AppActivity activity = AppActivity.getInstance();
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			// A package that declares no meta-data has a null bundle, so that case is checked
			// before the key is read.
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
