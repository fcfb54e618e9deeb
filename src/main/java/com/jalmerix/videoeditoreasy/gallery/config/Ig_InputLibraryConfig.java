/*
 * Keeps three string settings in a private SharedPreferences file: input type, video count and
 * gallery type. One instance is cached and handed out by getSettings. Each setter commits at once
 * through the editor made in the constructor, and each getter falls back to its default when
 * nothing is stored.
 */
package com.jalmerix.videoeditoreasy.gallery.config;

import android.content.Context;
import android.content.SharedPreferences;

public class Ig_InputLibraryConfig {
    private static Ig_InputLibraryConfig config;
    private String VIDEO_TEXT_SETTINGS = "InputLibrarySettings";
    private SharedPreferences appSharedPrefs;
    /**
     * These fields are the preference keys, and each key string equals its getter's default value.
     */
    String input = "video";
    String videoCount = "single";
    String GalleryType = "common";
    private SharedPreferences.Editor prefsEditor;

    public Ig_InputLibraryConfig(Context context){
        this.appSharedPrefs = context.getSharedPreferences(this.VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        this.prefsEditor = this.appSharedPrefs.edit();
    }

    /**
     * Builds the shared instance on the first call only. Later calls ignore ctx, so the first
     * caller's context stays held by the static field.
     */
    public static Ig_InputLibraryConfig getSettings(Context ctx) {
        if (config == null) {
            config = new Ig_InputLibraryConfig(ctx);
        }
        return config;
    }

    public void set_Input_Type(String InputType) {
        // Reuses the single editor, and commit() writes synchronously; its success result is not
        // checked.
        prefsEditor.putString(input, InputType).commit();
    }
    public String get_Input_Type() {
        return appSharedPrefs.getString(input, "video");
    }

    public void set_Videocount_Type(String InputType) {
        prefsEditor.putString(videoCount, InputType).commit();
    }
    public String get_Videocount_Type() {
        return appSharedPrefs.getString(videoCount, "single");
    }

    public void set_GalleryType(String InputType) {
        prefsEditor.putString(GalleryType, InputType).commit();
    }
    public String get_GalleryType() {
        return appSharedPrefs.getString(GalleryType, "common");
    }
}
