/*
 * Drives AppActivity under Robolectric and checks what it visibly does. The checks cover the
 * engine view and loading dialog, the shortcut request on first launch, the next-day push alarm
 * and its notification, the exit dialog, volume keys and image picking through MainActivity. They
 * also cover reading a file from external storage, the joined device id, engine dialogs,
 * forwarding of plug-in lifecycle calls, and pending downloads. Results are read through shadows
 * of system services. Where an effect may be posted, the main looper is idled so that work runs
 * before the check. RecordingPlugin logs every IPluginLoader call so the plug-in test can compare
 * their order.
 */
package com.LanvaNix.ClassicFruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;


import com.LanvaNix.lib.StartBroadcastReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.plugin.base.IPluginLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import net.londatiga.android.MainActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.wxapi.WXEntryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Robolectric runner supplies shadowed platform classes, so no device or emulator is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * The application context whose shadows collect sent broadcasts, scheduled alarms and posted
	 * notifications.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launchRunsOnCreateAndShowsTheEngineView() {
		// setup() runs create, start and resume and makes the window visible, so the views and
		// dialogs made at launch exist.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// Launch must register this activity as the instance that getInstance returns, which
		// DeviceManager's lookups depend on.
		assertSame(activity, AppActivity.getInstance());
		// A progress dialog must be showing right after launch and must stay up until
		// dismissProgressDialog is called.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Launch must initialise the shared image loader.
		assertTrue(ImageLoader.getInstance().isInited());
		activity.dismissProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shortcutIsRequestedOnFirstLaunchOnly() {
		// Two launches in one test must still produce a single shortcut broadcast, so the
		// first-launch mark has to outlive the first activity.
		Robolectric.buildActivity(AppActivity.class).setup();
		Robolectric.buildActivity(AppActivity.class).setup();
		List<Intent> shortcuts = new ArrayList<Intent>();
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			// Only broadcasts with the launcher's install-shortcut action are counted; any other
			// broadcasts sent at launch are ignored.
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcuts.add(sent);
			}
		}
		assertEquals(1, shortcuts.size());
		assertEquals(app.getString(R.string.app_name), shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut's own intent must open AppActivity, and its label must be the app name.
		Intent launcher = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
	}

	@Test
	public void stopSchedulesThePushWhoseNotificationReopensTheGame() {
		// Stopping the activity is what must schedule the push alarm.
		Robolectric.buildActivity(AppActivity.class).setup().stop();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm must be about a day ahead, with one minute of slack for time spent in the
		// test; for example, if it was scheduled at T, the trigger is T+86,400,000 ms and the
		// check passes while now is before T+60,000.
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60000);
		// Firing delivers the broadcast to StartBroadcastReceiver, and idling the looper lets
		// onReceive post its notification.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Exactly one notification: the one the fired alarm produced.
		assertEquals(1, posted.size());
		assertEquals(app.getString(R.string.app_name), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		// getSavedIntent gives the intent inside the notification's PendingIntent, the one a tap
		// would start.
		Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("isPushService", false));

		// Clears earlier logs so that only the relaunch below can satisfy the log check.
		ShadowLog.clear();
		// Relaunching with the tap intent must log the push-entry message under the tag checked
		// below.
		Robolectric.buildActivity(AppActivity.class, tap).setup();
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataGA")) {
			logged |= item.msg.contains("点击Push进入游戏");
		}
		assertTrue(logged);
	}

	@Test
	public void backKeyAsksBeforeExitAndCancelKeepsTheGame() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// onKeyDown must consume the back key by returning true, and must show an exit dialog
		// instead of finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dg_exit_title), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.dg_exit_msg), shadowOf(dialog).getMessage().toString());
		// The positive button carries the cancel label, so clicking it must close the dialog and
		// keep the game running.
		assertEquals(app.getString(android.R.string.cancel), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper so any work posted by the click runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicVolumeWithinItsRange() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Each key press moves the music stream one step and stops at the ends: max-1 goes up to
		// max and then stays there, and 1 goes down to 0 and then stays there.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		// The KeyEvent is null, so the handler must act on the key code alone.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void pickedImageIsSavedAsSmallJpegAndCancelSavesNothing() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		// A 400x300 PNG, larger than the 200-pixel bound checked below, so saving it must scale it
		// down.
		File source = new File(app.getCacheDir(), "source.png");
		try (FileOutputStream out = new FileOutputStream(source)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// pickImage must start MainActivity for a result; the name given is the file written under
		// the files folder.
		activity.pickImage("avatar.jpg");
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is built from the very intent AppActivity sent, and its own GET_CONTENT
		// request is checked.
		MainActivity picker = Robolectric.buildActivity(MainActivity.class, pick).setup().get();
		Intent getContent = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
		assertEquals("image/*", getContent.getType());
		// Answers the picker's request by hand with the PNG's file URI, as the system picker
		// would.
		shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Hands the picker's result code and intent back to AppActivity, as the system does when
		// an activity finishes.
		shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		File saved = new File(activity.getFilesDir(), "avatar.jpg");
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		// 0xFF 0xD8 opens every JPEG, so the picked PNG must have been re-encoded rather than
		// copied.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		Bitmap small = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// Both sides must be within 200 pixels.
		assertTrue(small.getWidth() <= 200 && small.getHeight() <= 200);

		activity.pickImage("cancelled.jpg");
		pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		picker = Robolectric.buildActivity(MainActivity.class, pick).setup().get();
		getContent = shadowOf(picker).getNextStartedActivityForResult().intent;
		// A cancel with no data must give RESULT_CANCELED from the picker, and AppActivity must
		// then write no file.
		shadowOf(picker).receiveResult(getContent, Activity.RESULT_CANCELED, null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertFalse(new File(activity.getFilesDir(), "cancelled.jpg").exists());
	}

	@Test
	public void sdCardFileTextIsReadAndEmptyWhenAbsent() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Reports external storage as mounted so the external storage directory is usable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(Environment.getExternalStorageDirectory(), "config.txt");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "水果=1".getBytes(StandardCharsets.UTF_8));
		// The path is relative to the external storage root, and the UTF-8 bytes written must read
		// back as the same text.
		assertEquals("水果=1", activity.getSDCardFileContent("config.txt"));
		// A missing file yields an empty string, not null.
		assertEquals("", activity.getSDCardFileContent("missing.txt"));
	}

	@Test
	public void deviceIdJoinsTheThreeIds() {
		// Clears the static id so an id computed in an earlier test cannot hide this test's
		// values.
		ReflectionHelpers.setStaticField(AppActivity.class, "sDeviceUniqueId", null);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460002");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The device id, subscriber id and ANDROID_ID are joined with hyphens in that order:
		// 860001, 460002 and a1b2 give 860001-460002-a1b2.
		assertEquals("860001-460002-a1b2", activity.getDeviceUniqueId());
	}

	@Test
	public void engineDialogShowsTitleAndMessage() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		activity.showDialog("出错", "网络断开");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("出错", shadowOf(dialog).getTitle().toString());
		assertEquals("网络断开", shadowOf(dialog).getMessage().toString());
		// A null message must be shown as the fixed text Undefined error.
		activity.showDialog("出错", null);
		assertEquals("Undefined error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void pluginIsLoadedAndFollowsTheActivity() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		Hashtable<String, String> params = new Hashtable<String, String>();
		// No jar is written at this path, yet className must still resolve; the path is also the
		// key that unloadPlugin takes.
		params.put("path", new File(activity.getFilesDir(), "recording.jar").getPath());
		params.put("className", RecordingPlugin.class.getName());
		GamePluginManager.getInstance().loadPlugin(params);
		// Idles the looper so any loading posted to the main thread finishes.
		shadowOf(Looper.getMainLooper()).idle();

		RecordingPlugin plugin = RecordingPlugin.last;
		assertNotNull(plugin);
		// The plug-in must receive the running activity and the very same parameter table.
		assertSame(activity, plugin.activity);
		assertSame(params, plugin.params);
		// Between load and unload, pause and onActivityResult must reach the plug-in; the resume
		// after unloading must not.
		controller.pause();
		activity.onActivityResult(5, 7, null);
		GamePluginManager.getInstance().unloadPlugin(params.get("path"));
		controller.resume();
		// The onResume right after loadPlugin can only come from the load itself, since the
		// activity was already resumed; onActivityResult must pass through result code 7.
		assertEquals("[loadPlugin, onResume, onPause, onActivityResult 7, unloadPlugin]", plugin.calls.toString());

		// Once unloaded, the same path loads anew.
		GamePluginManager.getInstance().loadPlugin(params);
		shadowOf(Looper.getMainLooper()).idle();
		// A different instance shows the second load built a new plug-in instead of returning the
		// old one.
		assertNotSame(plugin, RecordingPlugin.last);
	}

	@Test
	public void pendingDownloadLandsInItsFile() throws Exception {
		// A local HTTP server on a free port serves fixed bytes labelled as a zip.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/level2.zip", exchange -> {
			byte[] body = "level two".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/zip");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			File tasks = new File(app.getFilesDir(), "download_tasks.txt");
			try (FileWriter writer = new FileWriter(tasks)) {
				// One task in the url, tab, file name form that FilesDownloadManager reads.
				writer.write("http://127.0.0.1:" + server.getAddress().getPort() + "/level2.zip\tlevel2.zip\n");
			}
			// Launching the activity must start the pending downloads.
			Robolectric.buildActivity(AppActivity.class).setup();
			File target = new File(app.getFilesDir(), "level2.zip");
			// Polls for at most about five seconds (100 × 50 ms), idling the main looper so the
			// response callback can run and write the file.
			for (int i = 0; i < 100 && !target.exists(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("level two", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
			// The finished task must be dropped, which leaves the rewritten list empty.
			assertEquals(0, tasks.length());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void weChatCallbackOpensOnTheSignInStandIn() {
		// The activity must finish during onCreate.
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Records each lifecycle call by name so the test can check order and arguments.
	 */
	public static class RecordingPlugin implements IPluginLoader {
		/**
		 * The instance most recently loaded; the manager creates it from className, so this is how
		 * the test reaches it.
		 */
		static RecordingPlugin last;
		final List<String> calls = new ArrayList<String>();
		Activity activity;
		Hashtable<String, String> params;

		public void loadPlugin(Context context, Activity activity, Hashtable<String, String> pluginParam) {
			last = this;
			this.activity = activity;
			this.params = pluginParam;
			calls.add("loadPlugin");
		}

		public void onResume() { calls.add("onResume"); }

		public void onPause() { calls.add("onPause"); }

		public void onStop() { calls.add("onStop"); }

		public void onDestroy() { calls.add("onDestroy"); }

		public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult " + resultCode); }

		public void unloadPlugin() { calls.add("unloadPlugin"); }
	}
}
