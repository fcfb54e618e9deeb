/*
 * Pairs a boolean flag with either an arbitrary object or a URL string. The field the chosen
 * constructor skips stays null.
 */
package com.jalmerix.videoeditoreasy.util;

public class MediaModel {
    public String url = null;
    Object ob;
    boolean flag;

    public MediaModel(Object ob, boolean flag) {
        this.ob = ob;
        this.flag = flag;
    }

    public MediaModel(String bucketUrl, boolean flag) {
        this.url = bucketUrl;
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }

    public Object getObj() {
        return this.ob;
    }
}
