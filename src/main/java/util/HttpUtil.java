/*
 * Wraps one shared AsyncHttpClient for GET and POST requests and tracks the device's current
 * connection type in static fields. Every request overload delegates to that same client, so the
 * 11-second timeout and circular-redirect setting from the static block apply to all of them.
 * Results arrive through the handler passed in, not as return values. setNetType must be called
 * with a Context to refresh connectState and the carrier fields, and is2GNetEnv only reads what it
 * last stored.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;

public class HttpUtil {
	/**
	 * Values stored in connectState; NETWORK_GPRS stands for any connection whose type name is not
	 * wifi.
	 */
	public static final int NETWORK_ERROR              = 0;	
    public static final int NETWORK_GPRS               = 1;	    
    public static final int NETWORK_WIFI               = 2;
    
    /**
     * Starts as NETWORK_WIFI, but setNetType overwrites it with a TelephonyManager network type,
     * so later values come from that other set of constants.
     */
    public static int LAST_MOBI_CONNECT_STATE = HttpUtil.NETWORK_WIFI;
    public static int connectState = HttpUtil.NETWORK_ERROR;


    /**
     * Cleared to '\0' on wifi and set to char code 1 (NETWORK_GPRS) on a mobile connection.
     */
    public static char mCustomNetType	= '\0';
    /**
     * Lower-cased extra info of a mobile network, null on wifi, and left as it was when the mobile
     * network reports no extra info.
     */
    public static String mNetType= "";
    /**
     * TelephonyManager network type on mobile, -1 on wifi.
     */
    public static int mSimCooNetType = NETWORK_ERROR;


	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// Timeout in milliseconds shared by every request made through this class.
		client.setTimeout(11000);
		client.getHttpClient().getParams()
				.setParameter("http.protocol.allow-circular-redirects", true);

		SSLSocketFactory.getSocketFactory().setHostnameVerifier(
				SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	}


	public static void get(final String urlString,
			final AsyncHttpResponseHandler res) {
		client.get(urlString, res);
	}

	public static void get(final String urlString, RequestParams params,
			final AsyncHttpResponseHandler res) {
		client.get(urlString, params, res);
	}

	public static void get(final String urlString,
			final JsonHttpResponseHandler res) {
		client.get(urlString, res);
	}

	public static void get(final String urlString, final RequestParams params,
			final JsonHttpResponseHandler res) {
		client.get(urlString, params, res);
	}

	public static void get(final String urlString, final String header,
			final RequestParams params, final JsonHttpResponseHandler res) {
		// The "key" header goes with this request only, not onto the shared client.
		client.get(null, urlString, new Header[] { new BasicHeader("key", header) }, params, res);
	}

	public static void get(final String uString,
			final BinaryHttpResponseHandler bHandler) {
		client.get(uString, bHandler);
	}

	public static void post(final String urlString, final RequestParams params,
			final ResponseHandlerInterface bHandler) {
		client.post(urlString, params, bHandler);
	}

	public static void post(final String urlString, final String header,
			final RequestParams params, final ResponseHandlerInterface bHandler) {
		// Same per-request "key" header as the header GET overload.
		client.post(null, urlString, new Header[] { new BasicHeader("key", header) }, params, null, bHandler);
	}

	public static void post(final Context context, final String urlString,
			final HttpEntity stringEntity, final ResponseHandlerInterface bHandler) {
		client.post(context, urlString, stringEntity,
				"application/json;charset=UTF-8", bHandler);
	}
	
	
	
	/**
	 * Settings changed on the returned client affect every request made through this class.
	 */
	public static AsyncHttpClient getClient(){
		return client;
	}
	
	/**
	 * @return whether the last detected connection is a mobile (non-wifi) network
	 */
	public static boolean is2GNetEnv(){
		if(connectState == NETWORK_GPRS)
			return true;
		else
			return false;
	}
	
	public static void setNetType( Context context )
	{
		//获取系统连接服务
		ConnectivityManager connectivityManager = ( ConnectivityManager )context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reset first, so a missing connectivity service or no connected network leaves the state
		// as NETWORK_ERROR.
		connectState = NETWORK_ERROR;
		if ( connectivityManager != null ) {

			//获取网络状态信息
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// A connection still being set up already counts as connected.
			if ( networkInfo != null && networkInfo.isConnectedOrConnecting() ) {
				TelephonyManager mTelephonyMgr=null;
				try {
					// Any type name other than "wifi" in any case, such as mobile, is treated as
					// NETWORK_GPRS.
					if (networkInfo.getTypeName().toLowerCase().equals("wifi")) {
						connectState = NETWORK_WIFI;
						mNetType = null;
						mCustomNetType = '\0';
						mSimCooNetType = -1;
					} else {
						connectState = NETWORK_GPRS;
						String tempNet = networkInfo.getExtraInfo();
						if ( tempNet != null )
							mNetType = tempNet.toLowerCase();
						mCustomNetType = HttpUtil.NETWORK_GPRS;
						mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
						if(mTelephonyMgr!=null){
							// Stores the raw TelephonyManager constant, for example LTE or EDGE,
							// and mirrors it into LAST_MOBI_CONNECT_STATE.
							mSimCooNetType = mTelephonyMgr.getNetworkType();
							LAST_MOBI_CONNECT_STATE = mSimCooNetType;
						}
					}
				} catch ( Exception e ) {
					// Failures are only logged; fields set before the exception keep their new
					// values.
					e.printStackTrace();
				}
			}
		}
	}

}
