/*
 * Static bridge that forwards calls to one Test activity and its mSocialConnect member, and also
 * fetches URLs with Apache HttpClient and reads the GCM registration id. Instance must run first,
 * because it stores the activity that every other method reads from sm_activity. The Facebook
 * wrappers catch every Throwable and return a fixed fallback value, while the plain getters let
 * exceptions through. Each HTTP helper builds its own client and shuts it down before returning.
 * ShowProgressView hands its work to the Handler's thread instead of calling the activity
 * directly.
 */
package com.welberex;

import android.os.Handler;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;

public class NativeCallsReciever 
{
	static private String LOG_TAG = "NativeCallsReciever";
	/**
	 * Lazily created singleton; the constructor is private, so Instance is the only way to create
	 * it.
	 */
	static NativeCallsReciever sm_instance = null;
	/**
	 * Shared by all static methods; it stays null until Instance is called.
	 */
	static Test sm_activity = null;
	/**
	 * Only the first call stores its activity; a later call with a different activity leaves
	 * sm_activity unchanged and returns the same instance.
	 */
	static public NativeCallsReciever Instance(Test activity)
	{
		if(null == sm_instance)
		{
			sm_instance = new NativeCallsReciever();
			sm_activity = activity;
		}
		return sm_instance;
	}
	
	private NativeCallsReciever()
	{
	}
	/**
	 * Returns whatever FacebookDialogRunnable returns, or -2 if it throws, including a
	 * NullPointerException when Instance has not been called yet.
	 */
	static int Facebook_Dialog(int iActionCode, String strMethod, String strParams)
	{
		Log.d(LOG_TAG, "Facebook_Dialog called with strMethod = "+ strMethod+" strParams = "+strParams);
		int iRet = -2;
		try 
		{
			iRet = sm_activity.mSocialConnect.FacebookDialogRunnable(iActionCode, strMethod, strParams);
		} catch (Throwable e)
		{
		           Log.e(LOG_TAG, "Throwable: "+e.getMessage());
		           e.printStackTrace();
		}
		return iRet;
	}
	
	/**
	 * Same -2 fallback as Facebook_Dialog; the end log line runs on both the success path and the
	 * failure path.
	 */
	static int Facebook_CallGraphAPI(int iActionCode, String strMethod, String strRequest, boolean bAuthorize)
	{
		Log.d(LOG_TAG, "Facebook_CallGraphAPI called with strMethod = "+ strMethod+", strRequest = "+strRequest+", bAuthorize = "+bAuthorize);
		int iRet = -2;
		try 
		{
			iRet = sm_activity.mSocialConnect.FacebookCallGraphApi(iActionCode, strMethod, strRequest, bAuthorize);
		} catch (Throwable e)
		{
		           Log.e(LOG_TAG, "Facebook_CallGraphAPI Throwable: "+e.getMessage());
		           e.printStackTrace();
		}
		Log.d(LOG_TAG, "Facebook_CallGraphAPI end");
		return iRet;
	}
	
	static void Facebook_Logout()
	{
		try
		{
			sm_activity.mSocialConnect.Facebook_Logout();
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes null to CallFacebookAction and reports 0 when it returns normally and 1 when anything
	 * is thrown.
	 */
	static int Facebook_Authenticate()
	{
		int iResult = 0;
		try 
		{			
			sm_activity.mSocialConnect.CallFacebookAction(null);			
		} 
		catch (Throwable e) 
		{
			e.printStackTrace();
			iResult = 1;
		}
		return iResult;
	}
	
	/**
	 * Any Throwable leaves the result at false, so a failure looks the same as not being
	 * authorised.
	 */
	static boolean Facebook_IsAuthValid()
	{
		Log.d(LOG_TAG, "called Facebook_IsAuthValid");
		
		boolean bRes = false;
		try
		{
			bRes = sm_activity.mSocialConnect.IsFacebookAuthorised();
		} catch (Throwable e)
		{
			e.printStackTrace();	
		}
		Log.d(LOG_TAG, "Facebook_IsAuthValid returning "+bRes);
		return bRes;
	}
	public static byte[] ConvertJpegToPng(byte[] szJpgData)
	{
		return sm_activity.ConvertJPGtoPNG(szJpgData);
	}
	public static String GetUDID()
	{
		return new String(sm_activity.getUDID());
	}

	/**
	 * Returns null for a non-200 status or when the download fails.
	 */
	public static byte[] HttpDownload(final String strRequest)
	{
		ByteArrayOutputStream out= new ByteArrayOutputStream();
		HttpClient client = new DefaultHttpClient();
		try
		{
	         HttpGet method = new HttpGet(strRequest);
	        HttpResponse response = client.execute(method);
	        // A non-200 status returns before the body is read, but the finally block still shuts
	        // the client down.
	        if ( HttpStatus.SC_OK != response.getStatusLine().getStatusCode() ) return null;
	        InputStream in = new BufferedInputStream(response.getEntity().getContent());

			// The body is copied in 128-byte chunks; for example, a 300-byte body arrives as reads
			// of 128, 128 and 44 bytes.
			byte[] buf = new byte[128];
			int len=0;
			while( -1 != (len = in.read(buf)))
			{
				out.write(buf, 0, len);
			}
			in.close();
			return out.toByteArray();
		}catch (ClientProtocolException e) {
			Log.e(LOG_TAG, "HttpDownload ClientProtocolException: "+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(LOG_TAG, "HttpDownload IOException: "+e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			Log.e(LOG_TAG, "HttpDownload Throwable: "+e.getMessage());
			e.printStackTrace();
		} finally {
			// Runs on every exit path, including the early return and the catch blocks, so each
			// call releases its own connection manager.
			client.getConnectionManager().shutdown();
		}
		return null;
	}
	/**
	 * Unlike HttpDownload, this never checks the status code, so an error page body is returned as
	 * if it were the response. On failure it returns "".
	 */
	public static String HttpGet(final String strRequest)
	{
		Log.d(LOG_TAG, "HttpGet("+strRequest+")");
		// Starts empty so that every failure path returns "" rather than null.
		String strResponse = new String();
		HttpClient client = new DefaultHttpClient();
		try
		{
	 		// Redirects are followed, so the returned body comes from the final location.
	 		HttpClientParams.setRedirecting(client.getParams(), true);
			
	         HttpGet method = new HttpGet(strRequest);
	        HttpResponse response = client.execute(method);
	        // InputStreamReader with no charset decodes using the platform default charset.
	        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			char[] buf = new char[128];
			int iLen=0;
			String strRead = new String();
			while( -1 != (iLen = reader.read(buf)))
			{
				// Each chunk is appended to a new String, so the copying grows with the square of
				// the body length.
				strRead += new String(buf, 0, iLen);
			}
			reader.close();
			strResponse = strRead;
		}catch (ClientProtocolException e) {
			Log.e(LOG_TAG, "HttpGet ClientProtocolException: "+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(LOG_TAG, "HttpGet IOException: "+e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			Log.e(LOG_TAG, "HttpGet Throwable: "+e.getMessage());
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		// Logs the entire response body.
		Log.d(LOG_TAG, "HttpGet returns: \""+strResponse+"\"");
		return strResponse;
	}
	public static String GetAppVersion()
	{
		return sm_activity.GetAppVersion();
	}
	public static String GetDeviceUpdatableResourcesFolder()
	{
		return sm_activity.GetDeviceUpdatableResourcesFolder();
	}

	public static String GetGivenBalanceGroupId()
	{
		return sm_activity.GetGivenBalanceGroupId();
	}

	public static Object GetAssetsFileDescriptorData(String name)
	{
		return sm_activity.GetAssetsFileDescriptorData(name);
	}

	public static String GetRemoteUpdatableResourcesFolder()
	{
		return sm_activity.GetRemoteUpdatableResourcesFolder();
	}
	
	public static String GetWelberexServicesPath()
	{
		return sm_activity.GetWelberexServicesPath();
	}
	public static String GetProfileStorePath()
	{
		return sm_activity.GetProfileStorePath();
	}
	public static void SetFlurryAPIKey(String flurryAPIKey)
	{
		sm_activity.SetFlurryAPIKey(flurryAPIKey);
	}
	public static void ToastShow(String message, float time, int gravity)
	{
		sm_activity.ToastNotification(message, time, gravity);
	}
	public static void ToastHide()
	{
		sm_activity.ToastHide();
	}
	public static boolean isOnline()
	{
		return sm_activity.isOnline();
	}
	/**
	 * The loop length comes from parametersNames, so parametersValues must be at least as long.
	 * For a repeated name the later value wins; for example, names {"a","a"} with values {"1","2"}
	 * give a=2.
	 */
	public static void SendFlurryEvent(String eventId, String[] parametersNames, String[] parametersValues,  boolean timed)
	{
		Map<String,String> flurryParams = new HashMap<String,String>();
		for( int i = 0; i < parametersNames.length; i++ )
			flurryParams.put(parametersNames[i],  parametersValues[i]);

		sm_activity.SendFlurryEvent(eventId, flurryParams, timed);
	}
	public static void EndFlurryTimedEvent(String eventId)
	{
		sm_activity.EndFlurryTimedEvent(eventId);
	}
	/**
	 * A thrown exception and a null id both end up returning "", so callers never receive null.
	 */
	public static String GetPushWooshRegistrationId()
	{
		String strRegistrationId = "";
		try
		{
			strRegistrationId = GCMRegistrar.getRegistrationId(sm_activity);
		}
		catch ( Throwable e )
		{
			Log.e( LOG_TAG, "Failed to get Pushwoosh registration id: " + e );
		}
		
		if ( strRegistrationId == null )
			strRegistrationId = "";
		
		Log.d( LOG_TAG, "Returning pushwoosh registration id: " + strRegistrationId );
		return strRegistrationId;
	}
	public static void ShowBrowser( String strURL )
	{
		sm_activity.ShowBrowser( strURL );
	}

	public static void EnableInAppPurchases()
	{
		sm_activity.EnableInAppPurchases();
	}

	public static String GoogleUsername()
	{
		return sm_activity.GoogleUsername();
	}

	public static String MarketReferrer()
	{
		return sm_activity.MarketReferrer();
	}

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that initialises this
	 * class, so that thread must have a Looper.
	 */
	private static Handler mHandler = new Handler();

	/**
	 * Returns at once; the activity's ShowProgressView runs later on the Handler's thread, and
	 * fProgress is final so the Runnable can capture it.
	 */
	public static void ShowProgressView(final float fProgress)
	{
		Log.d(LOG_TAG, "qqq: ncr, ShowProgressView, "+fProgress+" begin ");

		mHandler.post(new Runnable() { public void run() {
			sm_activity.ShowProgressView(fProgress);	
		}});
		
	}
}
