/*
 * Stores ad, query, in-app and rating settings in the default shared preferences under keys made
 * of a flag name plus an activity or group name, and reads them back with a default chosen per
 * flag. setAdsFlagsUsingParse copies the remote entries held in adList into those keys, and some
 * into FFmpegSettings. setQueryFire and setQueryFireTime decide, while the static activity flag is
 * still true, whether enough hours have passed to refresh those entries. ShowingAd posts a delayed
 * task to myHandler that raises the per-activity counters through checkAddFlag and then hands the
 * stored values to ShowAd. RateInappcounterIncrease raises two counters that setRateInappPlan
 * compares with stored thresholds to open the in-app screen or a rating dialog, and stringToint
 * and toBoolean turn stored strings back into numbers and flags.
 */
package com.jalmerix.videoeditoreasy.showad;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.activity.InAppActivity;

import java.util.ArrayList;
import java.util.List;

public class AdSettingsGoogle {

    public static boolean player_add_flag=false;
    /**
     * Remote entries read by setAdsFlagsUsingParse. Each entry's id, counter and init fields are
     * parsed as ints and its flag as a boolean, so every entry must carry numeric text in those
     * three fields.
     */
    public static List<AdValueFirebase> adList=new ArrayList<>();
    /**
     * Created when the class is initialized, so it is bound to the looper of the thread that first
     * loads AdSettingsGoogle. Tasks posted from ShowingAd run on that thread.
     */
    public static Handler myHandler = new Handler();
    /**
     * Points at the task most recently queued or running; updateUI removes its pending posts once
     * the work is done.
     */
    public static Runnable updateRunnable;
    /**
     * Gate for setQueryFire: it starts true and is cleared after the first query-time check, so
     * later calls skip the check until something sets it back to true.
     */
    public static boolean activity = true;
    public static boolean adflag=true;

    /**
     * Resets the app-side full-screen counter to -1 for the given activity and derives OnlyOnce
     * from the parity of id: an even id such as 4 stores false, and an odd id such as 7 stores
     * true.
     */
    public static void setCounter(int id, Context c, String activityname) {
        if (id % 2 == 0) {
            setPreferencesCustom(c, AdFlags.FullScreen_AppCounter, "-1", activityname);
            setPreferencesCustom(c, AdFlags.FullScreen_App_OnlyOnce, "false", activityname);
        } else {
            setPreferencesCustom(c, AdFlags.FullScreen_AppCounter, "-1", activityname);
            setPreferencesCustom(c, AdFlags.FullScreen_App_OnlyOnce, "true", activityname);
        }
    }

    /**
     * Decides whether to refresh the remote settings. QueryTime is stored in hours and compared
     * with the elapsed time since the last recorded fire time.
     */
    public static void setQueryFireTime(Context c, String[] activityname) {

        // Both reads use Long.parseLong on values whose defaults are "0". Before anything is
        // stored, the fire time is therefore the epoch and the interval is zero hours.
        long query_fire_time = Long.parseLong(getPreferencesCustom(c, AdFlags.QueryFlag_FireTme, "Query"));
        long system_current_time = System.currentTimeMillis();
        long QueryTime = Long.parseLong(getPreferencesCustom(c, AdFlags.QueryFlag_Time, "Query"));
        // hours to milliseconds
        QueryTime = QueryTime * 60 * 60 * 1000;
        long diff = system_current_time - query_fire_time;

        // Taking the absolute value means a stored fire time in the future, for example after the
        // device clock moved back, counts as elapsed time just like one in the past.
        if (diff < 0) {
            diff = diff * -1;
        }

        // With the query gate on, the refresh happens only once the interval has passed. A stored
        // interval of 6 becomes 21,600,000 ms, so a fire time 5 hours old is skipped and one 7
        // hours old calls setAdsFlagsUsingParseFirebase. With the gate off, which is its default,
        // every call goes through.
        if (toBoolean(getPreferencesCustom(c, AdFlags.QueryFlag_ON_OFF, "Query"))) {
            if (diff >= QueryTime) {
                setAdsFlagsUsingParseFirebase(c);
            }
        } else {
            setAdsFlagsUsingParseFirebase(c);
        }
    }


    /**
     * Does nothing once the purchase flag under the InApp group is true. Otherwise it reads the
     * six full-screen values stored for Actvity_name and passes them, with the context and id, to
     * adsDisplayFlag. Unset keys take the defaults from getPreferences: flag false, all four
     * counters -1, OnlyOnce true.
     */
    public static void ShowAd(Context c, int id, String Actvity_name) {

        Log.e("Activity name","hii  " + Actvity_name);

        //purchaseFlag
        if (!toBoolean(getPreferencesCustom(c, AdFlags.purchaseFlag, "InApp"))) {

            adsDisplayFlag(

                    //FullScreen_Flag_ON_OFF
                    toBoolean(getPreferencesCustom(c, AdFlags.FullScreen_Flag_ON_OFF, Actvity_name)),

                    //FullScreen_AppCounter
                    stringToint(getPreferencesCustom(c, AdFlags.FullScreen_AppCounter, Actvity_name)),

                    //FullScreen_ParseCounter
                    stringToint(getPreferencesCustom(c, AdFlags.FullScreen_ParseCounter, Actvity_name)),

                    //FullScreen_Init_AppCounter
                    stringToint(getPreferencesCustom(c, AdFlags.FullScreen_Init_AppCounter, Actvity_name)),

                    //FullScreen_Init_ParseCounter
                    stringToint(getPreferencesCustom(c, AdFlags.FullScreen_Init_ParseCounter, Actvity_name)),

                    toBoolean(getPreferencesCustom(c, AdFlags.FullScreen_App_OnlyOnce, Actvity_name)), c, id, Actvity_name);
        }
    }


    /**
     * Matches every remote entry against every activity name and writes the entry's values to
     * preference keys or FFmpegSettings, depending on its numeric id. An entry with non-numeric
     * text makes Integer.parseInt throw NumberFormatException, which stops the walk but keeps the
     * earlier writes. The query fire time is written after each entry, so an empty list leaves it
     * unchanged.
     */
    public static void setAdsFlagsUsingParse(Context c, String[] activityname) {
        //here activityname is an Arraystring of "activity_name"

        if (adList != null) {

            //iterate adList
            for (int i = 0; i < adList.size(); i++) {

                //get id, name, flag, and count of ads from adList
                int adsId = Integer.parseInt(adList.get(i).getAct_Id());
                String adsName = adList.get(i).getAct_Name();
                boolean adsflag = Boolean.parseBoolean(adList.get(i).getAct_Flag());
                int adscounter = Integer.parseInt(adList.get(i).getAct_Counter());
                int adsInit = Integer.parseInt(adList.get(i).getAct_Init());


                //iterate activityname
                for (int j = 0; j < activityname.length; j++) {

                    //FullScreen Case
                    if (adsId % 2 == 0 && adsId != 3002 && adsId <= 200 || adsId % 2 == 0 && adsId != 3002 && adsId >= 300) {

                        //if adsName contains given ActivityName
                        if (adsName.contains(activityname[j])) {

                            //if adid <=200 -> FullScreen Case
                            if (adsId <= 200 && !activityname[j].contains("Back")) {
                                // Full-screen branch: because && binds tighter than ||, it takes
                                // even ids other than 3002 that are either at most 200 or at least
                                // 300. Ids up to 200 apply only to activity names without "Back",
                                // so an entry with id 104 updates an activity named Home but not
                                // HomeBack.
                                setPreferencesCustom(c, AdFlags.FullScreen_Flag_ON_OFF, "" + adsflag, activityname[j]);
                                setPreferencesCustom(c, AdFlags.FullScreen_ParseCounter, "" + adscounter, activityname[j]);
                                setPreferencesCustom(c, AdFlags.FullScreen_Init_ParseCounter, "" + adsInit, activityname[j]);

                            } else if (adsId >= 300 && activityname[j].contains("Back")) {
                                // Even ids of 300 or more apply only to activity names containing
                                // "Back" and write the same three keys, so an entry with id 304
                                // reaches HomeBack but not Home. Matching uses contains on the
                                // entry name, so one entry can update several activities whose
                                // names are substrings of it.
                                setPreferencesCustom(c, AdFlags.FullScreen_Flag_ON_OFF, "" + adsflag, activityname[j]);
                                setPreferencesCustom(c, AdFlags.FullScreen_ParseCounter, "" + adscounter, activityname[j]);
                                setPreferencesCustom(c, AdFlags.FullScreen_Init_ParseCounter, "" + adsInit, activityname[j]);
                            }
                        }
                    } else if (adsId < 1000 && adsId <= 200) {

                        //if AdsName contains Activity Name -> Banner Case
                        if ((adsName.contains(activityname[j]))) {
                            // Banner branch: only odd ids up to 200 reach it, because even ones
                            // took the full-screen branch. Only the flag and the remote init value
                            // are stored; the entry's counter is not used here.
                            setPreferencesCustom(c, AdFlags.Banner_Flag_ON_OFF, "" + adsflag, activityname[j]);
                            setPreferencesCustom(c, AdFlags.Banner_Init_Parse, "" + adsInit, activityname[j]);
                        }
                    } else if (adsId == 201) {
                        // Ids 201 to 212 write to FFmpegSettings and do not depend on the activity
                        // name. Each one is therefore written again, with the same values, for
                        // every element of activityname, and not at all when that array is empty.
                        FFmpegSettings.getSettings(c).set_Gallery_activity_native(adsflag);
                        FFmpegSettings.getSettings(c).set_Gallery_activity_native_counter_parse(adscounter);
                        FFmpegSettings.getSettings(c).set_Gallery_activity_native_init_parse(adsInit);

                    } else if (adsId == 202) {
                        FFmpegSettings.getSettings(c).set_Gallery_Inside_activity_native(adsflag);
                        FFmpegSettings.getSettings(c).set_Gallery_Inside_activity_native_counter_parse(adscounter);
                        FFmpegSettings.getSettings(c).set_Gallery_Inside_activity_native_init_parse(adsInit);

                    } else if (adsId == 203) {
                        FFmpegSettings.getSettings(c).set_Output_activity_native(adsflag);
                        FFmpegSettings.getSettings(c).set_Output_activity_native_counter_parse(adscounter);
                        FFmpegSettings.getSettings(c).set_Output_activity_native_init_parse(adsInit);


                    } else if (adsId == 204) {
                        FFmpegSettings.getSettings(c).set_Progress_activity_native(adsflag);
                        FFmpegSettings.getSettings(c).set_Progress_activity_native_counter_parse(adscounter);
                        FFmpegSettings.getSettings(c).set_Progress_activity_native_init_parse(adsInit);


                    } else if (adsId == 205) {
                        FFmpegSettings.getSettings(c).set_Exit_activity_native(adsflag);
                        FFmpegSettings.getSettings(c).set_Exit_activity_native_counter_parse(adscounter);
                        FFmpegSettings.getSettings(c).set_Exit_activity_native_init_parse(adsInit);


                    } else if (adsId == 206) {
                        FFmpegSettings.getSettings(c).set_AudioList_activity_native(adsflag);
                        FFmpegSettings.getSettings(c).set_AudioList_activity_native_counter_parse(adscounter);
                        FFmpegSettings.getSettings(c).set_AudioList_activity_native_init_parse(adsInit);


                    } else if (adsId == 207) {
                        // Ids 207 to 210 carry only a flag and a counter; the entry's init value
                        // is not passed on.
                        FFmpegSettings.getSettings(c).set_Multy_ads_AudioList(adsflag);
                        FFmpegSettings.getSettings(c).set_Multy_ads_counter_parse_AudioList(adscounter);

                    } else if (adsId == 208) {
                        FFmpegSettings.getSettings(c).set_Multy_ads_Output(adsflag);
                        FFmpegSettings.getSettings(c).set_Multy_ads_counter_parse_Output(adscounter);

                    } else if (adsId == 209) {
                        FFmpegSettings.getSettings(c).set_Multy_ads_Inside(adsflag);
                        FFmpegSettings.getSettings(c).set_Multy_ads_counter_parse_Inside(adscounter);

                    } else if (adsId == 210) {
                        FFmpegSettings.getSettings(c).set_Multy_ads(adsflag);
                        FFmpegSettings.getSettings(c).set_Multy_ads_counter_parse(adscounter);

                    } else if (adsId == 211) {

                        // Id 211 stores only the counter.
                        FFmpegSettings.getSettings(c).set_Fb_request_Counter(adscounter);
                    } else if (adsId == 212) {
                        FFmpegSettings.getSettings(c).set_FB_Reload_native(adsflag);
                        FFmpegSettings.getSettings(c).set_FB_Reload_native_counter_parse(adscounter);
                        FFmpegSettings.getSettings(c).set_FB_Reload_native_init_parse(adsInit);


                    } else if (adsId == 4001) {


                        // Id 4001 writes to the fixed interstitial_time group rather than to an
                        // activity. getPreferences defaults these two keys to true and 60.
                        setPreferencesCustom(c, AdFlags.show_interstitial_ads_time_flag, "" + adsflag, "interstitial_time");
                        setPreferencesCustom(c, AdFlags.show_interstitial_ads_time, "" + adscounter, "interstitial_time");

                    } else if (adsId == 1001) { // query
                        // The counter field of this entry becomes the interval in hours that
                        // setQueryFireTime converts to milliseconds.
                        setPreferencesCustom(c, AdFlags.QueryFlag_ON_OFF, "" + adsflag, "Query");
                        setPreferencesCustom(c, AdFlags.QueryFlag_Time, "" + adscounter, "Query");


                    } else if (adsId == 3001) { // Inapp
                        // Threshold read by setRateInappPlan: the in-app screen opens once
                        // Inapp_counter reaches this counter, which defaults to 10.
                        setPreferencesCustom(c, AdFlags.InappAleart_Flag_ON_OFF, "" + adsflag, "Inapp_activity_dialog");
                        setPreferencesCustom(c, AdFlags.InappAleart_ParseCounter, "" + adscounter, "Inapp_activity_dialog");

                    } else if (adsId == 3002) { // rating
                        // Rating-dialog threshold, default 7, that setRateInappPlan compares with
                        // Rating_InappCounter. Id 3002 reaches this branch only because the
                        // full-screen test excludes it.
                        setPreferencesCustom(c, AdFlags.RatingAleart_Flag_ON_OFF, "" + adsflag, "Rating_dialog_show");
                        setPreferencesCustom(c, AdFlags.RatingAleart_ParseCounter, "" + adscounter, "Rating_dialog_show");

                    }
                }

                // the query fire time
                setPreferencesCustom(c, AdFlags.QueryFlag_FireTme, "" + System.currentTimeMillis(), "Query");

            }
        }

    }


    /**
     * Raises three app-side counters for the activity by one, each only while it is at or below
     * its cap. The full-screen counter therefore stops at 100001 and the two init counters stop at
     * 1001. Starting from the default -1, the first call stores 0 and the second stores 1.
     */
    public static void checkAddFlag(Context c, String activityname) {
        if (stringToint(getPreferencesCustom(c, AdFlags.FullScreen_AppCounter, activityname)) <= 100000) {
            setPreferencesCustom(c, AdFlags.FullScreen_AppCounter,
                    "" + (stringToint(getPreferencesCustom(c, AdFlags.FullScreen_AppCounter, activityname)) + 1),
                    activityname);
        }
        if (stringToint(getPreferencesCustom(c, AdFlags.FullScreen_Init_AppCounter, activityname)) <= 1000) {
            setPreferencesCustom(c, AdFlags.FullScreen_Init_AppCounter,
                    "" + (stringToint(getPreferencesCustom(c, AdFlags.FullScreen_Init_AppCounter, activityname)) + 1),
                    activityname);
        }
        if (stringToint(getPreferencesCustom(c, AdFlags.Banner_Init_App, activityname)) <= 1000) {
            setPreferencesCustom(c, AdFlags.Banner_Init_App,
                    "" + (stringToint(getPreferencesCustom(c, AdFlags.Banner_Init_App, activityname)) + 1),
                    activityname);

        }
    }

    public static void setAdsFlagsUsingParseFirebase(Context c) {
    }

    public static void doAuthorizeUser(String meaasge, String token, Context context) {
    }


    public static void adsDisplayFlag(boolean fullscreen_on_off, int fullscreen_counter_app, int fullscreen_counter_parse, int fullscreen_counter_init_app, int fullscreen_counter_init_parse, boolean fullscreen_counter_onlyOnce, final Context c, int id, String activityname) {
    }


    /**
     * Stores the app's versionName as appVersionPrev only while appVersionflagSetUnset is true,
     * which is its default, and then clears that flag. The previous version is therefore the one
     * seen on the first call.
     */
    public static void setVersionCode(Context c, boolean setusertype) {
        if (toBoolean(getPreferencesCustom(c, AdFlags.appVersionflagSetUnset, "version"))) {
            PackageManager m = c.getPackageManager();
            PackageInfo pInfo = null;
            try {
                pInfo = m.getPackageInfo(c.getPackageName(), 0);

                String versionName = pInfo.versionName;
                setPreferencesCustom(c, AdFlags.appVersionPrev, versionName, "version");
                setPreferencesCustom(c, AdFlags.appVersionflagSetUnset, "false", "version");
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // Runs on every call after the first-run block, so on the first call the previous and new
        // versions are the same.
        PackageManager m = c.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = m.getPackageInfo(c.getPackageName(), 0);

            String versionName = pInfo.versionName;
            setPreferencesCustom(c, AdFlags.appVersionNew, versionName, "version");
        } catch (PackageManager.NameNotFoundException e) {
        }

        // userType is assigned only while it is still 0: 1 when the stored versions differ and 2
        // when they match. An earlier call on 1.0 followed by this call on 1.1 gives 1; the very
        // first call with setusertype true gives 2.
        if (setusertype) {
            if (!getPreferencesCustom(c, AdFlags.appVersionPrev, "version").equals(getPreferencesCustom(c, AdFlags.appVersionNew, "version"))) {
                if (stringToint(getPreferencesCustom(c, AdFlags.userType, "version")) == 0) {
                    setPreferencesCustom(c, AdFlags.userType, "" + 1, "version");
                }
            } else {
                if (stringToint(getPreferencesCustom(c, AdFlags.userType, "version")) == 0) {
                    setPreferencesCustom(c, AdFlags.userType, "" + 2, "version");
                }
            }
        }


    }

    public static void setUnsetBannerAd(String name, Context c) {
    }


    public static void setUnsetGoogleNativeAd(String name, Context c) {
    }

    /**
     * Does nothing on its own thread except post this call's runnable to myHandler, so updateUI
     * runs on the handler's looper thread.
     */
    public static void ShowingAd(final Context c, final int id,
                                 final boolean adview, final String Activity_name, final boolean isNativead) {

        // run() points updateRunnable at itself before calling updateUI, so the removeCallbacks at
        // the end of updateUI targets this task even if a later ShowingAd call replaced the field
        // in the meantime.
        final Runnable task = new Runnable() {
            @Override
            public void run() {

                updateRunnable = this;
                updateUI(c, id, adview, Activity_name, isNativead);
            }

        };
        updateRunnable = task;

        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                doTask(task);
            }
        });
        myThread.start();
    }

    public static void doTask(Runnable task) {
        // The task reads nothing until the 500 ms delay has passed, so counters and stored flags
        // are taken as they are at that later moment.
        myHandler.postDelayed(task, 500);
    }

    /**
     * The counter update comes before ShowAd, so ShowAd sees this activity's counters already
     * raised by this visit. A banner is requested only when adview is true and the ad is not
     * native.
     */
    public static void updateUI(final Context c, final int id,
                                final boolean adview, final String Activity_name, final boolean isNativead) {
        checkAddFlag(c, Activity_name);
        ShowAd(c, id, Activity_name);
        if (adview) {
            if (!isNativead)
                show_bannerAdd(c, Activity_name);

        }

        // Drops any still-pending post of the task named by updateRunnable, which the running task
        // has just set to itself.
        myHandler.removeCallbacks(updateRunnable);
    }

    /**
     * Runs setQueryFireTime only while activity is true and then clears the flag, so repeated
     * calls cost nothing.
     */
    public static void setQueryFire(Context c, String[] activityname) {


        if (activity) {
            setQueryFireTime(c, activityname);
            activity = false;
        }
    }


    /**
     * Seeds the three remote-side full-screen values for one activity, the same keys the
     * full-screen branch of setAdsFlagsUsingParse writes. The values are stored exactly as given,
     * without parsing.
     */
    public static void setDefoultValueOfActivity(Context c, String activity_name, String act_flag, String act_count, String act_init) {

        //FullScreen_Flag_ON_OFF,activity_name=value_of_act_flag
        setPreferencesCustom(c, AdFlags.FullScreen_Flag_ON_OFF, "" + act_flag, activity_name);

        //FullScreen_ParseCounter,activity_name=value_of_count
        setPreferencesCustom(c, AdFlags.FullScreen_ParseCounter, "" + act_count, activity_name);

        //FullScreen_Init_ParseCounter,activity_name=value_of_act_init
        setPreferencesCustom(c, AdFlags.FullScreen_Init_ParseCounter, "" + act_init, activity_name);
    }

    // the stored key is the flag name followed by the activity name
    public static void setPreferencesCustom(Context context, String key, String value, String Activityname) {
        // No separator is inserted, so a flag name plus activity name can produce the same key as
        // a different pair that joins to the same text.
        setPreferences(context, key + "" + Activityname, value);
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory map at once, so a
     * getPreferences call made right afterwards sees the new value.
     */
    public static void setPreferences(Context context, String key, String value) {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        //to edit the Shared Preferences file,we must call the edit() method
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putString(key, value);

        prefsEditor.apply();
    }


    // the stored key is the flag name followed by the activity name
    public static String getPreferencesCustom(Context context, String key, String ActvityName) {
        // The activity name is passed on so that getPreferences can rebuild each candidate key and
        // pick that flag's default.
        return getPreferences(context, key + "" + ActvityName, ActvityName);
    }

    /**
     * Finds the flag the key belongs to by comparing it, ignoring case, with each known flag name
     * plus name; the first match wins and its default is used for a missing key. A key that
     * matches no flag, or a stored empty string, yields null, which toBoolean reads as false.
     */
    public static String getPreferences(Context context, String key, String name) {
        String json = "";
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (key.equalsIgnoreCase(AdFlags.Banner_Flag_ON_OFF + "" + name)) {
            json = appSharedPrefs.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.Banner_Init_App + "" + name)) {
            json = appSharedPrefs.getString(key, "" + (-1));
        } else if (key.equalsIgnoreCase(AdFlags.Banner_Init_Parse + "" + name)) {
            json = appSharedPrefs.getString(key, "" + (-1));
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_Flag_ON_OFF + "" + name)) {
            json = appSharedPrefs.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_App_OnlyOnce + "" + name)) {
            json = appSharedPrefs.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_AppCounter + "" + name)) {
            // Counters default to -1, so an activity with nothing stored starts below 0 until
            // checkAddFlag raises it.
            json = appSharedPrefs.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_ParseCounter + "" + name)) {
            json = appSharedPrefs.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_Init_AppCounter + "" + name)) {
            json = appSharedPrefs.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_Init_ParseCounter + "" + name)) {
            json = appSharedPrefs.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.QueryFlag_ON_OFF + "" + name)) {
            json = appSharedPrefs.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.QueryFlag_FireTme + "" + name)) {
            // The query fire time and interval both default to 0, so with the query gate on but no
            // interval stored, every check passes.
            json = appSharedPrefs.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.QueryFlag_Time + "" + name)) {
            json = appSharedPrefs.getString(key, "0");
        }
        else if (key.equalsIgnoreCase(AdFlags.purchaseFlag+"" + name)) {
            json = appSharedPrefs.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.show_interstitial_ads_time_flag + "" + name)) {
            json = appSharedPrefs.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.show_interstitial_ads_time + "" + name)) {
            json = appSharedPrefs.getString(key, "60");
        } else if (key.equalsIgnoreCase(AdFlags.Rating_InappCounter + "" + name)) {
            json = appSharedPrefs.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.Inapp_counter + "" + name)) {
            json = appSharedPrefs.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.InappAleart_Flag_ON_OFF + "" + name)) {
            json = appSharedPrefs.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.InappAleart_ParseCounter + "" + name)) {
            json = appSharedPrefs.getString(key, "10");
        } else if (key.equalsIgnoreCase(AdFlags.RatingAleart_Flag_ON_OFF + "" + name)) {
            json = appSharedPrefs.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.RatingAleart_ParseCounter + "" + name)) {
            json = appSharedPrefs.getString(key, "7");
        } else if (key.equalsIgnoreCase(AdFlags.RatingAleart_Flag_show_never + "" + name)) {
            json = appSharedPrefs.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.InappAleart_Flag_show_never + "" + name)) {
            json = appSharedPrefs.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.appVersionflagSetUnset + "" + name)) {
            json = appSharedPrefs.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.appVersionNew + "" + name)) {
            json = appSharedPrefs.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.appVersionPrev + "" + name)) {
            json = appSharedPrefs.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.userType + "" + name)) {
            json = appSharedPrefs.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.Purchage_Feature_flag_ON_OFF + "" + name)) {
            json = appSharedPrefs.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.PurchageAppCounter + "" + name)) {
            json = appSharedPrefs.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.PurchageParseCounter + "" + name)) {
            json = appSharedPrefs.getString(key, "2");
        } else if (key.equalsIgnoreCase(AdFlags.FirebaseRepeate + "" + name)) {
            json = appSharedPrefs.getString(key, "5");
        } else if (key.equalsIgnoreCase(AdFlags.Local + "" + name)) {
            json = appSharedPrefs.getString(key, "5");
        }


        return (TextUtils.isEmpty(json) ? null : json);
    }

    // digits are accumulated as a negative value and the sign applied at the end
    public static int stringToint(String s) {
        // Expects an optional leading minus sign followed by decimal digits; other characters are
        // not checked. For "-12", sign becomes 1 and num goes 0, -1, -12, giving -12. For "42",
        // num starts at -4 and becomes -42, and sign -1 gives 42. Keeping the running value
        // negative lets "-2147483648" parse without overflow.
        int num = 0;
        int sign = -1;
        final int len = s.length();
        final char ch = s.charAt(0);
        if (ch == '-')
            sign = 1;
        else
            num = '0'-ch;

        int i = 1;
        while(i < len)
            num = num*10 + '0'-s.charAt(i++);

        return sign * num;
    }

    /**
     * Boolean.parseBoolean returns false for null and for any text other than true in any letter
     * case, so missing keys and unexpected values both read as false.
     */
    public static boolean toBoolean(String string) {
        boolean b = false;
        try {
            b = Boolean.parseBoolean(string);
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * The in-app screen takes priority: it opens when its flag is on, Inapp_counter has reached
     * its threshold and nothing has been purchased, and its counter is reset first. Otherwise the
     * rating counter is checked. With the defaults 10 and 7, both counters at 0 and this method
     * run after each RateInappcounterIncrease, the seventh increase leads to the rating dialog and
     * the tenth to the in-app screen.
     */
    public static void setRateInappPlan(Context c) {
        if (toBoolean(getPreferencesCustom(c, AdFlags.InappAleart_Flag_ON_OFF, "Inapp_activity_dialog")) &&
                stringToint(getPreferencesCustom(c, AdFlags.Inapp_counter, "firstactivity")) >= stringToint(getPreferencesCustom(c, AdFlags.InappAleart_ParseCounter, "Inapp_activity_dialog"))
                && !toBoolean(getPreferencesCustom(c, AdFlags.purchaseFlag, "InApp"))) {

            setPreferencesCustom(c, AdFlags.Inapp_counter, "0", "firstactivity");
            Intent intent = new Intent(c, InAppActivity.class);
            c.startActivity(intent);


        } else if (toBoolean(getPreferencesCustom(c, AdFlags.RatingAleart_Flag_ON_OFF, "Rating_dialog_show"))
                && stringToint(getPreferencesCustom(c, AdFlags.Rating_InappCounter, "firstactivity")) >= stringToint(getPreferencesCustom(c, AdFlags.RatingAleart_ParseCounter, "Rating_dialog_show"))) {

            // The rating counter is reset even when the never-show flag suppresses the dialog, so
            // counting toward the threshold starts again from 0.
            setPreferencesCustom(c, AdFlags.Rating_InappCounter, "0", "firstactivity");

            if (!toBoolean(getPreferencesCustom(c, AdFlags.RatingAleart_Flag_show_never, "ratedialognever"))) {
                new DialogRate(c).show();
            }
        }
    }


    /**
     * Builds a non-cancelable dialog from the rate layout. The remind-later and no-thanks buttons
     * only dismiss it, so only rate_us changes stored state.
     */
    public static void openDialog(final Context c) {


        final Dialog dialog = new Dialog(c);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate);
        dialog.setCancelable(false);
        dialog.show();
        Button btnSupport = (Button) dialog.findViewById(R.id.remind_me_later);
        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnlike = (Button) dialog.findViewById(R.id.rate_us);
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The never-show flag is set only when a network connection is present, so tapping
                // rate while offline leaves the dialog eligible to appear again.
                if (AdSettingsGoogle.isOnline(c)) {
                    setPreferencesCustom(c, AdFlags.RatingAleart_Flag_show_never, "true", "ratedialognever");
                }
                // Tries the store app's market URI first. If no activity handles it, the
                // ActivityNotFoundException leads to the web page for the same app instead.
                try {
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalmerix.videoeditoreasy")));
                } catch (ActivityNotFoundException anfe) {
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.jalmerix.videoeditoreasy")));
                }
            }
        });

        Button btnnothanks = (Button) dialog.findViewById(R.id.no_thanks);
        btnnothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the active NetworkInfo; it returns false when there is no active network or when that
     * network is not connected.
     */
    public static boolean isOnline(Context c) {
        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        System.out.println("Internet access");
        return netInfo != null && netInfo.isConnected();
    }

    //increase the rating and in-app dialog counters
    public static void RateInappcounterIncrease(Context context) {
        // Both counters default to "0" and are parsed with Integer.parseInt. Each call raises them
        // by one with no cap, and only setRateInappPlan resets them.
        int rate_count = Integer.parseInt(getPreferencesCustom(context, AdFlags.Rating_InappCounter, "firstactivity"));
        rate_count = rate_count + 1;
        setPreferencesCustom(context, AdFlags.Rating_InappCounter, "" + rate_count, "firstactivity");

        int Inappcount = Integer.parseInt(getPreferencesCustom(context, AdFlags.Inapp_counter, "firstactivity"));
        Inappcount = Inappcount + 1;
        setPreferencesCustom(context, AdFlags.Inapp_counter, "" + Inappcount, "firstactivity");
    }


    public static void showFirstscreenAdd(Context c, int id, String activityname, String fullscreenadId) {
    }

    public static void show_NativeAdd(Context c, String Actvity_name) {
    }

    public static void show_NativeAddnew(final Context c, final String Actvity_name) {
    }

    public static void show_bannerAdd(Context c, String Actvity_name) {
    }


}
