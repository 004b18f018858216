// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served here: one picked image.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * Lacks EasyPhotos' size, width, height and type.
 */
public class Photo {
    public String name;
    public Uri uri;
    /** The file path when the media store knows it, else "". */
    public String path;

    public Photo(String name, Uri uri, String path) {
        this.name = name;
        this.uri = uri;
        this.path = path;
    }
}
