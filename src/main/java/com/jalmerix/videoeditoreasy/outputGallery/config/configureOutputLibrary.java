/*
 * Holds the output-gallery setup as static members: the tab titles, the output folder paths, the
 * mapping from tab position to fragment, and the ad-setting lookups. addFragmentsinArraylist fills
 * fragmentsArrayList, and getfragment turns a tab index into a new fragment, so index i of the
 * title list must match case i of the switch. Fragment_All uses fragmentAllAudioVideo as a path
 * filter when it queries MediaStore. The ad helpers read FFmpegSettings or call AdSettingsGoogle
 * and keep no state of their own.
 */
package com.jalmerix.videoeditoreasy.outputGallery.config;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.jalmerix.videoeditoreasy.outputGallery.ActivityOutputGallery;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentAll.Fragment_All;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentAudio.Fragment_VideoToMp3;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_AddAudio;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_CompressVideo;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_ConvertedVideo;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_EffectVideo;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_FilterVideo;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_MergeVideo;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_TextOnVideo;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_TrimVideo;
import com.jalmerix.videoeditoreasy.outputGallery.fragments.fragmentVideo.Fragment_VideoSpeed;
import com.jalmerix.videoeditoreasy.showad.AdSettingsGoogle;

import java.util.ArrayList;
import java.util.List;

public class configureOutputLibrary {

	/**
	 * Tab titles in tab order, held as a raw list and rebuilt by addFragmentsinArraylist. Each
	 * title at index i must line up with the fragment that getfragment(i) returns.
	 */
	public static ArrayList fragmentsArrayList= new ArrayList();




	// file path for Output Files

    public static String fragmentAllAudioVideo = "VideoEditors";
	/**
	 * Each tool folder is a subfolder of fragmentAllAudioVideo. A LIKE match on "%VideoEditors%"
	 * therefore also finds files under any of these paths, e.g.
	 * "/storage/x/VideoEditors/TrimVideo/a.mp4".
	 */
	public static String fragmentAddAudio = "VideoEditors/AddAudio";
	public static String fragmentEffectVideo = "VideoEditors/OverlayVideo";
	public static String fragmentFilterVideo = "VideoEditors/EffectsVideo";
	public static String fragmentTextOnVideo = "VideoEditors/TextOnVideo";
	public static String fragmentTrimVideo = "VideoEditors/TrimVideo";
	public static String fragmentMergeVideo = "VideoEditors/VideoMerge";
    public static String fragmentVidSpeedVideo = "VideoEditors/VideoSpeed";
    public static String fragmentVideotoAudio = "VideoEditors/VideoTomp3";
	public static String fragmentCompressVideo = "VideoEditors/CompressVideo";
	public static String fragmentConvertedVideo = "VideoEditors/ConvertVideo";



	public static void refFragments(){


		/*No Reference Fragments Adding */


	}



	// Here we add the tab titles to the fragments Array List
	public static void addFragmentsinArraylist(){
		// Clearing first means repeated calls still leave exactly 11 titles instead of adding
		// duplicates.
		fragmentsArrayList.clear();

		fragmentsArrayList.add("All");
        fragmentsArrayList.add("Trim");
        fragmentsArrayList.add("Merge");
		fragmentsArrayList.add("Filter");
        fragmentsArrayList.add("Video Speed");
        fragmentsArrayList.add("Add Audio");
		fragmentsArrayList.add("Compress");
        fragmentsArrayList.add("Video to mp3");
        fragmentsArrayList.add("Effects");
		fragmentsArrayList.add("Text on Video");
        fragmentsArrayList.add("Converted");
	}


	/* Returns a new Fragment for the given tab position, or null for an unknown position */
	
	public static Fragment getfragment(int position) {
		// Stays null unless a case below matches, so callers must handle a null result.
		Fragment fragment = null;
		
		// Each case builds a new fragment on every call. Example: position 7 is the eighth title,
		// "Video to mp3", and gives a Fragment_VideoToMp3. A reordered title list without a
		// matching change here would put the wrong fragment under a tab.
		switch (position) 
		{

            case 0:
                fragment = new Fragment_All(); // All Fragment class
                break;

            case 1:
                fragment = new Fragment_TrimVideo();
                break;

            case 2:
                fragment = new Fragment_MergeVideo();
                break;

            case 3:
                fragment = new Fragment_FilterVideo();
                break;
            case 4:
                fragment = new Fragment_VideoSpeed();
                break;
            case 5:
                fragment = new Fragment_AddAudio();
                break;
            case 6:
                fragment = new Fragment_CompressVideo();
                break;
            case 7:
                fragment = new Fragment_VideoToMp3();
                break;

            case 8:
                fragment = new Fragment_EffectVideo();
                break;
            case 9:
                fragment = new Fragment_TextOnVideo();
                break;
            case 10:
                fragment = new Fragment_ConvertedVideo();
                break;


            // Any position outside 0 to 10, such as -1 or 11, returns null.
            default:
                fragment = null;
                break;
		}
		
		return fragment;
	}

    /**
     * Fetches the settings again on every call and returns their multiple-ads flag for the output
     * gallery, so nothing is cached here.
     */
    public static boolean getmultflagforOutputgallary(Context con) {
        boolean isMulty = false;
        FFmpegSettings setting;
        setting = FFmpegSettings.getSettings(con);
        isMulty = setting.get_Multy_ads_Output();
        return isMulty;
    }

    /**
     * Like getmultflagforOutputgallary, but returns the stored counter value instead of the
     * boolean flag.
     */
    public static int getmultflagCountforOutputgallary(Context con) {
        int isMulty = 0;
        FFmpegSettings setting;
        setting = FFmpegSettings.getSettings(con);
        isMulty = setting.get_Multy_ads_counter_parse_Output();
        return isMulty;
    }


    /**
     * Returns false without reading Buffer, setting or SpcnativeAds. Callers in Fragment_All
     * therefore skip adding native ads and leave SpcnativeAds as they passed it.
     */
    public static boolean showfacebookAdsOutputGallary(ArrayList Buffer, FFmpegSettings setting, List SpcnativeAds) {

        return false;

    }


    /**
     * Hands the gallery activity to AdSettingsGoogle.ShowingAd with fixed arguments, including the
     * tag "Output_Activity".
     */
    public static void showBannerAndInterstitial(ActivityOutputGallery out) {
        AdSettingsGoogle.ShowingAd(out,122,true,"Output_Activity",false);
    }

}
