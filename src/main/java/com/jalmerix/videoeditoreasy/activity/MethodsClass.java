package com.jalmerix.videoeditoreasy.activity;

import android.app.AlertDialog;
import android.content.Context;

import com.jalmerix.videoeditoreasy.R;
import com.jalmerix.videoeditoreasy.gallery.Ig_MethodsClass;

/**
 * The screens' memory check and size label, with the alert shown when storage is short.
 */
public class MethodsClass extends Ig_MethodsClass {

    public void memoryAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.memory_alert_title)
                .setMessage(R.string.memory_alert_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
