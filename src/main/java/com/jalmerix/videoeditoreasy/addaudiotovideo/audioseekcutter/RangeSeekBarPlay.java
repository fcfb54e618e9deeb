package com.jalmerix.videoeditoreasy.addaudiotovideo.audioseekcutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * The play head under a RangeSeekBar: it shows the played part, from the selected min to the
 * selected max (the player's position). The screens disable it, so touches go to the bar above.
 */
public class RangeSeekBarPlay<T extends Number> extends RangeSeekBar<T>
{
	public RangeSeekBarPlay(T absoluteMinValue, T absoluteMaxValue, Context context)
	{
		super(absoluteMinValue, absoluteMaxValue, context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 2);
		paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
		canvas.drawLine(toX(normalizedMinValue), y, toX(normalizedMaxValue), y, paint);
		canvas.drawRect(toX(normalizedMaxValue) - 2, 0, toX(normalizedMaxValue) + 2, getHeight(), paint);
	}
}
