package com.jalmerix.videoeditoreasy.showad;

import android.content.Context;

/**
 * The rating dialog, as AdSettingsGoogle.openDialog builds it.
 */
public class DialogRate {

    private final Context context;

    public DialogRate(Context context) {
        this.context = context;
    }

    public void show() {
        AdSettingsGoogle.openDialog(context);
    }
}
