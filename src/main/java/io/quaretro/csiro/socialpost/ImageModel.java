package io.quaretro.csiro.socialpost;

import android.graphics.Bitmap;

/**
 * One attachment picked for a new social post: its preview bitmap, the file's content as base64
 * text for the upload, and the path of the file on the device.
 */
public class ImageModel {

    private Bitmap imgBitmap;
    /**
     * Both strings start empty rather than null. The bitmap stays null until set.
     */
    private String base64Image = "";
    private String filePath = "";

    public ImageModel() {
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
