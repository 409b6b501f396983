package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's session, which can't be had here: sign-in succeeds at once without
 * a screen, the session stays valid until logout, and a dialog completes at once, handing back the
 * parameters it was given.
 */
public class Facebook
{
	public interface DialogListener
	{
		void onComplete(Bundle values);
	}

	private boolean mSessionValid = false;

	public void authorize(Activity activity, DialogListener listener)
	{
		mSessionValid = true;
		listener.onComplete(new Bundle());
	}

	public boolean isSessionValid()
	{
		return mSessionValid;
	}

	public void logout(Context context)
	{
		mSessionValid = false;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener)
	{
		listener.onComplete(new Bundle(parameters));
	}
}
