/*
 * A lazily created singleton whose enabled flag gates every static logging method, all of which
 * write under one fixed tag. Each call goes through getInstance, so nothing is logged until
 * setEnabled(true) is called on that instance.
 */
package com.tortebex.easylink.util;

import android.util.Log;

public class Logger {

    private boolean enabled; // whether to enable log, default is false(disabled).

    private static Logger instance;

    private Logger() {
    }

    public static Logger getInstance() {
        // The unsynchronized check is the fast path, and createInstance rechecks under its lock so
        // only one instance is assigned.
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public static void debugException(Exception e) {
        if (getInstance().isEnabled())
            Log.d("EasyLinkSdkManager", "", e);
    }

    public static void warn(String msg) {
        if (getInstance().isEnabled())
            Log.w("EasyLinkSdkManager", msg);
    }

    public static void error(String msg) {
        if (getInstance().isEnabled())
            Log.e("EasyLinkSdkManager", msg);
    }

    public static void debug(String msg) {
        if (getInstance().isEnabled())
            Log.d("EasyLinkSdkManager", msg);
    }

    public static void info(String msg) {
        if (getInstance().isEnabled())
            Log.i("EasyLinkSdkManager", msg);
    }

    public static void logError(String msg, Exception e) {
        if (getInstance().isEnabled())
            Log.e("EasyLinkSdkManager", msg, e);
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new Logger();
        }
    }

    /**
     * Affects every static log method, because all of them read this flag through the shared
     * instance.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
