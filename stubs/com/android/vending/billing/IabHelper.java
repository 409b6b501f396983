package com.android.vending.billing;

import android.content.Context;

/**
 * Stand-in for the store's in-app billing helper, which can't be had here: setup always answers
 * unpaid, billing unavailable and nothing owned.
 */
public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(String result);
	}

	public IabHelper(Context context)
	{
	}

	public void startSetup(OnIabSetupFinishedListener listener)
	{
		listener.onIabSetupFinished("billing unavailable, nothing owned");
	}
}
