/*
 * Carries one list entry: one constructor wraps an arbitrary object, the others a url with a
 * status string and, in one case, an album id; every constructor sets flag, which getFlag returns.
 */
package com.jalmerix.videoeditoreasy.outputGallery;

public class Customlist_Fragment {

    Object ob;
    boolean flag;
    public long albumId;
    public String url = null;
    public String status = "";

    public Customlist_Fragment(Object o, boolean val) {
        ob = o;
        flag = val;
    }

    /**
     * Leaves ob and url null and status empty.
     */
    public Customlist_Fragment(boolean val) {
        flag = val;
    }

    public Customlist_Fragment(String url, String type, boolean b) {
        this.url = url;
        status = type;
        flag = b;
    }

    public Customlist_Fragment(String url, String type, boolean b, long albumId) {
        this.url = url;
        this.status = type;
        this.flag = b;
        this.albumId = albumId;
    }


    public boolean getFlag() {
        return flag;
    }

    public Object getObj() {
        return ob;
    }

    public long getAlbumID() {
        return albumId;
    }
}
