/*
 * Collects string constants, each holding its own field name, plus one numeric interstitial time
 * field that starts at 0. Every field is public static and non-final, so any code can reassign one
 * and all readers see the change.
 */
package com.jalmerix.videoeditoreasy.showad;

public class AdFlags {
    /**
     * Each value is the field's own name as a string, so renaming a field in code does not change
     * the string it carries.
     */
    public static String purchaseFlag = "purchaseFlag";
    public static String Banner_Flag_ON_OFF = "Banner_Flag_ON_OFF";
    public static String Banner_Init_Parse = "Banner_Init_Parse";
    public static String Banner_Init_App = "Banner_Init_App";
    public static String FullScreen_Flag_ON_OFF = "FullScreen_Flag_ON_OFF";
    public static String FullScreen_ParseCounter = "FullScreen_ParseCounter";
    public static String FullScreen_AppCounter = "FullScreen_AppCounter";
    public static String FullScreen_Init_ParseCounter = "FullScreen_Init_ParseCounter";
    public static String FullScreen_Init_AppCounter = "FullScreen_Init_AppCounter";
    public static String FullScreen_App_OnlyOnce="FullScreen_App_OnlyOnce";

    public static String show_interstitial_ads_time_flag = "show_interstitial_ads_time_flag";
    public static String show_interstitial_ads_time = "show_interstitial_ads_time";
    public static String interstitial_time = "interstitial_time";
    /**
     * A long rather than a string like its neighbours; it holds 0 until some code assigns it.
     */
    public static long interstitial_time_show_time_in_sec = 0;

    public static String QueryFlag_ON_OFF = "QueryFlag_ON_OFF";
    public static String QueryFlag_Time = "QueryFlag_Time";
    public static String QueryFlag_FireTme = "QueryFlag_FireTme";

    //ALEART REQUESTS
    public static String Rating_InappCounter = "Rating_InappCounter";
    /**
     * Inapp_counter and Rating_InappCounter are separate strings despite their similar names, so
     * they never refer to the same entry.
     */
    public static String Inapp_counter = "Inapp_counter";
    public static String RatingAleart_ParseCounter = "RatingAleart_ParseCounter";
    public static String RatingAleart_Flag_ON_OFF = "RatingAleart_Flag_ON_OFF";
    public static String RatingAleart_Flag_show_never = "RatingAleart_Flag_show_never";
    public static String InappAleart_ParseCounter = "InappAleart_ParseCounter";
    public static String InappAleart_Flag_ON_OFF = "InappAleart_Flag_ON_OFF";
    public static String InappAleart_Flag_show_never ="InappAleart_Flag_show_never";



    /**
     * Reassigning one of these at runtime changes the string for every later reader, because none
     * is final.
     */
    public static String appVersionPrev = "appVersionPrev";
    public static String appVersionNew = "appVersionNew";
    public static String appVersionflagSetUnset = "appVersionflagSetUnset";
    public static String userType = "userType";


    //Purchage FEATURES
    public static String Purchage_Feature_flag_ON_OFF = "Purchage_Feature_flag_ON_OFF";
    public static  String PurchageParseCounter = "PurchageParseCounter";
    public static  String PurchageAppCounter = "PurchageAppCounter";


    public static String FirebaseRepeate = "FirebaseRepeate";
    public static String Local = "Local";

}
