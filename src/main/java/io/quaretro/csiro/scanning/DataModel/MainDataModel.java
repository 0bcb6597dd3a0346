package io.quaretro.csiro.scanning.DataModel;

import android.graphics.Bitmap;

/**
 * One ticket bought by the user on the ticket service: what it is for and its QR image.
 */
public class MainDataModel {

    /**
     * Shown as the page title by TicketAdapter.
     */
    private String boothName;
    private String description;
    /**
     * The QR bitmap. A null value leaves the ticket page's image empty.
     */
    private Bitmap image;

    public String getBoothName() {
        return boothName;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
