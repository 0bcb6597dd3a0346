package io.quaretro.csiro.maps.Booth;

/**
 * One row of a booth's tooltip list: the image file path, the kind of entry ("Exhibitor",
 * "Speaker" or "Sponsor"), its name and its id.
 */
public class ToolTipData {

    private final String imageLink;
    private final String content;
    private final String title;
    private final int id;

    public ToolTipData(String imageLink, String content, String title, int id) {
        this.imageLink = imageLink;
        this.content = content;
        this.title = title;
        this.id = id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
