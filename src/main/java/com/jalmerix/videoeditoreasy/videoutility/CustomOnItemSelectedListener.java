package com.jalmerix.videoeditoreasy.videoutility;

import android.view.View;
import android.widget.AdapterView;

/**
 * Set on the option spinners. A pick needs nothing at once: the dialogs read the spinners when
 * OK is pressed.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
