package io.quaretro.csiro.maps.quickAction;

/**
 * An exhibitor, speaker or sponsor linked to a booth: its id, name (title), kind (type:
 * "Exhibitor", "Speaker" or "Sponsor") and the file path of its image (imageLink).
 */
public class ItemData {

    /**
     * The id is not used by QuickActionPopup.
     */
    private int id;
    private String title;
    private String type;
    /**
     * A path under "files/". QuickActionPopup.show builds the full URL from it.
     */
    private String imageLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }
}
