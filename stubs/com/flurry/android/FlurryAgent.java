package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, whose service can't be had here: it writes each call it
 * gets, with its arguments, to the log.
 */
public final class FlurryAgent
{
	static private String LOG_TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey)
	{
		Log.d(LOG_TAG, "onStartSession("+apiKey+")");
	}

	public static void onEndSession(Context context)
	{
		Log.d(LOG_TAG, "onEndSession()");
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed)
	{
		Log.d(LOG_TAG, "logEvent("+eventId+", "+parameters+", "+timed+")");
	}

	public static void endTimedEvent(String eventId)
	{
		Log.d(LOG_TAG, "endTimedEvent("+eventId+")");
	}
}
