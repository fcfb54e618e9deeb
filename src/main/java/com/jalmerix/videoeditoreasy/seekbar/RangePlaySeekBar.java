package com.jalmerix.videoeditoreasy.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The play position over a {@link RangeSeekBar} of the same span: the screens lay it on the range
 * bar, disable it and show it only while playing. The part from the selected min (the range
 * start) to the selected max (the play position) is drawn, with a marker at the position; the
 * rest is left clear so the range bar below shows through.
 */
public class RangePlaySeekBar<T extends Number> extends RangeSeekBar<T> {

	public RangePlaySeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(absoluteMinValue, absoluteMaxValue, context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		float left = normalizedToScreen(normalizedMinValue), right = normalizedToScreen(normalizedMaxValue);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#f47521"));
		canvas.drawRect(new RectF(left, cy - lineHeight / 2, right, cy + lineHeight / 2), paint);
		paint.setColor(Color.WHITE);
		canvas.drawRect(new RectF(right - density, cy - thumbRadius, right + density, cy + thumbRadius), paint);
	}
}
