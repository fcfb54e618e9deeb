package com.jalmerix.videoeditoreasy.addaudiotovideo.audioseekcutter;

import android.content.Context;

/**
 * The trim screens' range bar (seekbar.RangeSeekBar: drawing, touch and values) with the
 * three-argument listener of the audio screens: (bar, selected min, selected max) on every change
 * made by touch; setting the values from code does not call it.
 */
public class RangeSeekBar<T extends Number> extends com.jalmerix.videoeditoreasy.seekbar.RangeSeekBar<T>
{
	public interface OnRangeSeekBarChangeListener<T>
	{
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context)
	{
		super(absoluteMinValue, absoluteMaxValue, context);
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener)
	{
		this.listener = listener;
	}

	@Override
	protected void notifyValuesChanged(boolean onUp)
	{
		if (listener != null)
			listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
	}
}
