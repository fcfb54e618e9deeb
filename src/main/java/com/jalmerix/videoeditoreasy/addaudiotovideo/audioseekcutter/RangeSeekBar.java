package com.jalmerix.videoeditoreasy.addaudiotovideo.audioseekcutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over absoluteMin..absoluteMax with two thumbs that select a range (the song span to keep).
 * Dragging a thumb tells the listener (bar, selected min, selected max) on every move; setting the
 * values from code does not. It is self-contained: seekbar.RangeSeekBar of the trim screens does
 * the same with a four-argument listener, and the two could share this drawing and touch code.
 */
public class RangeSeekBar<T extends Number> extends View
{
	public interface OnRangeSeekBarChangeListener<T>
	{
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	protected final T absoluteMinValue, absoluteMaxValue;
	/** The selected values as fractions 0..1 of the whole range. */
	protected double normalizedMinValue = 0d, normalizedMaxValue = 1d;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final float thumbRadius;
	private Boolean draggingMin = null;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context)
	{
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener)
	{
		this.listener = listener;
	}

	public T getSelectedMinValue()
	{
		return valueOf(normalizedMinValue);
	}

	public T getSelectedMaxValue()
	{
		return valueOf(normalizedMaxValue);
	}

	/**
	 * Values outside the range are held at its ends, and the min never passes the max.
	 */
	public void setSelectedMinValue(T value)
	{
		normalizedMinValue = Math.min(normalized(value), normalizedMaxValue);
		invalidate();
	}

	public void setSelectedMaxValue(T value)
	{
		normalizedMaxValue = Math.max(normalized(value), normalizedMinValue);
		invalidate();
	}

	private double normalized(T value)
	{
		double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
		if (max == min)
			return 0d;
		return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
	}

	@SuppressWarnings("unchecked")
	private T valueOf(double normalized)
	{
		double v = absoluteMinValue.doubleValue() + normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
		if (absoluteMinValue instanceof Integer)
			return (T) Integer.valueOf((int) Math.round(v));
		if (absoluteMinValue instanceof Long)
			return (T) Long.valueOf(Math.round(v));
		return (T) Double.valueOf(v);
	}

	protected float toX(double normalized)
	{
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double toNormalized(float x)
	{
		double w = getWidth() - 2 * thumbRadius;
		return w <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - thumbRadius) / w));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (3 * thumbRadius));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 3);
		paint.setColor(Color.GRAY);
		canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
		paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
		canvas.drawLine(toX(normalizedMinValue), y, toX(normalizedMaxValue), y, paint);
		drawThumb(canvas, toX(normalizedMinValue), y, Boolean.TRUE.equals(draggingMin));
		drawThumb(canvas, toX(normalizedMaxValue), y, Boolean.FALSE.equals(draggingMin));
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed)
	{
		paint.setColor(pressed ? Color.rgb(0xFF, 0x6F, 0x00) : Color.rgb(0x0D, 0x47, 0xA1));
		canvas.drawCircle(x, y, thumbRadius, paint);
	}

	/**
	 * A touch takes the nearer thumb (where both sit together, the min one left of them); moves
	 * drag it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled())
			return false;
		double n = toNormalized(event.getX());
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			draggingMin = Math.abs(n - normalizedMinValue) < Math.abs(n - normalizedMaxValue)
					|| (n < normalizedMinValue);
			getParent().requestDisallowInterceptTouchEvent(true);
		case MotionEvent.ACTION_MOVE:
			if (draggingMin == null)
				return true;
			if (draggingMin)
				normalizedMinValue = Math.min(n, normalizedMaxValue);
			else
				normalizedMaxValue = Math.max(n, normalizedMinValue);
			invalidate();
			if (listener != null)
				listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			draggingMin = null;
			invalidate();
			return true;
		}
		return false;
	}
}
