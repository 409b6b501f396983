package com.google.android.gcm;

import android.content.Context;

/**
 * Stand-in for the push library's registrar, which can't be had here: it returns the registration id
 * that a registration kept in the app's preferences ("regId" in "com.google.android.gcm"), null when
 * none was made.
 */
public final class GCMRegistrar
{
	public static String getRegistrationId(Context context)
	{
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getString("regId", null);
	}
}
