/*
 * Tests HttpUtil against a JDK HttpServer running in the same process on loopback, on a port the
 * OS picks. The /echo context sends back the method, raw query, "key" header and body as JSON, so
 * each test checks what the client really sent. Client callbacks are posted to the main Looper.
 * await therefore sleeps and idles the Robolectric main looper until a result appears, for at most
 * 200×25 ms (5 s), and returns null on timeout. The network test sets the active connection and
 * telephony type through Robolectric shadows, then reads HttpUtil's static fields.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, which base reads back after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Echoes method, query, key header and body as JSON.
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(body);
			}
			JSONObject reply = new JSONObject();
			try {
				reply.put("method", exchange.getRequestMethod());
				// String.valueOf turns a missing query or header into the text "null", which the
				// key test relies on.
				reply.put("query", String.valueOf(exchange.getRequestURI().getRawQuery()));
				reply.put("key", String.valueOf(exchange.getRequestHeaders().getFirst("key")));
				reply.put("body", body.toString("UTF-8"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			// Closing the exchange ends the response so the client's callback can fire.
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once between tests.
		server.stop(0);
	}

	private static <T> T await(AtomicReference<T> result) throws InterruptedException {
		for (int i = 0; i < 200 && result.get() == null; i++) {
			Thread.sleep(25);
			// Idling runs any callbacks the client has posted to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result.get();
	}

	private static JsonHttpResponseHandler into(final AtomicReference<JSONObject> result) {
		// Only success is handled. On failure the reference stays null, await returns null, and
		// the test's getString call then fails.
		return new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				result.set(response);
			}
		};
	}

	@Test
	public void getWithParamsAndPostOfJsonReachTheServer() throws Exception {
		RequestParams params = new RequestParams();
		params.put("uid", "42");
		AtomicReference<JSONObject> got = new AtomicReference<JSONObject>();
		HttpUtil.get(base, params, into(got));
		JSONObject reply = await(got);
		assertEquals("GET", reply.getString("method"));
		assertEquals("uid=42", reply.getString("query"));

		final AtomicReference<String> posted = new AtomicReference<String>();
		Context context = RuntimeEnvironment.getApplication();
		// A failure sets a string that is not JSON, so the JSONObject parse at the next step makes
		// the test fail.
		HttpUtil.post(context, base, new StringEntity("{\"room\":7}", "UTF-8"), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				posted.set(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				posted.set("failed " + statusCode);
			}
		});
		reply = new JSONObject(await(posted));
		assertEquals("POST", reply.getString("method"));
		assertEquals("{\"room\":7}", reply.getString("body"));
	}

	@Test
	public void keyVariantSendsTheKeyHeader() throws Exception {
		AtomicReference<JSONObject> got = new AtomicReference<JSONObject>();
		HttpUtil.get(base, "secret-key", new RequestParams(), into(got));
		assertEquals("secret-key", await(got).getString("key"));
		// The reference is cleared so that await waits for the new reply and does not return the
		// previous one.
		got.set(null);
		HttpUtil.post(base, "post-key", new RequestParams(), into(got));
		assertEquals("post-key", await(got).getString("key"));

		// The key went with those requests only: a later plain request carries none.
		got.set(null);
		HttpUtil.get(base, into(got));
		// "null" is the text the echo handler writes for a missing header.
		assertEquals("null", await(got).getString("key"));
	}

	// The platform names the connection type, as a device does.
	private static NetworkInfo connected(int type, String typeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}

	@Test
	public void netTypeFollowsTheActiveConnection() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		shadowOf(cm).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		HttpUtil.setNetType(context);
		// On a mobile connection is2GNetEnv returns true. The LTE type is stored in both
		// mSimCooNetType and LAST_MOBI_CONNECT_STATE.
		assertTrue(HttpUtil.is2GNetEnv());
		assertEquals(TelephonyManager.NETWORK_TYPE_LTE, HttpUtil.mSimCooNetType);
		assertEquals(TelephonyManager.NETWORK_TYPE_LTE, HttpUtil.LAST_MOBI_CONNECT_STATE);

		shadowOf(cm).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI, "WIFI"));
		HttpUtil.setNetType(context);
		assertEquals(HttpUtil.NETWORK_WIFI, HttpUtil.connectState);
		assertFalse(HttpUtil.is2GNetEnv());
		// On Wi-Fi, mSimCooNetType goes back to -1.
		assertEquals(-1, HttpUtil.mSimCooNetType);

		// When there is no active network at all, connectState becomes NETWORK_ERROR.
		shadowOf(cm).setActiveNetworkInfo(null);
		HttpUtil.setNetType(context);
		assertEquals(HttpUtil.NETWORK_ERROR, HttpUtil.connectState);
	}
}
