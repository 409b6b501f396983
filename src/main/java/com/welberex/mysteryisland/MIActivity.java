/*
 * Subclasses Test, loading native libraries once when the class is initialized and supplying
 * configuration through overrides: the Flurry key and billing type come from string resources,
 * while the ScoreLoop, Tapica and OpenFeint settings are returned as null.
 */
package com.welberex.mysteryisland;

import com.welberex.Test;
import com.openfeint.api.OpenFeintSettings;

public class MIActivity extends Test
{
    /**
     * Runs once on class initialization, before any instance exists, loading the libraries in the
     * listed order.
     */
    static
    {
        System.loadLibrary("stlport_shared");
        System.loadLibrary("amagic");
        System.loadLibrary("vpx");
        System.loadLibrary("openal");
        System.loadLibrary("basic_lib");
    }

    @Override
    protected String getFlurryAPIKey()
    {
        // Resolved from the app's string resources at call time, so it needs a live Context.
        return getString(R.string.flurryAPIKey);
    }

    @Override
    protected String getBillingTypeString()
    {
        return getString(R.string.billingType);
    }

    @Override
    protected String getScoreLoopSecret()
    {
        return null;
    }

    @Override
    protected String GetTapicaUrl()
    {
        return null;
    }

    @Override
    protected OpenFeintSettings getOpenFeintSettings()
    {
        return null;
    }

}
