/*
 * Builds a crash report as one JSON object: each chained setter stores its value under a fixed key
 * through put, and toString renders the collected keys as JSON text.
 */
package com.cashfree.pg.data.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A crash report with the device's details; toString gives it as JSON. */
public class CrashLog {
    private final JSONObject fields = new JSONObject();

    /**
     * Shared by every setter; it returns this so calls chain, and setting a key again replaces its
     * earlier value.
     */
    private CrashLog put(String key, String value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            // JSONException becomes an unchecked exception, so the setters need no throws clause.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public CrashLog setOSVersion(String osVersion) {
        return put("osVersion", osVersion);
    }

    public CrashLog setDeviceName(String deviceName) {
        return put("deviceName", deviceName);
    }

    public CrashLog setDeviceModel(String deviceModel) {
        return put("deviceModel", deviceModel);
    }

    public CrashLog setDate(String date) {
        return put("date", date);
    }

    public CrashLog setPlatform(String platform) {
        return put("platform", platform);
    }

    public CrashLog setSdkVersionName(String sdkVersionName) {
        return put("sdkVersionName", sdkVersionName);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
