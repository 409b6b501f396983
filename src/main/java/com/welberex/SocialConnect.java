/*
 * Wraps a Facebook session and its request runner so the engine can sign in, open dialogs and make
 * Graph calls, with each outcome written to the log. CallFacebookAction is the shared gate: on the
 * UI thread it signs in when the session isn't valid and then runs the queued work. The dialog and
 * Graph methods parse their query-style parameters on the caller's thread, pass the engine's
 * action code through to the log line, and return 0 at once. The session and runner are created
 * once per instance, and the runner shares the session.
 */
package com.welberex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * The game's Facebook side: sign-in, dialogs and Graph calls for NativeCallsReciever. Results go to
 * the log with the engine's action code.
 */
public class SocialConnect
{
	static private String LOG_TAG = "SocialConnect";
	private Activity mActivity;
	private Facebook mFacebook = new Facebook();
	/**
	 * The runner is built on mFacebook, so its requests see the same session that sign-in and
	 * logout change.
	 */
	private AsyncFacebookRunner mRunner = new AsyncFacebookRunner(mFacebook);

	public SocialConnect(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Signs in when the session isn't valid, then runs the action, if any; both on the UI thread.
	 */
	public void CallFacebookAction(final Runnable action)
	{
		// The work is posted rather than run, so the caller returns before sign-in or the action
		// happens.
		mActivity.runOnUiThread(new Runnable() { public void run()
		{
			if(!mFacebook.isSessionValid())
				mFacebook.authorize(mActivity, DialogLogger("sign-in", action));
			else if(null != action)
				action.run();
		}});
	}

	public boolean IsFacebookAuthorised()
	{
		return mFacebook.isSessionValid();
	}

	public void Facebook_Logout()
	{
		mFacebook.logout(mActivity);
	}

	public int FacebookDialogRunnable(int iActionCode, final String strMethod, String strParams)
	{
		final Bundle params = ParseParams(strParams);
		// The action code goes only into the log label, so a result line such as "dialog 7 feed
		// complete" can be matched to its call.
		final Facebook.DialogListener logger = DialogLogger("dialog "+iActionCode+" "+strMethod, null);
		CallFacebookAction(new Runnable() { public void run()
		{
			mFacebook.dialog(mActivity, strMethod, params, logger);
		}});
		return 0;
	}

	/**
	 * strRequest is a Graph path with an optional "?query".
	 */
	public int FacebookCallGraphApi(final int iActionCode, final String strMethod, String strRequest, boolean bAuthorize)
	{
		// "me/feed?message=hi%20all" splits at the first '?' into path "me/feed" and params
		// {message: "hi all"}; with no '?', the whole string is the path and the params are empty.
		int iQuery = strRequest.indexOf('?');
		final String strPath = iQuery < 0 ? strRequest : strRequest.substring(0, iQuery);
		final Bundle params = ParseParams(iQuery < 0 ? "" : strRequest.substring(iQuery + 1));
		Runnable request = new Runnable() { public void run()
		{
			mRunner.request(strPath, params, strMethod, new AsyncFacebookRunner.RequestListener()
			{
				public void onComplete(String response, Object state)
				{
					Log.d(LOG_TAG, "Graph call "+state+" result: "+response);
				}
				public void onFacebookError(FacebookError e, Object state)
				{
					Log.e(LOG_TAG, "Graph call "+state+" error: "+e.getMessage());
				}
			}, iActionCode);
		}};
		// Without bAuthorize, the request runs on the caller's thread with whatever session
		// exists, so an invalid session reaches the runner as-is instead of starting a sign-in.
		if(bAuthorize)
			CallFacebookAction(request);
		else
			request.run();
		return 0;
	}

	/**
	 * "a=1&b=x%20y" as a Bundle of URL-decoded strings.
	 */
	static Bundle ParseParams(String strParams)
	{
		Bundle params = new Bundle();
		// An empty string splits into one empty piece, which has no '=' and yields an empty
		// Bundle.
		for(String strPair : strParams.split("&"))
		{
			int iEquals = strPair.indexOf('=');
			// Pieces with no '=' or with an empty key ("=x") are dropped; the value keeps any
			// further '=' because only the first one splits.
			if(iEquals > 0)
				params.putString(Uri.decode(strPair.substring(0, iEquals)), Uri.decode(strPair.substring(iEquals + 1)));
		}
		return params;
	}

	/**
	 * Used for both sign-in and dialogs; "then" may be null, and it runs only after a completed
	 * result, which is how a sign-in continues into the queued action.
	 */
	private static Facebook.DialogListener DialogLogger(final String strWhat, final Runnable then)
	{
		return new Facebook.DialogListener() { public void onComplete(Bundle values)
		{
			Log.d(LOG_TAG, "Facebook "+strWhat+" complete: "+values);
			if(null != then)
				then.run();
		}};
	}
}
