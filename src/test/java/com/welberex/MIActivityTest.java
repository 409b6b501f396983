/*
 * Robolectric tests that start the game's activity from its launcher intent and call each engine
 * entry point through NativeCallsReciever's static methods. Each test clears the registered
 * instance first, so the activity's onCreate registers afresh. Results are checked through
 * Robolectric shadows (toasts, started intents, accounts, connectivity, the main looper) and
 * through ShadowLog. The log is needed because analytics, billing and Facebook calls report only
 * there. The HTTP test runs a local server to check whole, missing and cut-short responses.
 */
package com.welberex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.welberex.NativeCallsReciever.*;

import android.accounts.*;
import android.content.*;
import android.content.res.AssetFileDescriptor;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;
import com.welberex.mysteryisland.MIActivity;

import java.io.*;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Each job as the engine calls it through NativeCallsReciever, on MIActivity started from its launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class MIActivityTest
{
	ActivityController<MIActivity> mController;
	MIActivity mActivity;

	@Before
	public void start()
	{
		// Without this reset, a registration left by an earlier test could remain, and this test's
		// activity might not become the one the static calls use.
		sm_instance = null;
		Context app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, so an analytics session has
		// already begun when the test starts.
		mController = Robolectric.buildActivity(MIActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		mActivity = mController.get();
	}

	/**
	 * Each message is followed by a newline, so a test can compare the whole sequence of calls for
	 * a tag in order.
	 */
	static String log(String strTag)
	{
		String strLog = "";
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(strTag))
			strLog += item.msg + "\n";
		return strLog;
	}

	@Test
	public void startsWithAnalyticsUnderTheLastKey()
	{
		assertSame(mActivity, sm_activity);
		SetFlurryAPIKey("key2");
		// The key change shows only after the activity is stopped and started again: the first
		// session used the activity's own key, and the second uses "key2".
		mController.pause().stop().start();
		// The parallel key and value arrays become the map {id=3} that the analytics call logs.
		SendFlurryEvent("level", new String[] {"id"}, new String[] {"3"}, true);
		EndFlurryTimedEvent("level");
		assertEquals("onStartSession(FLURRY_API_KEY)\nonEndSession()\nonStartSession(key2)\nlogEvent(level, {id=3}, true)\nendTimedEvent(level)\n", log("FlurryAgent"));
	}

	@Test
	public void convertsJpegToPng()
	{
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
		byte[] png = ConvertJpegToPng(jpg.toByteArray());
		// Bytes 1 to 3 of the PNG signature read "PNG", and the decoded height of 5 shows the 7 by
		// 5 size survived the conversion.
		assertEquals("PNG", new String(png, 1, 3));
		assertEquals(5, BitmapFactory.decodeByteArray(png, 0, png.length).getHeight());
	}

	@Test
	public void deviceStorageAndSettings()
	{
		Settings.Secure.putString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("a1b2", GetUDID());
		assertEquals("1.0", GetAppVersion());
		assertEquals(mActivity.getFilesDir()+"/resources/", GetDeviceUpdatableResourcesFolder());
		assertEquals(mActivity.getFilesDir()+"/profile/", GetProfileStorePath());
		// The folder exists on disk after the path call, not only in the returned string.
		assertTrue(mActivity.getFileStreamPath("profile").isDirectory());
		assertEquals("http://localhost:8080/mysteryisland/resources/", GetRemoteUpdatableResourcesFolder());
		assertEquals("http://localhost:8080/services/", GetWelberexServicesPath());
		assertEquals("0", GetGivenBalanceGroupId());
	}

	@Test
	public void assetIsReadInPlace() throws Exception
	{
		AssetFileDescriptor afd = (AssetFileDescriptor)GetAssetsFileDescriptorData("asset.txt");
		FileInputStream in = new FileInputStream(afd.getFileDescriptor());
		// The descriptor is for the whole package file, so reading must seek to the asset's start
		// offset and read only its length.
		in.getChannel().position(afd.getStartOffset());
		byte[] bytes = new byte[(int)afd.getLength()];
		in.read(bytes);
		assertEquals("an asset", new String(bytes));
		afd.close();
		assertNull(GetAssetsFileDescriptorData("none.txt"));
	}

	@Test
	public void toastShowsAndHides()
	{
		ToastShow("Saved", 3.5f, Gravity.TOP);
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.TOP, toast.getGravity());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		ToastHide();
		assertTrue(shadowOf(toast).isCancelled());
		// A time of exactly 2 still gives a short toast.
		ToastShow("Hi", 2, Gravity.CENTER);
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void networkBrowserAndBilling()
	{
		assertTrue(isOnline());
		// With no active network info, isOnline reports false.
		shadowOf((ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(isOnline());
		ShowBrowser("http://localhost/news");
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/news", intent.getDataString());
		EnableInAppPurchases();
		// The activity's store type is "google", so setup runs and logs the billing result.
		assertTrue(log("Test").contains("In-app purchases of google: billing unavailable, nothing owned"));
	}

	@Test
	public void accountReferrerAndPushId()
	{
		assertEquals("", GoogleUsername());
		shadowOf(AccountManager.get(mActivity)).addAccount(new Account("player@gmail.com", "com.google"));
		assertEquals("player@gmail.com", GoogleUsername());
		assertEquals("", MarketReferrer());
		mActivity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
		// The broadcast reaches ReferrerReceiver only once the main looper runs, so the referrer
		// is read after idling it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=ad", MarketReferrer());
		// Before any registration is stored, the id comes back as "", not null.
		assertEquals("", GetPushWooshRegistrationId());
		mActivity.getSharedPreferences("com.google.android.gcm", 0).edit().putString("regId", "reg7").commit();
		assertEquals("reg7", GetPushWooshRegistrationId());
	}

	@Test
	public void progressViewGoesAtOne()
	{
		ShowProgressView(0.25f);
		// The main looper is idled before the bar is read, so any work posted to it by the call
		// has run.
		shadowOf(Looper.getMainLooper()).idle();
		// The full name is needed because the imported org.junit.Test annotation hides the
		// package's own Test class.
		ProgressBar bar = ((com.welberex.Test)mActivity).mProgressView;
		assertEquals(25, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		ShowProgressView(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void httpGetAndDownload() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/hello", exchange -> {
			byte[] body = ("hello " + exchange.getRequestURI().getQuery()).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/cut", exchange -> {
			// The headers promise 9 bytes but only 3 are sent before closing, so the body is cut
			// short: HttpGet gives "" and HttpDownload null, the same as for the unknown path
			// "/missing".
			exchange.sendResponseHeaders(200, 9);
			exchange.getResponseBody().write("cut".getBytes());
			exchange.close();
		});
		server.start();
		String strUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		assertEquals("hello a=1", HttpGet(strUrl + "/hello?a=1"));
		assertEquals("hello b=2", new String(HttpDownload(strUrl + "/hello?b=2")));
		assertNull(HttpDownload(strUrl + "/missing"));
		assertEquals("", HttpGet(strUrl + "/cut"));
		assertNull(HttpDownload(strUrl + "/cut"));
		server.stop(0);
	}

	@Test
	public void facebookSignInAndLogout()
	{
		assertFalse(Facebook_IsAuthValid());
		// Sign-in completes at once here, so the session is valid as soon as the call returns 0.
		assertEquals(0, Facebook_Authenticate());
		assertTrue(Facebook_IsAuthValid());
		Facebook_Logout();
		assertFalse(Facebook_IsAuthValid());
	}

	@Test
	public void facebookDialogAndGraphCalls()
	{
		assertEquals(0, Facebook_Dialog(7, "feed", "name=Isle&caption=x%20y"));
		// The logged Bundle holds the parameters already URL-decoded, so "x%20y" appears as "x y".
		assertTrue(log("SocialConnect").contains("dialog 7 feed complete: Bundle[{name=Isle, caption=x y}]"));
		Facebook_Logout();
		// With authorization off and the session logged out, no sign-in happens, and the error is
		// logged with action code 8.
		Facebook_CallGraphAPI(8, "GET", "me/friends?limit=5", false);
		assertTrue(log("SocialConnect").endsWith("Graph call 8 error: An active access token must be used\n"));
		assertEquals(0, Facebook_CallGraphAPI(9, "POST", "me/feed?message=hi%20all", true));
		// With authorization on, sign-in happens first and the POST succeeds; the slash in the
		// path is written as "\/" by the JSON encoding.
		assertTrue(log("SocialConnect").endsWith("Graph call 9 result: {\"method\":\"POST\",\"params\":{\"message\":\"hi all\"},\"path\":\"me\\/feed\"}\n"));
	}
}
