/*
 * initManager must run first, because it records the files folder that every later write uses and
 * it loads the list into a map keyed by URL and kept in insertion order. If a URL appears twice,
 * the last line's file name wins. downloadTaskStart then sends one GET per task through HttpUtil.
 * A successful download writes the bytes and rewrites the list without that task. A failed
 * download or a failed write leaves the task in place for a later run.
 */
package com.LanvaNix.lib;

import android.app.Activity;
import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

import util.HttpUtil;

/**
 * Fetches the pending downloads listed in download_tasks.txt in the files folder, one
 * "url<TAB>file name" a line, and writes each to that file in the files folder. Finished ones are
 * dropped from the list.
 */
public class FilesDownloadManager {
	private static final String TAG = "FilesDownloadManager";
	private static final String TASK_FILE = "download_tasks.txt";

	private static FilesDownloadManager sInstance = null;

	private File mFilesDir;
	private final Map<String, String> mPendingTasks = new LinkedHashMap<String, String>();

	public static FilesDownloadManager getInstance() {
		if (sInstance == null) {
			sInstance = new FilesDownloadManager();
		}
		return sInstance;
	}

	public void initManager(Activity activity) {
		mFilesDir = activity.getFilesDir();
		// Clearing first means a second call reloads the list from disk and does not add to the
		// old entries.
		mPendingTasks.clear();
		File taskFile = new File(mFilesDir, TASK_FILE);
		if (!taskFile.exists()) {
			return;
		}
		try (BufferedReader reader = new BufferedReader(new FileReader(taskFile))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] task = line.split("\t");
				// Lines that do not split into exactly two fields are skipped, blank lines
				// included.
				if (task.length == 2) {
					mPendingTasks.put(task[0], task[1]);
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "read " + TASK_FILE + " failed", e);
		}
	}

	public void downloadTaskStart() {
		// Loops over a copy because success callbacks remove entries from mPendingTasks.
		for (final Map.Entry<String, String> task : new LinkedHashMap<String, String>(mPendingTasks).entrySet()) {
			// The pattern .* lets the binary handler accept a response of any content type.
			HttpUtil.get(task.getKey(), new BinaryHttpResponseHandler(new String[]{".*"}) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
					try (FileOutputStream out = new FileOutputStream(new File(mFilesDir, task.getValue()))) {
						out.write(binaryData);
					} catch (IOException e) {
						Log.e(TAG, "write " + task.getValue() + " failed", e);
						return;
					}
					// The task is removed and the list saved only after the file is written, so a
					// write failure keeps the task pending.
					mPendingTasks.remove(task.getKey());
					saveTasks();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					Log.e(TAG, "download " + task.getKey() + " failed: " + statusCode, error);
				}
			});
		}
	}

	private void saveTasks() {
		// Rewrites the whole list from the map; once the last task succeeds, the file is left
		// empty.
		try (FileOutputStream out = new FileOutputStream(new File(mFilesDir, TASK_FILE))) {
			for (Map.Entry<String, String> task : mPendingTasks.entrySet()) {
				out.write((task.getKey() + "\t" + task.getValue() + "\n").getBytes("UTF-8"));
			}
		} catch (IOException e) {
			Log.e(TAG, "write " + TASK_FILE + " failed", e);
		}
	}
}
