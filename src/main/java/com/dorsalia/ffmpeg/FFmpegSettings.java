/*
 * Wraps one SharedPreferences file in typed getters and setters, each tied to a fixed key string.
 * getSettings builds a new wrapper on every call, and every setter makes its own edit and commits
 * it at once, so the value is on disk when the setter returns. The file is opened in multi-process
 * mode, so a job service running in another process and the screens share the same keys. A key
 * that was never written reads as a fixed default: false for every flag, 0 for the success flag, 2
 * for the view type and 6 for the ad counters.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences: the success flag of the running job (1 running, 2 success,
 * 3 fail, as the job services write it; compress and convert wait on 3 and end on 1 done or 2 not
 * done), the output gallery's view type (1 list, 2 grid) and the ad settings.
 */
public class FFmpegSettings {

    private final SharedPreferences prefs;

    private FFmpegSettings(Context context) {
        // MODE_MULTI_PROCESS makes the platform check the file for outside changes when it is
        // opened, so values committed by a job service in its own process are picked up here.
        prefs = context.getSharedPreferences("FFmpegSettings", Context.MODE_MULTI_PROCESS);
    }

    /**
     * No instance is cached: each call opens the preferences anew, and all wrappers read and write
     * the same file, so the only state a wrapper holds is its SharedPreferences handle.
     */
    public static FFmpegSettings getSettings(Context context) {
        return new FFmpegSettings(context);
    }

    /**
     * Any boolean key never written reads as false, so every ad flag starts off until a setter
     * stores true.
     */
    private boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * The default is chosen per key by the caller, as in the success flag (0), the view type (2)
     * and the ad counters (6).
     */
    private int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    /**
     * commit writes synchronously before returning, so a reader that opens the file afterwards,
     * even in another process, sees the new value; its boolean result is not checked.
     */
    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void SetSuccessFlagVideo(int flag) { put("SuccessFlagVideo", flag); }
    /**
     * Before any job has stored a state this returns 0, which is none of the running, success or
     * fail values, so a poller waiting on 2 keeps waiting.
     */
    public int getSuccessFlagVideo() { return getInt("SuccessFlagVideo", 0); }

    public void setViewType(int viewType) { put("ViewType", viewType); }
    /**
     * Reads 2, the grid view, until setViewType stores another choice.
     */
    public int getViewType() { return getInt("ViewType", 2); }

    public boolean get_Gallery_activity_native() { return getBoolean("Gallery_activity_native"); }
    public void set_Gallery_activity_native(boolean v) { put("Gallery_activity_native", v); }
    public void set_Gallery_activity_native_counter_parse(int v) { put("Gallery_activity_native_counter_parse", v); }
    public void set_Gallery_activity_native_init_parse(int v) { put("Gallery_activity_native_init_parse", v); }

    public boolean get_Gallery_Inside_activity_native() { return getBoolean("Gallery_Inside_activity_native"); }
    public void set_Gallery_Inside_activity_native(boolean v) { put("Gallery_Inside_activity_native", v); }
    public void set_Gallery_Inside_activity_native_counter_parse(int v) { put("Gallery_Inside_activity_native_counter_parse", v); }
    public void set_Gallery_Inside_activity_native_init_parse(int v) { put("Gallery_Inside_activity_native_init_parse", v); }

    public boolean get_Output_activity_native() { return getBoolean("Output_activity_native"); }
    public void set_Output_activity_native(boolean v) { put("Output_activity_native", v); }
    public void set_Output_activity_native_counter_parse(int v) { put("Output_activity_native_counter_parse", v); }
    public void set_Output_activity_native_init_parse(int v) { put("Output_activity_native_init_parse", v); }

    public boolean get_Progress_activity_native() { return getBoolean("Progress_activity_native"); }
    public void set_Progress_activity_native(boolean v) { put("Progress_activity_native", v); }
    public void set_Progress_activity_native_counter_parse(int v) { put("Progress_activity_native_counter_parse", v); }
    public void set_Progress_activity_native_init_parse(int v) { put("Progress_activity_native_init_parse", v); }

    public boolean get_Exit_activity_native() { return getBoolean("Exit_activity_native"); }
    public void set_Exit_activity_native(boolean v) { put("Exit_activity_native", v); }
    public void set_Exit_activity_native_counter_parse(int v) { put("Exit_activity_native_counter_parse", v); }
    public void set_Exit_activity_native_init_parse(int v) { put("Exit_activity_native_init_parse", v); }

    public boolean get_AudioList_activity_native() { return getBoolean("AudioList_activity_native"); }
    public void set_AudioList_activity_native(boolean v) { put("AudioList_activity_native", v); }
    public void set_AudioList_activity_native_counter_parse(int v) { put("AudioList_activity_native_counter_parse", v); }
    public void set_AudioList_activity_native_init_parse(int v) { put("AudioList_activity_native_init_parse", v); }

    public boolean get_Multy_ads() { return getBoolean("Multy_ads"); }
    public void set_Multy_ads(boolean v) { put("Multy_ads", v); }
    /**
     * An unset counter reads 6; the Inside and Output counters below use the same default.
     */
    public int get_Multy_ads_counter_parse() { return getInt("Multy_ads_counter_parse", 6); }
    public void set_Multy_ads_counter_parse(int v) { put("Multy_ads_counter_parse", v); }

    public boolean get_Multy_ads_Inside() { return getBoolean("Multy_ads_Inside"); }
    public void set_Multy_ads_Inside(boolean v) { put("Multy_ads_Inside", v); }
    public int get_Multy_ads_counter_parse_Inside() { return getInt("Multy_ads_counter_parse_Inside", 6); }
    public void set_Multy_ads_counter_parse_Inside(int v) { put("Multy_ads_counter_parse_Inside", v); }

    public boolean get_Multy_ads_Output() { return getBoolean("Multy_ads_Output"); }
    public void set_Multy_ads_Output(boolean v) { put("Multy_ads_Output", v); }
    public int get_Multy_ads_counter_parse_Output() { return getInt("Multy_ads_counter_parse_Output", 6); }
    public void set_Multy_ads_counter_parse_Output(int v) { put("Multy_ads_counter_parse_Output", v); }

    public void set_Multy_ads_AudioList(boolean v) { put("Multy_ads_AudioList", v); }
    public void set_Multy_ads_counter_parse_AudioList(int v) { put("Multy_ads_counter_parse_AudioList", v); }

    public void set_Fb_request_Counter(int v) { put("Fb_request_Counter", v); }

    public void set_FB_Reload_native(boolean v) { put("FB_Reload_native", v); }
    public void set_FB_Reload_native_counter_parse(int v) { put("FB_Reload_native_counter_parse", v); }
    public void set_FB_Reload_native_init_parse(int v) { put("FB_Reload_native_init_parse", v); }
}
