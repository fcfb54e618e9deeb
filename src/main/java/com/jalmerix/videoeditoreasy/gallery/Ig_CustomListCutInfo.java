/*
 * Mutable pair of a segment name and an integer progress value, both set in the constructor and
 * changeable through setters.
 */
package com.jalmerix.videoeditoreasy.gallery;

public class Ig_CustomListCutInfo {
	 
	private String segmentName;
	private int progress;
 
	public Ig_CustomListCutInfo(String sname, int progres) {
		this.segmentName = sname;
		this.progress = progres;
	}
 
	public String getSegmentname() {
		return segmentName;
	}
 
	public void setSegmentname(String sname) {
		this.segmentName = sname;
	}
 
	public int getProgressVal() {
		return progress;
	}
 
	public void setProgressVal(int prog) {
		this.progress = prog;
	}
}
