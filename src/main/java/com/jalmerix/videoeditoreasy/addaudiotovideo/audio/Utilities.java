package com.jalmerix.videoeditoreasy.addaudiotovideo.audio;

/**
 * Time labels of the audio screens.
 */
public class Utilities
{
	/**
	 * "m:ss", with "h:" in front from one hour on; minutes are not zero-padded. 65000 gives
	 * "1:05" and 3725000 gives "1:2:05".
	 */
	public String milliSecondsToTimer(long milliseconds)
	{
		String finalTimerString = "";
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		if (hours > 0)
			finalTimerString = hours + ":";
		return finalTimerString + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
	}
}
