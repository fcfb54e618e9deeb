/*
 * Sends a picked or camera-recorded video to the editing screen chosen by a mode string, and
 * decides whether gallery ads should show. The routing methods put the path into an Intent extra
 * and start it from the gallery activity. The ad checks combine purchase state, connectivity, a
 * flag from FFmpegSettings, the ad object held in MyResources and the list size. Other helpers
 * fetch multi-ad settings from FFmpegSettings or pass fixed arguments to
 * AdSettingsGoogle.ShowingAd.
 */
package com.jalmerix.videoeditoreasy.gallery.config;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.activity.ActivityEffect_Apply;
import com.jalmerix.videoeditoreasy.activity.BgOverlayActivity;
import com.jalmerix.videoeditoreasy.activity.FirstActivity;
import com.jalmerix.videoeditoreasy.activity.TextPreviewActivity;
import com.jalmerix.videoeditoreasy.activity.TrimVideoActivity;
import com.jalmerix.videoeditoreasy.activity.VidSpeedActivity;
import com.jalmerix.videoeditoreasy.activity.VideoToMp3Activity;
import com.jalmerix.videoeditoreasy.addaudiotovideo.AddMusicActivity;
import com.jalmerix.videoeditoreasy.gallery.Ig_GalleryActivityNew;
import com.jalmerix.videoeditoreasy.showad.AdFlags;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;
import com.jalmerix.videoeditoreasy.util.MyResources;
import com.jalmerix.videoeditoreasy.videoutility.ActivityCompress;
import com.jalmerix.videoeditoreasy.videoutility.ActivityConvert;

import java.util.ArrayList;
import java.util.List;

public class Ig_appCode {

    /**
     * The mode is read from main.toolFlag and matched exactly, case-sensitively. An
     * unmatched mode starts nothing, and a null mode throws NullPointerException. Only
     * "videospeed" passes the path under "VideoPath"; every other mode uses "videouri". "AddAudio"
     * is not routed here.
     */
    public static void selectOnevideo(final String uri, int position, Ig_GalleryActivityNew main) {

        // Each branch starts the target screen on top of the gallery. The gallery activity is not
        // finished here, so going back returns to it.
        if(main.toolFlag.equals("trimvideo")){
            Intent intent = new Intent(main, TrimVideoActivity.class);
            intent.putExtra("videouri", uri);
            main.startActivity(intent);
        }
        else if(main.toolFlag.equals("videotomp3")){

            Intent intent = new Intent(main, VideoToMp3Activity.class);
            intent.putExtra("videouri", uri);
            main.startActivity(intent);


        }
        else if(main.toolFlag.equals("videospeed")){

            Intent intent = new Intent(main, VidSpeedActivity.class);
            intent.putExtra("VideoPath", uri);
            main.startActivity(intent);

        }
        else if(main.toolFlag.equals("filter")){

            Intent intent=new Intent(main, BgOverlayActivity.class);
            intent.putExtra("videouri", uri);
            main.startActivity(intent);

        }
        else if(main.toolFlag.equals("textonvideo")){
            Intent main1 = new Intent(main, TextPreviewActivity.class);
            main1.putExtra("videouri", uri);
            main.startActivity(main1);


        }
        else if(main.toolFlag.equals("Effect")){
            Intent i= new Intent(main, ActivityEffect_Apply.class);
            i.putExtra("videouri",uri);
            main.startActivity(i);

        }
        else if(main.toolFlag.equals("Compressvideo")){

            Intent i= new Intent(main, ActivityCompress.class);
            i.putExtra("videouri",uri);
            main.startActivity(i);
        }
        else if(main.toolFlag.equals("Convertvideo")){

            Intent i= new Intent(main, ActivityConvert.class);
            i.putExtra("videouri",uri);
            main.startActivity(i);
        }
    }

    /**
     * Same routing for a camera-recorded path, with the mode passed in. Unlike the gallery route,
     * it also handles "AddAudio". Only "videospeed" puts the path under "VideoPath".
     */
    public static void selectOnevideobyCamera(String videoPath, Ig_GalleryActivityNew con, String toolFlag) {
        // A null toolFlag throws NullPointerException at this first comparison. A mode that
        // matches no branch starts nothing.
        if (toolFlag.equals("videotomp3")) {
            Intent main = new Intent(con, VideoToMp3Activity.class);
            main.putExtra("videouri",videoPath);
            con.startActivity(main);
        }
        else if(toolFlag.equals("trimvideo")){
            Intent main = new Intent(con, TrimVideoActivity.class);
            main.putExtra("videouri",videoPath);
            con.startActivity(main);
        }
        else if(toolFlag.equals("videospeed")){
            Intent main = new Intent(con, VidSpeedActivity.class);
            main.putExtra("VideoPath",videoPath);
            con.startActivity(main);
        }
        else if(toolFlag.equals("textonvideo")){
            Intent main = new Intent(con, TextPreviewActivity.class);
            main.putExtra("videouri",videoPath);
            con.startActivity(main);
        }
        else if(toolFlag.equals("Effect")){
            Intent main = new Intent(con,ActivityEffect_Apply.class);
            main.putExtra("videouri",videoPath);
            con.startActivity(main);
        }
        else if(toolFlag.equals("filter")){
            Intent i=new Intent(con, BgOverlayActivity.class);
            i.putExtra("videouri", videoPath);
            con.startActivity(i);
        }
        else if(toolFlag.equals("Compressvideo")){

            Intent i= new Intent(con, ActivityCompress.class);
            i.putExtra("videouri",videoPath);
            con.startActivity(i);
        }
        else if(toolFlag.equals("Convertvideo")){

            Intent i= new Intent(con, ActivityConvert.class);
            i.putExtra("videouri",videoPath);
            con.startActivity(i);
        }
        else if(toolFlag.equals("AddAudio")){
            Intent i=new Intent(con, AddMusicActivity.class);
            i.putExtra("videouri", videoPath);
            con.startActivity(i);
        }

    }

    /**
     * Logs each entry of imageuri with its index under the tag "Ig_appCode". An empty list logs
     * nothing, and a null entry throws when toString is called on it.
     */
    public static void selectMultiImageforPicsvideo(String image, List<String> imageuri, int lastChangedIndex, Ig_GalleryActivityNew con) {

        for (int i = 0; i < imageuri.size(); i++) {
            Log.e("Ig_appCode", "imageuri " + i + "==" + imageuri.get(i).toString());
        }
    }
    public static void cleanUpListifNullforPicsvideo(Ig_GalleryActivityNew con) {


    }
    /**
     * Returns the constant 0 whatever the gallery holds.
     */
    public static int DisplayThumbnailsActualBitmapListSizeforPicsvideo() {
        return 0;
    }

    public static void selectMultiVideoonDoneButton(final String uri,final Ig_GalleryActivityNew con) {

    }
    /**
     * Returns true only when all of these hold, checked in this order: no purchase is recorded,
     * the device is online, the outside-gallery native flag is on, MyResources.adObj is loaded,
     * and buffer has at least one item. The nested checks stop at the first failure, so purchasers
     * never trigger the online check.
     */
    public static boolean showfacebookAdsInputGallaryoutside(final ArrayList buffer, final Context con, final FFmpegSettings setting){
        boolean showFb = false;

        // Reads the purchase flag under AdFlags.purchaseFlag from the "InApp" preference store and
        // turns it into a boolean through AdSettingsGoogle.toBoolean.
        boolean purchasedItem = AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(con, AdFlags.purchaseFlag,"InApp"));

        if (purchasedItem == false) {
            if (FirstActivity.isOnline(con)) {
                if (setting.get_Gallery_activity_native()) {
                    // Because && checks adObj first, a null buffer throws here only when an ad
                    // object is present.
                    if(MyResources.adObj!=null && buffer.size()>=1){


                        showFb = true;

                    }else {
                        showFb = false;
                    }


                }
                else {
                    showFb = false;
                }
            }
            else {
                showFb = false;
            }

        }
        else {
            showFb = false;
        }
return showFb;

    }

    /**
     * Uses the same chain as the outside check, but gated by get_Gallery_Inside_activity_native
     * instead of the outside flag.
     */
    public static boolean showfacebookAdsInputGallaryinside(final ArrayList buffer, final Context con, final FFmpegSettings setting){
        boolean showFb = false;


        boolean purchasedItem = AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(con, AdFlags.purchaseFlag,"InApp"));

        if (purchasedItem == false) {
            if (FirstActivity.isOnline(con)) {
                if (setting.get_Gallery_Inside_activity_native()) {
                    if(MyResources.adObj!=null && buffer.size()>=1){


                        showFb = true;

                    }else {
                        showFb = false;
                    }


                }
                else {
                    showFb = false;
                }
            }
            else {
                showFb = false;
            }

        }
        else {
            showFb = false;
        }

        return showFb;
    }

    public static void loadAdsOnGalleryBackpressed( final FFmpegSettings setting, int count) {

    }

    public static void showBannerAndInterstitial( Ig_GalleryActivityNew con) {
        // Hands the gallery screen name "Gallary_Activity" to ShowingAd. The numeric code and both
        // booleans are passed through as fixed values.
        com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle.ShowingAd(con, 104, true,"Gallary_Activity",false);



    }



    public static void showInterstitialBackInsideGallery( Ig_GalleryActivityNew con) {
        // Differs from showBannerAndInterstitial only in its code, a false third argument and the
        // name "Back_Gallary_Activity".
        com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle.ShowingAd(con, 304,false,"Back_Gallary_Activity",false);



    }



    /**
     * Each of the four getters below fetches FFmpegSettings anew on every call and returns one
     * stored value: the multi-ad switch or its counter, for inside or outside the gallery.
     */
    public static boolean getmultflagforgallaryInside( Ig_GalleryActivityNew con) {

        FFmpegSettings setting = FFmpegSettings.getSettings(con);

        return  setting.get_Multy_ads_Inside();

    }

    /**
     * Returns the counter paired with the inside switch above.
     */
    public static int getmultflagCountforgallaryInside( Ig_GalleryActivityNew con) {

        FFmpegSettings setting = FFmpegSettings.getSettings(con);

        return  setting.get_Multy_ads_counter_parse_Inside();

    }

    /**
     * Returns the outside-gallery switch, the counterpart of getmultflagforgallaryInside.
     */
    public static boolean getmultflagforgallaryOutside(  Ig_GalleryActivityNew con) {
        FFmpegSettings setting = FFmpegSettings.getSettings(con);
        return  setting.get_Multy_ads();
    }


    /**
     * Returns the counter paired with the outside switch.
     */
    public static int getmultflagCountforgallaryOutside( Ig_GalleryActivityNew con) {

        FFmpegSettings setting = FFmpegSettings.getSettings(con);

        return  setting.get_Multy_ads_counter_parse();

    }

}
