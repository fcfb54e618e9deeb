/*
 * Splits its width into equal strips, one per COLORS entry in order, and maps a touch's x back to
 * the strip under it.
 */
package com.jalmerix.videoeditoreasy.seekbar.uigif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A bar of colour swatches; touching one tells the listener its colour. Its layout params (full
 * width, 40 dp high) are set here.
 */
public class PaletteBar extends View {

	public interface PaletteBarListener {
		void onColorSelected(int color);
	}

	/**
	 * Array order is the left-to-right order on screen, and each added entry narrows every strip.
	 */
	static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
			Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
	private final Paint paint = new Paint();
	private PaletteBarListener listener;

	public PaletteBar(Context context) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (40 * context.getResources().getDisplayMetrics().density)));
	}

	public void setListener(PaletteBarListener l) {
		listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / (float) COLORS.length;
		for (int i = 0; i < COLORS.length; i++) {
			paint.setColor(COLORS[i]);
			canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null && getWidth() > 0) {
			// For example, x 250 on a 900 px bar gives 250 * 9 / 900 = 2.5, truncated to 2, which
			// is red.
			int i = (int) (event.getX() * COLORS.length / getWidth());
			// The clamp keeps touches dragged past either edge on the first or last colour.
			listener.onColorSelected(COLORS[Math.max(0, Math.min(COLORS.length - 1, i))]);
		}
		return true;
	}
}
