package com.jalmerix.videoeditoreasy.seekbar.uigif;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text being edited: it can be moved, resized, deleted and asked to change its text.
 */
public class TVStickerTextView extends TVStickerView {

	private final TVStickerTextViewFix text;

	public TVStickerTextView(Context context) {
		super(context);
		text = new TVStickerTextViewFix(context);
		text.setPadding(0, 0, 0, 0);
		setMainView(text);
	}

	public void setText(String s) {
		text.setText(s);
	}

	public void setFontColor(int color) {
		text.setFontColor(color);
	}

	public void setFontFace(Typeface face) {
		text.setFontFace(face);
	}
}
