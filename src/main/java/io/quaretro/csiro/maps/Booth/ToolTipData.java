package io.quaretro.csiro.maps.Booth;

/**
 * One row of a booth's tooltip list: the image file path, the kind of entry ("Exhibitor",
 * "Speaker" or "Sponsor"), its name and its id.
 */
public class ToolTipData {

    /**
     * All fields are final. A changed entry means a new instance.
     */
    private final String imageLink;
    private final String type;
    private final String title;
    /**
     * The id is held here but not shown by ToolRecyclerAdapter.
     */
    private final int id;

    public ToolTipData(String imageLink, String type, String title, int id) {
        this.imageLink = imageLink;
        this.type = type;
        this.title = title;
        this.id = id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
