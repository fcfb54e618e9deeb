/*
 * Describes one audio track picked for a video: the source MediaItem, its volume, the part of the
 * track to use, the span of the video it covers, and the video's own volume. It also records
 * whether a trimmed copy exists and where it is. The three constructors set progressively more of
 * these, and fields they skip keep their defaults.
 */
package com.jalmerix.videoeditoreasy.addaudiotovideo.util;

import com.jalmerix.videoeditoreasy.addaudiotovideo.audio.MediaItem;

public class SelectedAudioSongList
{
	private MediaItem audio_information;
	/**
	 * Both volumes start at 50, but every constructor overwrites audioVolume. Only videoVolume
	 * keeps the default until setVideoVolume is called.
	 */
	private int audioVolume = 50 ;
	private int audioStartTime ;
	private int audioEndTime ;
	private long videoStartTimeofAudio ;
	private long videoEndTimeofAudio;	
	private int videoVolume = 50 ;
	/**
	 * Stays empty, with trim_flag false, unless the eight-argument constructor or the setters
	 * supply values.
	 */
	private String trimed_audio_path = "";
	private boolean trim_flag ;
	
	/**
	 * Leaves the video start and end times at 0.
	 */
	public SelectedAudioSongList(MediaItem audio_information, int audioVolume,
			int audioStartTime, int audioEndTime) 
	{
		this.audio_information = audio_information;
		this.audioVolume = audioVolume;
		this.audioStartTime = audioStartTime;
		this.audioEndTime = audioEndTime;		
	}
	
	

	public SelectedAudioSongList(MediaItem audio_information, int audioVolume,
			int audioStartTime, int audioEndTime, long videoStartTimeofAudio,
			long videoEndTimeofAudio) 
	{
		this.audio_information = audio_information;
		this.audioVolume = audioVolume;
		this.audioStartTime = audioStartTime;
		this.audioEndTime = audioEndTime;
		this.videoStartTimeofAudio = videoStartTimeofAudio;
		this.videoEndTimeofAudio = videoEndTimeofAudio;
	}


	/**
	 * This is the only constructor that marks a track as trimmed and records the trimmed file's
	 * path.
	 */
	public SelectedAudioSongList(MediaItem audio_information, int audioVolume,
			int audioStartTime, int audioEndTime, long videoStartTimeofAudio,
			long videoEndTimeofAudio, boolean trim_flag, String trimed_aduio_path) 
	{
		this.audio_information = audio_information;
		this.audioVolume = audioVolume;
		this.audioStartTime = audioStartTime;
		this.audioEndTime = audioEndTime;
		this.videoStartTimeofAudio = videoStartTimeofAudio;
		this.videoEndTimeofAudio = videoEndTimeofAudio;
		this.trim_flag = trim_flag;
		this.trimed_audio_path = trimed_aduio_path;
	}
	
	public int getVideoVolume() {
		return videoVolume;
	}



	public void setVideoVolume(int videoVolume) {
		this.videoVolume = videoVolume;
	}



	public boolean isTrim_flag() {
		return trim_flag;
	}



	public void setTrim_flag(boolean trim_flag) {
		this.trim_flag = trim_flag;
	}



	public String getTrimed_audio_path() {
		return trimed_audio_path;
	}



	public void setTrimed_audio_path(String trimed_audio_path) {
		this.trimed_audio_path = trimed_audio_path;
	}



	public MediaItem getAudio_information() {
		return audio_information;
	}
	
	public void setAudio_information(MediaItem audio_information) {
		this.audio_information = audio_information;
	}
	
	public int getAudioVolume() {
		return audioVolume;
	}
	public void setAudioVolume(int audioVolume) {
		this.audioVolume = audioVolume;
	}
	/**
	 * Returns the int field widened to long. The setter still takes an int, so values stay within
	 * int range.
	 */
	public long getAudioStartTime() {
		return audioStartTime;
	}
	public void setAudioStartTime(int audioStartTime) {
		this.audioStartTime = audioStartTime;
	}
	public long getAudioEndTime() {
		return audioEndTime;
	}
	public void setAudioEndTime(int audioEndTime) {
		this.audioEndTime = audioEndTime;
	}


	public long getVideoStartTimeofAudio() {
		return videoStartTimeofAudio;
	}


	public void setVideoStartTimeofAudio(long videoStartTimeofAudio) {
		this.videoStartTimeofAudio = videoStartTimeofAudio;
	}


	public long getVideoEndTimeofAudio() {
		return videoEndTimeofAudio;
	}


	public void setVideoEndTimeofAudio(long videoEndTimeofAudio) {
		this.videoEndTimeofAudio = videoEndTimeofAudio;
	}	
}
