/*
 * Splits milliseconds into hours, minutes and seconds joined by colons, and shows hours only when
 * they are nonzero.
 */
package com.jalmerix.videoeditoreasy.gallery;

/**
 * Time text for the merge preview's player labels.
 */
public class Ig_Utilities {

    /**
     * Minutes are not zero-padded. 65000 gives "1:05" and 3725000 gives "1:2:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString;

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // Minutes use what remains after whole hours, so 3725000 leaves 125000 and gives 2.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        // Only seconds get a leading zero, e.g. 5 becomes 05.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        return finalTimerString + minutes + ":" + secondsString;
    }
}
