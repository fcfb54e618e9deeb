package com.jalmerix.videoeditoreasy.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that selects a range between an absolute minimum and maximum. The
 * screens build it in code, add it to their seek layout and hear about each change through
 * {@link OnRangeSeekBarChangeListener}: while a thumb is dragged with onUp false, and once more
 * with onUp true when the finger lifts. The selected-value setters never call the listener.
 */
public class RangeSeekBar<T extends Number> extends View {

	protected final T absoluteMinValue;
	protected final double absoluteMin, absoluteMax;
	/** Selected values as fractions 0..1 of the absolute range. */
	protected double normalizedMinValue = 0d, normalizedMaxValue = 1d;
	private Boolean pressedMinThumb = null;
	private OnRangeSeekBarChangeListener<T> listener;

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final float density;
	protected final float thumbRadius, lineHeight;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		absoluteMin = absoluteMinValue.doubleValue();
		absoluteMax = absoluteMaxValue.doubleValue();
		density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 12 * density;
		lineHeight = 4 * density;
		setFocusable(true);
	}

	public T getSelectedMinValue() {
		return normalizedToValue(normalizedMinValue);
	}

	public void setSelectedMinValue(T value) {
		normalizedMinValue = Math.max(0d, Math.min(1d, valueToNormalized(value)));
		// a min past the max takes the max along, so setting min then max always ends on both
		normalizedMaxValue = Math.max(normalizedMaxValue, normalizedMinValue);
		invalidate();
	}

	public T getSelectedMaxValue() {
		return normalizedToValue(normalizedMaxValue);
	}

	public void setSelectedMaxValue(T value) {
		normalizedMaxValue = Math.max(0d, Math.min(1d, valueToNormalized(value)));
		normalizedMinValue = Math.min(normalizedMinValue, normalizedMaxValue);
		invalidate();
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	/** Tells the listener the selected values; a subclass with another listener overrides this. */
	protected void notifyValuesChanged(boolean onUp) {
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), onUp);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		double x = screenToNormalized(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// the thumb nearer the touch moves; on a tie the side of the touch decides
			double toMin = Math.abs(x - normalizedMinValue), toMax = Math.abs(x - normalizedMaxValue);
			pressedMinThumb = toMin < toMax || (toMin == toMax && x < normalizedMinValue);
			setPressed(true);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			moveThumb(x);
			notifyValuesChanged(false);
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressedMinThumb != null) {
				moveThumb(x);
				notifyValuesChanged(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressedMinThumb != null) {
				moveThumb(x);
				pressedMinThumb = null;
				setPressed(false);
				notifyValuesChanged(true);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressedMinThumb = null;
			setPressed(false);
			invalidate();
			break;
		}
		return true;
	}

	private void moveThumb(double x) {
		if (pressedMinThumb) {
			normalizedMinValue = Math.max(0d, Math.min(x, normalizedMaxValue));
		} else {
			normalizedMaxValue = Math.min(1d, Math.max(x, normalizedMinValue));
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (2 * thumbRadius + 8 * density);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		float left = normalizedToScreen(normalizedMinValue), right = normalizedToScreen(normalizedMaxValue);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		canvas.drawRect(new RectF(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2), paint);
		paint.setColor(Color.parseColor("#4fa2f2"));
		canvas.drawRect(new RectF(left, cy - lineHeight / 2, right, cy + lineHeight / 2), paint);
		drawThumb(canvas, left, cy, Boolean.TRUE.equals(pressedMinThumb));
		drawThumb(canvas, right, cy, Boolean.FALSE.equals(pressedMinThumb));
	}

	private void drawThumb(Canvas canvas, float x, float cy, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? Color.parseColor("#f47521") : Color.WHITE);
		canvas.drawCircle(x, cy, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(Color.parseColor("#4fa2f2"));
		canvas.drawCircle(x, cy, thumbRadius - density, paint);
	}

	/** The thumbs' centres run from thumbRadius to width - thumbRadius. */
	protected float normalizedToScreen(double normalized) {
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double screenToNormalized(float screenX) {
		float span = getWidth() - 2 * thumbRadius;
		if (span <= 0) {
			return 0d;
		}
		return Math.min(1d, Math.max(0d, (screenX - thumbRadius) / span));
	}

	private double valueToNormalized(T value) {
		if (absoluteMax == absoluteMin) {
			return 0d;
		}
		return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
	}

	@SuppressWarnings("unchecked")
	private T normalizedToValue(double normalized) {
		double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
		if (absoluteMinValue instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(v));
		}
		return (T) Double.valueOf(v);
	}

	public interface OnRangeSeekBarChangeListener<T> {
		/** onUp is true for the call made when the finger lifts. */
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, boolean onUp);
	}
}
