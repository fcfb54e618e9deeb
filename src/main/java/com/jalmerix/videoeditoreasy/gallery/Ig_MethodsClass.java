/*
 * Formats byte counts as size text and checks free storage against a threshold of about 200 MB.
 * The two methods share no state and can be called in any order.
 */
package com.jalmerix.videoeditoreasy.gallery;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class Ig_MethodsClass {
    /**
     * Picks the unit by the thresholds 1024, 1048576 and 1073741824. Values strictly inside a
     * range get two decimals; exact boundaries print as "1 KB", "1 MB" or "1 GB". For example,
     * 1536 becomes 1.5 and prints "1.50 KB", while 2048 prints "2.00 KB". Negative values fall
     * into the first branch, so -5 gives "-5 Byte".
     */
    public String setBytes(long size_file) {
        String ret_str;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (size_file < 1024) {
            ret_str = size_file + " Byte";
        } else if (size_file < 1048576) {
            if (size_file == 1024) {
                ret_str = "1 KB";
            } else {
                float x = (float) (((double) size_file) / (1024.0d));
                ret_str = decimalFormat.format((double) x) + " KB";
            }
        } else if (size_file < 1073741824) {
            if (size_file == 1048576) {
                ret_str = "1 MB";
            } else {
                float c = (float) (((double) size_file) / (1048576.0d));
                ret_str = decimalFormat.format((double) c) + " MB";
            }
        } else if (size_file == 1073741824) {
            ret_str = "1 GB";
        } else {
            float c2 = (float) (((double) size_file) / (1.073741824E9d));
            ret_str = decimalFormat.format((double) c2) + " GB";
        }
        return ret_str;
    }

    /**
     * Starts from false, and any exception from StatFs leaves that result in place. So the result
     * is true only when a check actually finds enough free space.
     */
    public boolean checkMemory(Context con) {
        boolean flag = false;
        StatFs stat;
        // Below KitKat, nothing is checked unless the SECONDARY_STORAGE variable is set. Without
        // it, the method returns false without looking at primary storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                // This compares raw bytes against 200,000,000. Only when that fails does the code
                // fall back to checking primary external storage in whole mebibytes.
                if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() > 200000000) {
                    flag = true;
                } else {
                    try {
                        stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        // more than 200 MB free on external storage
                        if ((((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize())) / 1048576 > 200) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            try {
                stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Both factors are widened to long before multiplying, so large volumes don't
                // overflow int. The division truncates, so 200.9 MiB free counts as 200 and fails
                // the "> 200" test.
                if ((((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize())) / 1048576 > 200) {
                    flag = true;
                } else {
                    flag = false;
                }
            } catch (Exception e2) {
            }
        }
        return flag;
    }
}
