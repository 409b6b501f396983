package com.facebook.android;

/**
 * Stand-in for the Facebook SDK's error: what a Graph request that Facebook refused reports.
 */
public class FacebookError extends RuntimeException
{
	public FacebookError(String message)
	{
		super(message);
	}
}
