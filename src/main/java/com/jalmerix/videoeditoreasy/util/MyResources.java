/*
 * Holds process-wide mutable state in public static fields, shared by any code that reads or
 * writes them.
 */
package com.jalmerix.videoeditoreasy.util;

import android.content.Context;

import com.jalmerix.videoeditoreasy.activity.LeftMenuList;

import java.util.ArrayList;
import java.util.List;

public class MyResources {
    public static String strname_output = "";
    public static String strVidPath_input = "";
    public static int progressVal = 0;
    public static boolean activity = true;

    public static String[] arrFinal;
    public static List adObj = new ArrayList<>();
    public static List<LeftMenuList> listLeftmenu = new ArrayList<LeftMenuList>();
    /**
     * Empties the shared listLeftmenu and returns that same list. Any caller holding a reference
     * sees it cleared, and later additions land in the static list.
     */
    public static List<LeftMenuList> listItems(){
        listLeftmenu.clear();
        return listLeftmenu;
    }
    public  String MySegmentName = "";

         public static void setAdsFlagsUsingParse(Context context) {

    }

}
