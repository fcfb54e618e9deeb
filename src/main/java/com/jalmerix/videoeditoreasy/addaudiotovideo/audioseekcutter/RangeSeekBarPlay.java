package com.jalmerix.videoeditoreasy.addaudiotovideo.audioseekcutter;

import android.content.Context;

import com.jalmerix.videoeditoreasy.seekbar.RangePlaySeekBar;

/**
 * The play head under a RangeSeekBar (seekbar.RangePlaySeekBar): it shows the played part, from
 * the selected min to the selected max (the player's position). The screens disable it, so
 * touches go to the bar above.
 */
public class RangeSeekBarPlay<T extends Number> extends RangePlaySeekBar<T>
{
	public RangeSeekBarPlay(T absoluteMinValue, T absoluteMaxValue, Context context)
	{
		super(absoluteMinValue, absoluteMaxValue, context);
	}
}
