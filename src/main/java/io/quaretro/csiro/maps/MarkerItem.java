package io.quaretro.csiro.maps;

/**
 * One person or company linked to a booth, as a row of the booth's QuickActionPopup: the image
 * URL, the name and the kind ("Exhibitor", "Speaker" or "Sponsor").
 */
public class MarkerItem {

    /**
     * Already a full URL, loaded as is by QuickActionPopup.addActionItem. ItemData holds only a
     * file path.
     */
    private final String imageUrl;
    private final String title;
    private final String type;

    public MarkerItem(String imageUrl, String title, String type) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
