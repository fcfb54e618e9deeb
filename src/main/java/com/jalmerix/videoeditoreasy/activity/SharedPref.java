package com.jalmerix.videoeditoreasy.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The running job's total time and its input and output paths, shared between the screens,
 * the job services and the progress screen.
 */
public class SharedPref {
    public static final String TotalTime_string = "TotalTime";
    public static final String inputfilepath_string = "inputfilepath";
    public static final String outputfilepath_string = "outputfilepath";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SharedPref", Context.MODE_MULTI_PROCESS);
    }

    public static void setPreferences(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static long getPreferences(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void setPreferencesPath(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getPreferencesPath(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
