/*
 * Holds one song selection as plain values: the name, the trim duration, start and end times as
 * strings, and integer volume plus video start and end times.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.audio;

public class SelectSongList
{
	String songName ; 
	String songTrimDuration ;
	String startTime ;
	String endTime ;
	int audioVolume ;
	int videoStartTime ;
	int videoEndTime ;

	/**
	 * Leaves every string null and every int 0.
	 */
	public SelectSongList(){
	
	}
	/**
	 * Sets all seven values. Afterwards only the volume and the two video times can change, since
	 * the other four fields have getters but no setters.
	 */
	public SelectSongList(String songName, String songTrimDuration,
			String startTime, String endTime, int audioVolume,int videoStartTIme , int videoEndTime) {
		super();
		this.songName = songName;
		this.songTrimDuration = songTrimDuration;
		this.startTime = startTime;
		this.endTime = endTime;
		this.audioVolume = audioVolume;		
		this.videoStartTime = videoStartTIme ;
		this.videoEndTime = videoEndTime ;
	}
	
	public String getSongName() {
		return songName;
	}
	
	public String getSongTrimDuration() {
		return songTrimDuration;
	}
	
	public String getStartTime() {
		return startTime;
	}
	
	public String getEndTime() {
		return endTime;
	}
	
	public int getAudioVolume() {
		return audioVolume;
	}
	public void setAudioVolume(int audioVolume) {
		this.audioVolume = audioVolume;
	}
	
	public int getVideoStartTime() {
		return videoStartTime;
	}
	public void setVideoStartTime(int videoStartTime) {
		this.videoStartTime = videoStartTime;
	}
	
	public int getVideoEndTime() {
		return videoEndTime;
	}
	public void setVideoEndTime(int videoEndTime) {
		this.videoEndTime = videoEndTime;
	}
	
}
