package com.facebook.android;

import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph request runner, which can't be had here: a request answers at
 * once, on the caller's thread, with a JSON object of its path, method and parameters; without a valid
 * session it fails, as the Graph API does without an access token.
 */
public class AsyncFacebookRunner
{
	public interface RequestListener
	{
		void onComplete(String response, Object state);
		void onFacebookError(FacebookError e, Object state);
	}

	private Facebook mFacebook;

	public AsyncFacebookRunner(Facebook facebook)
	{
		mFacebook = facebook;
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state)
	{
		if(!mFacebook.isSessionValid())
		{
			listener.onFacebookError(new FacebookError("An active access token must be used"), state);
			return;
		}
		Map<String, Object> params = new TreeMap<String, Object>();
		for(String key : parameters.keySet())
			params.put(key, parameters.getString(key));
		Map<String, Object> answer = new TreeMap<String, Object>();
		answer.put("method", httpMethod);
		answer.put("params", new JSONObject(params));
		answer.put("path", graphPath);
		listener.onComplete(new JSONObject(answer).toString(), state);
	}
}
