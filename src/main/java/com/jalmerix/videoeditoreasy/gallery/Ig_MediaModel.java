/*
 * Holds one gallery entry: either a path string with an id that defaults to "0", or an arbitrary
 * object. Every constructor also sets a boolean that is read back through getFlag; url stays null
 * unless a path is given.
 */
package com.jalmerix.videoeditoreasy.gallery;

public class Ig_MediaModel {
    public String url = null;
    public String imgId = "0";
    Object ob;
    boolean flag;

    public Ig_MediaModel(Object obj, boolean flag) {
        this.ob = obj;
        this.flag = flag;
    }

    public Ig_MediaModel(String url, String imgId, boolean flag) {
        this.url = url;
        this.flag = flag;
        this.imgId = imgId;
    }

    public Ig_MediaModel(String url, boolean flag) {
        this.url = url;
        this.flag = flag;
    }

    public Ig_MediaModel(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }

    public Object getObj() {
        return this.ob;
    }
}
