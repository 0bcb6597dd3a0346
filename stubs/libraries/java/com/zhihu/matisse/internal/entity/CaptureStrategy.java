package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse, not served by any registry): where a
 * photo taken from the picker goes. The file is written through the FileProvider of the given
 * authority (which the app declares in its manifest); a public capture is also handed to the media
 * scanner so that the gallery shows it.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
