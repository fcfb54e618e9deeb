/*
 * Mutable record for one placed sticker, kept as public fields with accessors for some of them.
 * The only constructor takes nineteen values and sets every field, so the field initializers never
 * survive construction. Its parameters do not follow the field order, and several neighbours share
 * a type, so a swapped pair still compiles. The static list holds the stickers of the current
 * edit; its entries are shared objects changed in place, not copies.
 */
package com.jalmerix.videoeditoreasy.activity;

import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One animated sticker placed on the video: its frame folder, geometry, frames and time window.
 * Width, canvas height and the times stay integral, as ApplyGifService parses them with
 * parseInt/parseLong.
 */
public class StickerListsDetails {

	/**
	 * Shared by the overlay screen, the sticker screen and the job engine.
	 */
	public static List<StickerListsDetails> stickerLists = new ArrayList<StickerListsDetails>();
	/**
	 * videoSource has no getter or setter and is reached only through the public field.
	 */
	public String videoSource = null;
	public String stickerNm = null;
	/** Index of the last frame of the sticker's folder. */
	public int stickerPosition = 0;
	public double stickerAngle = 0;
	public int wd = 10;
	public int ht = 10;
	public double stX = 0;
	public double stY = 0;
	public double stXPreview = 0;
	public double stYPreview = 0;
	/**
	 * Holds the frame list by reference; the constructor and setStickerBD store the caller's list
	 * itself, so later changes to that list show here.
	 */
	public List<BitmapDrawable> stickerBD;
	/** Step between the loaded frames. */
	public int stickerCounter = 1;
	public long stTime = 0;
	public long etTime = 0;
	/**
	 * scaleX and scaleY have setters but no getters, so they are read through the fields.
	 */
	public float scaleX = 0;
	public float scaleY = 0;
	/**
	 * canvasH and canvasW have getters only and are set just by the constructor.
	 */
	public int canvasH = 0;
	public int canvasW = 0;
	/** Milliseconds per loaded frame, before the step is applied. */
	public int animPlayTime = 0;

	/**
	 * The constructor takes ch before cw; both are int, so passing width first compiles and
	 * silently swaps them, e.g. a 1280 by 720 canvas would store canvasH 1280.
	 */
	public StickerListsDetails(String vSource, String snm, int spos, double sAngle, int w, int h, double x, double y,
							   List<BitmapDrawable> bd, int counter, long gifSt, long gifEt, float sX, float sY,
							   int ch, int cw, double xPreview, double yPreview, int animPlayTm) {
		videoSource = vSource;
		stickerNm = snm;
		stickerPosition = spos;
		stickerAngle = sAngle;
		wd = w;
		ht = h;
		stX = x;
		stY = y;
		stickerBD = bd;
		stickerCounter = counter;
		stTime = gifSt;
		etTime = gifEt;
		scaleX = sX;
		scaleY = sY;
		canvasH = ch;
		canvasW = cw;
		stXPreview = xPreview;
		stYPreview = yPreview;
		animPlayTime = animPlayTm;
	}

	public void setStickerName(String nm) {
		stickerNm = nm;
	}

	public String getStickerName() {
		return stickerNm;
	}

	public void setStickerPostions(int pos) {
		stickerPosition = pos;
	}

	public int getStickerPostions() {
		return stickerPosition;
	}

	public void setStickerAngle(double angl) {
		stickerAngle = angl;
	}

	public double getStickerAngle() {
		return stickerAngle;
	}

	public void setStickerWidth(int w) {
		wd = w;
	}

	public int getStickerWidth() {
		return wd;
	}

	public void setStickerHeight(int h) {
		ht = h;
	}

	public int getStickerHeight() {
		return ht;
	}

	public void setStickerX(double x) {
		stX = x;
	}

	public double getStickerX() {
		return stX;
	}

	public void setStickerY(double y) {
		stY = y;
	}

	public double getStickerY() {
		return stY;
	}

	public void setStickerXPreview(double xPreview) {
		stXPreview = xPreview;
	}

	public double getStickerXPreview() {
		return stXPreview;
	}

	public void setStickerYPreview(double yPreview) {
		stYPreview = yPreview;
	}

	public double getStickerYPreview() {
		return stYPreview;
	}

	public void setStickerBD(List<BitmapDrawable> bd) {
		stickerBD = bd;
	}

	public List<BitmapDrawable> getStickerBD() {
		return stickerBD;
	}

	public void setStickerCounter(int c) {
		stickerCounter = c;
	}

	public int getStickerCounter() {
		return stickerCounter;
	}

	public void setStickerStartTime(long s) {
		stTime = s;
	}

	public long getStickerStartTime() {
		return stTime;
	}

	public void setStickerEndTime(long et) {
		etTime = et;
	}

	public long getStickerEndTime() {
		return etTime;
	}

	public void setStickerScaleX(float sX) {
		scaleX = sX;
	}

	public void setStickerScaleY(float sY) {
		scaleY = sY;
	}

	public int getStickerCanvasH() {
		return canvasH;
	}

	public int getStickerCanvasW() {
		return canvasW;
	}

	public void setStickerAnimPlayTime(int t) {
		animPlayTime = t;
	}

	public int getStickerAnimPlayTime() {
		return animPlayTime;
	}
}
