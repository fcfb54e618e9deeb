package com.jalmerix.videoeditoreasy.addaudiotovideo.videorangeseekbar;

/**
 * A window over a video: its left and right ends as percents of floor..ceiling (ms). getLv and
 * getRv give the ends in ms, e.g. 25 and 100 percent of 0..60000 give 15000 and 60000.
 */
public class MediaModel
{
	double lv, rv, floor;
	int ceiling;

	public MediaModel(String name, double lv, double rv, double floor, int ceiling)
	{
		this.lv = lv;
		this.rv = rv;
		this.floor = floor;
		this.ceiling = ceiling;
	}

	public double getLv() {
		return floor + (ceiling - floor) / 100 * lv;
	}

	public double getRv() {
		return floor + (ceiling - floor) / 100 * rv;
	}
}
