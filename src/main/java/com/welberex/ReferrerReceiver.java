package com.welberex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the install referrer that the store's INSTALL_REFERRER broadcast delivers, for
 * Test.MarketReferrer.
 */
public class ReferrerReceiver extends BroadcastReceiver
{
	static final String PREFS = "welberex";
	static final String REFERRER = "referrer";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(REFERRER, intent.getStringExtra(REFERRER)).commit();
	}
}
