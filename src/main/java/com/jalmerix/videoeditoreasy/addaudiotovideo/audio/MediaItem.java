package com.jalmerix.videoeditoreasy.addaudiotovideo.audio;

/**
 * One song of the device's audio list: its file path, title, album and duration in ms. A row
 * with flag set is an ad row whose prebuilt View is obj (CustomAdapter shows it as is).
 */
public class MediaItem
{
	String path;
	String title;
	String album;
	long duration;
	Object obj;
	boolean flag;

	public MediaItem(String path, String title, String album, long duration)
	{
		this.path = path;
		this.title = title;
		this.album = album;
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public String getAlbum() {
		return album;
	}

	public long getDuration() {
		return duration;
	}

	public boolean isFlag() {
		return flag;
	}

	public Object getObj() {
		return obj;
	}

	/**
	 * The list shows a song by its title.
	 */
	@Override
	public String toString() {
		return title;
	}
}
