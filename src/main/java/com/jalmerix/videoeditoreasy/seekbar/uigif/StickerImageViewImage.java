package com.jalmerix.videoeditoreasy.seekbar.uigif;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The sticker being edited: an image that can be moved, resized and deleted.
 */
public class StickerImageViewImage extends StickerView {

	private final StickerImageViewImageFix image;

	public StickerImageViewImage(Context context) {
		super(context);
		image = new StickerImageViewImageFix(context);
		image.setPadding(0, 0, 0, 0);
		setMainView(image);
	}

	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}

	public void setImageDrawable(Drawable drawable) {
		image.setImageDrawable(drawable);
	}
}
