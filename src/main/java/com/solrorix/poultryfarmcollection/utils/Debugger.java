/*
 * Wraps android.util.Log so messages are written only when BuildConfig.DEBUG is true. The tag is
 * Constant.TAG alone, or Constant.TAG followed by a space and the given tag.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.util.Log;

import com.solrorix.poultryfarmcollection.BuildConfig;

public class Debugger {
    static final String TAG = Constant.TAG;

    public static void logE(String msg) {
        if (BuildConfig.DEBUG)
            Log.e(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        if (BuildConfig.DEBUG)
            Log.e(TAG + " " + tag, msg);

    }

    /**
     * Unlike the other methods, this logs only messages that start with "!_". A null message
     * throws in debug builds.
     */
    public static void logD(String msg) {
        if (BuildConfig.DEBUG)
            if (msg.startsWith("!_"))
                Log.d(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        if (BuildConfig.DEBUG)
            Log.d(TAG + " " + tag, msg);

    }

    public static void logI(String msg) {
        if (BuildConfig.DEBUG)
            Log.i(TAG, msg);
    }

    public static void logI(String tag, String msg) {
        if (BuildConfig.DEBUG)
            Log.i(TAG + " " + tag, msg);

    }

}
