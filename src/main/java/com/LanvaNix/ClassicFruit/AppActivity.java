/*
 * Hosts the Cocos2d-x game as the main Android activity and connects it to platform services.
 * onCreate builds a device id, starts analytics, crash reporting, shortcut creation and file
 * downloads, and hands the activity to GamePluginManager and PluginWrapper; after that, lifecycle
 * callbacks and activity results are forwarded to both. Image picking is a round trip: pickImage
 * records a target file name and launches the picker, then onActivityResult writes a JPEG under
 * the app files directory and reports a result code to native code on the GL thread. Static fields
 * let other code reach this activity through getInstance and read the id through
 * getDeviceUniqueId.
 */
package com.LanvaNix.ClassicFruit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;

import application.AppStatus;

import com.LanvaNix.lib.DeviceManager;
import com.LanvaNix.lib.FilesDownloadManager;
import com.LanvaNix.lib.StartBroadcastReceiver;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.londatiga.android.MainActivity;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity {
	
    private static final String TAG = AppActivity.class.getName();
    /**
     * Preference key that createShortcat sets after sending the install-shortcut broadcast, so the
     * broadcast goes out at most once while this saved flag stays true.
     */
    private static final String HAS_CREATE_SHORTCAT = "b_has_create_shortcat";
    /**
     * Request codes for startActivityForResult; this class acts only on REQ_PICK_IMAGE itself,
     * while every result, whatever its code, is also forwarded to loaded plugins and
     * PluginWrapper.
     */
    public static final int REQ_SHOW_DIALOG = 0x1;
    public static final int REQ_PICK_IMAGE = 0x2;
    public static final int REQ_VIVO_LOGIN = 0x3;
    public static final int REQ_VIVO_PAY =  0x4;

    /**
     * Set by the constructor, so it points at the most recently created instance; it is null until
     * one is constructed.
     */
    private static AppActivity sInstance = null;
	/**
	 * Shared by all instances and filled once by generateDeviceUniqueId; it is null before the
	 * first onCreate.
	 */
	private static String sDeviceUniqueId = null;
    private ProgressDialog mProgressDialog = null;
    private AudioManager mAm;
    
    /**
     * File name relative to getFilesDir() where the next picked image is saved; pickImage sets it
     * and onActivityResult reads it.
     */
    private String mPickImagePath = null;

    /**
     * Stays null if the clipboard service lookup in onCreate threw.
     */
    private ClipboardManager mClipManager;
    

	/**
	 * Returns the whole text of a file on external storage, decoded as UTF-8, or an empty string
	 * if storage is not mounted or any read error occurs; filename is appended to the storage root
	 * after a slash, so game/cfg.txt reads <root>/game/cfg.txt.
	 */
	public String getSDCardFileContent(String filename) {
		String res = "";
		File sdCardDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdCardDir = Environment.getExternalStorageDirectory();
		}
		if (sdCardDir != null) {
			String res_file = sdCardDir.toString() + "/" + filename;
			try (FileInputStream fin = new FileInputStream(res_file)) {
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				res = EncodingUtils.getString(buffer, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

    /**
     * runOnUiThread lets callers on any thread, such as the GL thread, start the picker; its
     * result comes back in onActivityResult under REQ_PICK_IMAGE.
     */
    public void pickImage(String filepath) {
        mPickImagePath = filepath;
    	runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(AppActivity.this,MainActivity.class);
                startActivityForResult(i, REQ_PICK_IMAGE);
            }
        });
    }

   
	public static AppActivity getInstance() {
		return sInstance;
	}

	/**
	 * Each construction overwrites sInstance, so getInstance returns the latest activity even
	 * after an earlier one is destroyed.
	 */
	public AppActivity() {
		sInstance = this;
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Looks up the optional StaticPluginCall class by reflection; if the class is absent or
        // the call fails, the exception is swallowed and only the superclass handles the intent.
        try {
            String classFullName = "org.cocos2dx.plugin.StaticPluginCall";
            Class<?> staticPluginCallClass = Class.forName(classFullName);
            if (null != staticPluginCallClass) {
                Method onNewIntentMethod = staticPluginCallClass.getMethod("onNewIntent",Intent.class);
                if (null != onNewIntentMethod) {
                    onNewIntentMethod.invoke(null, intent);
                }
            }
        } catch (Exception e) {
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
        // Runs before everything else, so the id is ready by the time onCreate returns.
        generateDeviceUniqueId();

        TalkingDataGA.sPlatformType = 1;
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", DeviceManager.getChannelId());

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");
        // The indeterminate dialog stays up until dismissProgressDialog is called; nothing in this
        // class dismisses it.
        showProgressDialog();

        // Launches that carry the isPushService extra are counted as a push-click event with an
        // empty attribute map.
        boolean isPushService = getIntent().getBooleanExtra("isPushService",false);
        if(isPushService)
        {
           Map<String, String> map = new HashMap<String, String>();
           TalkingDataGA.onEvent("点击Push进入游戏",map); 

        }

        mAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        try {
        	setClipManage((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE));
        } catch (Exception e) {
        }
        createShortcat();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // Crash reports are tagged with the channel id and the value from getGameSoFileCrc, joined
        // by an underscore; for example, channel 1001 and value abc give 1001_abc.
        strategy.setAppChannel(DeviceManager.getChannelId() + "_" + DeviceManager.getGameSoFileCrc());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

        // The manager receives this activity before its download task is started.
        FilesDownloadManager.getInstance().initManager(this);
        FilesDownloadManager.getInstance().downloadTaskStart();

        // Must come before any loadPlugin call, since GamePluginManager runs loads through this
        // activity.
        GamePluginManager.getInstance().initPluginManager(this);
		PluginWrapper.onCreate(this);
		AppStatus.initImageLoader(this);

	}

    /**
     * Sends the launcher install-shortcut broadcast once, tracked by HAS_CREATE_SHORTCAT. The name
     * from DeviceManager.getShortcatName is used as the class the shortcut launches, and
     * AppActivity is used if that class cannot be found. When the name is null or empty, nothing
     * is sent and the flag stays false, so the check repeats on each onCreate.
     */
    private void createShortcat()
    {
        boolean has_create_shortcat = Cocos2dxHelper.getBoolForKey(HAS_CREATE_SHORTCAT, false);
        if (!has_create_shortcat) {
            String shortcatName = DeviceManager.getShortcatName();
            if (null != shortcatName && !shortcatName.isEmpty()) 
            {
                Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // duplicate=false asks the launcher not to add a second icon when one already
                // exists.
                addShortcutIntent.putExtra("duplicate", false);
                // 快捷方式名称
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        getResources().getString(R.string.app_name));
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
                Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                Class<?> classType = null;
                try {
                    classType = Class.forName(shortcatName);
                }catch (ClassNotFoundException e) {
                }
                if (null != classType)
                {
                    launcherIntent.setClass(this, classType);
                } else {
                    launcherIntent.setClass(this, AppActivity.class);
                }
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,launcherIntent);
                sendBroadcast(addShortcutIntent);
                Cocos2dxHelper.setBoolForKey(HAS_CREATE_SHORTCAT, true);
            }
        }
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
        GamePluginManager.getInstance().onResume();
    	TalkingDataGA.onResume(this);
        PluginWrapper.onResume(this);
    	hideSystemUI();
    }

    @Override
    protected void onPause() 
    {
    	super.onPause(); // Activity状态管理
        GamePluginManager.getInstance().onPause();
    	TalkingDataGA.onPause(this); // 埋点上报数据
        PluginWrapper.onPause(this);
    }
    
    @Override
    protected void onStop() 
    {
    	Log.i(TAG, "onStop");
        GamePluginManager.getInstance().onStop();
        // Starts the push service each time the activity is stopped, before the superclass stop
        // runs.
        StartBroadcastReceiver.startPushService(this);
    	super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {  
    	Log.i(TAG, "onDestroy");
        super.onDestroy();
        GamePluginManager.getInstance().onDestroy();
		PluginWrapper.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to plugins and PluginWrapper first, whatever the request code, before
        // this class handles its own.
        GamePluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        PluginWrapper.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case REQ_PICK_IMAGE:
            {
                // Saves only when the picker succeeded, returned data and a target name was set;
                // otherwise the original result code goes to native code unchanged.
                if(resultCode  == RESULT_OK && data != null && mPickImagePath != null && mPickImagePath.length() > 0){
                    Bundle bundle = data.getExtras();
                    try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(),mPickImagePath))) {
                        Bitmap photo = (Bitmap) bundle.getParcelable("data");
                        int width = photo.getWidth();
                        int height = photo.getHeight();
                        // If either side is over 200 pixels, x and y are scaled independently to
                        // exactly 200x200, so the aspect ratio is not kept: 400x300 scales by 0.5
                        // and about 0.667, and 150x300 is stretched by about 1.333 horizontally
                        // while being halved vertically.
                        if(width > 200 || height > 200){
                            // shrink to 200x200
                            Matrix matrix = new Matrix();
                            matrix.postScale(200.0f / width , 200.0f / height);
                            Bitmap resizeBmp = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                            resizeBmp.compress(Bitmap.CompressFormat.JPEG,80,out);
                        }else{
                            photo.compress(Bitmap.CompressFormat.JPEG,80,out);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A result code of 99 tells native code the save failed; any exception
                        // takes this path, including a missing bitmap in the extras.
                        resultCode = 99;
                    } catch (IOException e) {
                        e.printStackTrace();
                        resultCode = 99;
                    }catch (Exception e) {
                        resultCode = 99;
                    }
                }
                final int code = resultCode;
                // The native callback must run on the GL thread, and it fires for every
                // REQ_PICK_IMAGE result, including cancellation.
                runOnGLThread(new Runnable(){
                    @Override
                    public void run() {
                        nativePickImageEnd(code);
                    }
                });
            }
            break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	// Volume and back keys return true, marking them as consumed; any other key returns the
    	// superclass result.
    	boolean bRet = true;
    	switch(keyCode)
    	{
            case KeyEvent.KEYCODE_VOLUME_UP:
            {
                // Raises music volume one step, capped at the stream maximum; at 15 of 15 it stays
                // 15.
                int value = mAm.getStreamVolume(AudioManager.STREAM_MUSIC)+1;
                value = Math.min(value, mAm.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                mAm.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_SHOW_UI);
            }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            {
                if(mAm!=null)
                {
                    int value = mAm.getStreamVolume(AudioManager.STREAM_MUSIC)-1;
                    // Lowers music volume one step, never below 0.
                    value = Math.max(value, 0);
                    mAm.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_SHOW_UI);
                }
            }
                break;
            case KeyEvent.KEYCODE_BACK:
            	// If the optional StaticPluginCall.onBackEvent exists and returns without
            	// throwing, the plugin handles back and the exit dialog is skipped; any failure
            	// falls through to the dialog.
            	try {
                    String classFullName = "org.cocos2dx.plugin.StaticPluginCall";
                    Class<?> staticPluginCallClass = Class.forName(classFullName);
                    if (null != staticPluginCallClass) {
                        Method onBackEventMethod = staticPluginCallClass.getMethod("onBackEvent",Activity.class);
                        if (null != onBackEventMethod) {
                            onBackEventMethod.invoke(null, this);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            	
    		new AlertDialog.Builder(this).setCancelable(true).setTitle(R.string.dg_exit_title)
            	.setMessage(R.string.dg_exit_msg)
    			.setIcon(R.drawable.ic_launcher)
    			.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) 
    				{
    					AppActivity.this.finish();  
    					System.exit(0);  
    				}
    			}).setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton)
    				{
    					dialog.cancel();
    				}
    			}).show();
    			break;   
        	default:
        		bRet = super.onKeyDown(keyCode, event);       
    			break;   
    	}
    	return bRet;
    }

	/**
	 * Joins the telephony device id, subscriber id and ANDROID_ID with hyphens, and StringBuilder
	 * writes a null part as the text null, giving for example null-null-abc when both telephony
	 * values are null. The static field is checked first, so the id is built once and later
	 * activities reuse it.
	 */
	private void generateDeviceUniqueId()
	{
		if(sDeviceUniqueId == null)
		{
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			StringBuilder sb = new StringBuilder(200);
			sb.append(tm.getDeviceId());
			sb.append("-");
			sb.append(tm.getSubscriberId());
			sb.append("-");
			sb.append(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
			sDeviceUniqueId = sb.toString();
			sDeviceUniqueId = (sDeviceUniqueId == null) ? "" : sDeviceUniqueId;
		}
	}
	
	/**
	 * Returns null until onCreate has run generateDeviceUniqueId.
	 */
	public String getDeviceUniqueId()
	{
		return sDeviceUniqueId;
	}

    @Override
    public Cocos2dxGLSurfaceView onCreateView()
    {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB 565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		// PluginWrapper is set up here together with the view it will use.
		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(glSurfaceView);
    	return glSurfaceView;
    }
    
    /**
     * Copies until read reports no more bytes; neither stream is closed, so the caller keeps
     * ownership of both.
     */
    public void copy(InputStream src, OutputStream target) throws IOException
    {
		byte[] buf = new byte[1024];
		int len;
		while ((len = src.read(buf)) > 0)
		{
			target.write(buf, 0, len);
		}
	}
    
    private static native void nativePickImageEnd(int resultCode);
    
    private void showProgressDialog()
    {
    	mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissProgressDialog()
    {
    	if(mProgressDialog != null && mProgressDialog.isShowing())
    	{
    		mProgressDialog.dismiss();
    	}
    }
    
    @Override
    public void showDialog(String title, String message) 
    {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setIcon(this.getResources().getDrawable(R.drawable.ic_launcher));
        // A null message shows Undefined error instead.
        builder.setMessage(message == null ? "Undefined error" : message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void setClipManage(ClipboardManager clipManager)
    {
    	mClipManager = clipManager;
    }
    
    /**
     * May return null when the clipboard service lookup failed in onCreate.
     */
    public ClipboardManager getClipManager()
    {
    	return mClipManager;
    }

}
