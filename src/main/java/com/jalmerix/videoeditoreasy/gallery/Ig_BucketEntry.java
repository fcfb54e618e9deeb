/*
 * Describes a media bucket by id, name and path, or wraps an arbitrary object, each with a boolean
 * flag. Equality and hashing use only bucketId.
 */
package com.jalmerix.videoeditoreasy.gallery;

public class Ig_BucketEntry {
    public String bucketUrl = null;
    public int bucketId;
    public String bucketName;
    boolean flag;
    Object ob;

    public Ig_BucketEntry(Object ob, boolean flag) {
        this.ob = ob;
        this.flag = flag;
    }

    public Ig_BucketEntry(boolean flag) {
        this.flag = flag;
    }

    public Ig_BucketEntry(int id, String bucketName, String bucketPath,
                       boolean flag) {
        this.bucketId = id;
        // Null names become an empty string, so bucketName set here is never null.
        this.bucketName = ensureNotNull(bucketName);
        this.bucketUrl = bucketPath;
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }

    @Override
    public int hashCode() {
        // Entries built by the first two constructors keep bucketId 0, so they all compare equal
        // and collide in hashed sets.
        return this.bucketId;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Ig_BucketEntry)) {
            return false;
        }
        Ig_BucketEntry entry = (Ig_BucketEntry) object;
        return this.bucketId == entry.bucketId;
    }

    public Object getObj() {
        return this.ob;
    }

    public static String ensureNotNull(String value) {
        return value == null ? "" : value;
    }
}
