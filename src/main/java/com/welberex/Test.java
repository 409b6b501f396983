/*
 * Base activity for a game: subclasses supply the analytics key, billing store type and other
 * keys, and the activity answers the native engine's calls through NativeCallsReciever. onCreate
 * reads the analytics key, builds the SocialConnect and registers with NativeCallsReciever, in
 * that order. After that, onStart and onStop open and close an analytics session under the current
 * key. The public methods each cover one engine need: device ids, storage folders, assets, toasts,
 * connectivity, browser, billing, account and referrer lookups, and a progress bar. mToast and
 * mProgressView are kept between calls, so a later hide or update acts on the same view.
 */
package com.welberex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.flurry.android.FlurryAgent;
import com.openfeint.api.OpenFeintSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The game's base activity: it hands itself to NativeCallsReciever and does the work of every call
 * that the native engine makes through it. Each game gives it its keys.
 */
public abstract class Test extends Activity
{
	static private String LOG_TAG = "Test";
	public SocialConnect mSocialConnect = null;
	/**
	 * Read at each onStart, so a key set by SetFlurryAPIKey is used only from the next session
	 * start.
	 */
	private String mFlurryAPIKey = null;
	private Toast mToast = null;
	ProgressBar mProgressView = null;

	protected abstract String getFlurryAPIKey();
	protected abstract String getBillingTypeString();
	protected abstract String getScoreLoopSecret();
	protected abstract String GetTapicaUrl();
	protected abstract OpenFeintSettings getOpenFeintSettings();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The key must be set here because onStart, which always follows onCreate, starts the
		// session with it.
		mFlurryAPIKey = getFlurryAPIKey();
		mSocialConnect = new SocialConnect(this);
		NativeCallsReciever.Instance(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, mFlurryAPIKey);
	}

	@Override
	protected void onStop()
	{
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**
	 * Returns null when the data is no image.
	 */
	public byte[] ConvertJPGtoPNG(byte[] szJpgData)
	{
		// BitmapFactory decodes any format it supports, not only JPEG, so any readable image comes
		// back as PNG.
		Bitmap bitmap = BitmapFactory.decodeByteArray(szJpgData, 0, szJpgData.length);
		if(null == bitmap)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public String getUDID()
	{
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String GetAppVersion()
	{
		try
		{
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			Log.e(LOG_TAG, "GetAppVersion: "+e.getMessage());
			// An empty string, not null, is returned when the package can't be found.
			return "";
		}
	}

	private String GetStorageFolder(String strName)
	{
		File folder = new File(getFilesDir(), strName);
		// mkdirs creates the folder on first use, and the trailing "/" lets callers append a file
		// name; "profile" gives filesDir + "/profile/".
		folder.mkdirs();
		return folder.getAbsolutePath() + "/";
	}

	public String GetDeviceUpdatableResourcesFolder()
	{
		return GetStorageFolder("resources");
	}

	public String GetProfileStorePath()
	{
		return GetStorageFolder("profile");
	}

	public String GetRemoteUpdatableResourcesFolder()
	{
		return getString(R.string.remoteUpdatableResourcesFolder);
	}

	public String GetWelberexServicesPath()
	{
		return getString(R.string.welberexServicesPath);
	}

	public String GetGivenBalanceGroupId()
	{
		return getString(R.string.givenBalanceGroupId);
	}

	/**
	 * The named asset's AssetFileDescriptor: its descriptor, start offset and length, for native code to
	 * read it in place inside the APK and close it. Null when the asset can't be opened.
	 */
	public Object GetAssetsFileDescriptorData(String name)
	{
		try
		{
			return getAssets().openFd(name);
		} catch (IOException e)
		{
			Log.e(LOG_TAG, "GetAssetsFileDescriptorData("+name+"): "+e.getMessage());
			return null;
		}
	}

	public void SetFlurryAPIKey(String flurryAPIKey)
	{
		mFlurryAPIKey = flurryAPIKey;
	}

	public void SendFlurryEvent(String eventId, Map<String,String> flurryParams, boolean timed)
	{
		FlurryAgent.logEvent(eventId, flurryParams, timed);
	}

	public void EndFlurryTimedEvent(String eventId)
	{
		FlurryAgent.endTimedEvent(eventId);
	}

	/**
	 * Up to two seconds make a short toast, more a long one.
	 */
	public void ToastNotification(final String message, final float time, final int gravity)
	{
		runOnUiThread(new Runnable() { public void run()
		{
			// A time of exactly 2 still gives a short toast, while 3.5 gives a long one; the
			// duration is only one of the two platform lengths.
			mToast = Toast.makeText(Test.this, message, time <= 2 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
			// Only the newest toast is kept in mToast, so ToastHide cancels that one and not any
			// earlier toast still showing.
			mToast.setGravity(gravity, 0, 0);
			mToast.show();
		}});
	}

	public void ToastHide()
	{
		runOnUiThread(new Runnable() { public void run()
		{
			if(null != mToast)
				mToast.cancel();
		}});
	}

	public boolean isOnline()
	{
		NetworkInfo info = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as offline.
		return null != info && info.isConnected();
	}

	public void ShowBrowser(String strURL)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strURL)));
	}

	public void EnableInAppPurchases()
	{
		final String strStore = getBillingTypeString();
		// Any store type other than "google" only logs an error, and no billing setup is started.
		if(!"google".equals(strStore))
		{
			Log.e(LOG_TAG, "EnableInAppPurchases: no billing for store "+strStore);
			return;
		}
		new IabHelper(this).startSetup(new IabHelper.OnIabSetupFinishedListener() { public void onIabSetupFinished(String result)
		{
			Log.d(LOG_TAG, "In-app purchases of "+strStore+": "+result);
		}});
	}

	public String GoogleUsername()
	{
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		// Only the first Google account is used; with none, the result is "" rather than null.
		return accounts.length > 0 ? accounts[0].name : "";
	}

	public String MarketReferrer()
	{
		// Reads the same preference file and key that ReferrerReceiver writes, and gives "" until
		// a referrer broadcast has arrived.
		return getSharedPreferences(ReferrerReceiver.PREFS, MODE_PRIVATE).getString(ReferrerReceiver.REFERRER, "");
	}

	/**
	 * fProgress runs from 0 to 1; the bar is gone once it reaches 1.
	 */
	public void ShowProgressView(float fProgress)
	{
		// The bar is created once, on first use, and added over the content; later calls only
		// update it.
		if(null == mProgressView)
		{
			mProgressView = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			mProgressView.setMax(100);
			addContentView(mProgressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The cast truncates, so 0.25 gives 25 and 0.999 gives 99 of the 100 steps.
		mProgressView.setProgress((int)(fProgress * 100));
		mProgressView.setVisibility(fProgress >= 1 ? View.GONE : View.VISIBLE);
	}
}
