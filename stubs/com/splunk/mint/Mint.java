package com.splunk.mint;

import android.app.Application;

/**
 * Stand-in for the crash reporting service that BaseActivity starts. No registry serves that
 * service, so starting a session here sends nothing anywhere.
 */
public class Mint {

    public static void initAndStartSession(Application application, String apiKey) {
        // no crash reporting in this build
    }
}
