/*
 * Builds an upload URL for the given environment, fills a crash log with device, OS and time
 * details, and posts it through the shared executor service. sendLogs adds a "billpay/" path
 * segment only when the environment is "TEST". It then fills the log through chained setters and
 * sends the log's toString output as the single "crashLog" form field. The passed listeners
 * receive success or error.
 */
package com.cashfree.pg.data.remote.api;

import android.util.Log;

import com.cashfree.pg.data.model.CrashLog;
import com.cashfree.pg.data.remote.CFExecutorService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A class to handle APIs related to analytics logs
 */
public class CFAnalyticsLogAPI extends BaseAPI {
    public static final String TAG = "CFAnalyticsLogAPI";


    public CFAnalyticsLogAPI() {
    }


    /**
     * A method to send crash logs
     */
    public void sendLogs(CrashLog _crashLog, LogType _type, String environment, APISuccessListener _success, APIErrorListener _error) {
        StringBuilder requestUrl = new StringBuilder(getBaseUrl(environment));
        // A null environment throws NullPointerException here, before any request is built or
        // sent.
        if (environment.equals("TEST")) {
            requestUrl.append("billpay/");
        }
        requestUrl.append("sdk-util-log?");

        // If any step below throws, the exception is only logged, and the log is still sent with
        // whatever fields were set before the failure.
        try {
            int OsVersion = android.os.Build.VERSION.SDK_INT;

            String brand = android.os.Build.BRAND;

            //Get device model
            String device = android.os.Build.MODEL;

            //Get current time
            String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
            Calendar currentTime = Calendar.getInstance();
            // Uses the device's default locale and time zone, so the stamp is local time to the
            // second, 19 characters long.
            SimpleDateFormat defaultDateFormat = new SimpleDateFormat(DATE_FORMAT);
            String Time = defaultDateFormat.format(currentTime.getTime());

            //Get OS
            String os = System.getProperty("os.name");

            _crashLog.setOSVersion(Integer.toString(OsVersion))
                    .setDeviceName(brand)
                    .setDeviceModel(device)
                    .setDate(Time)
                    .setPlatform(os)
                    .setSdkVersionName("1.7.21");
        } catch (Exception e) {
            Log.d(TAG, "Exception occured while sending crash log. See Logcat for Details.");
            e.printStackTrace();
        }

        Log.d(TAG, "CrashLogs : " + _crashLog.toString());

        HashMap<String, String> crashLogMap = new HashMap<>();
        crashLogMap.put("crashLog", _crashLog.toString());
        // The header map is empty, and the serialised log travels as the body's only entry.
        CFExecutorService.getInstance().executePostRequest(requestUrl.toString(), new HashMap<String, String>(), crashLogMap, _success, _error);
    }

    public enum LogType {
        CRASH,
        EVENT
    }
}
