/*
 * Callback pair for a short and a long home press.
 */
package com.jalmerix.videoeditoreasy.showad;

public interface OnHomePressedListener {
    public void onHomePressed();

    public void onHomeLongPressed();
}
