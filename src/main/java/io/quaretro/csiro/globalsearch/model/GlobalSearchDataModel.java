package io.quaretro.csiro.globalsearch.model;

import java.io.Serializable;

/**
 * One row of the global search results: the result's id and type ("1" sponsor, "2" exhibitor,
 * "3" speaker, "4" session, "5" news), the section header it belongs to, its title and subtitle,
 * and either an image file name or, for sessions, the start date.
 */
public class GlobalSearchDataModel implements Serializable {
    /**
     * Strings start as "" rather than null, so a getter returns "" for any field no setter was
     * called on.
     */
    private String id = "";
    private String type = "";
    private String header = "";
    private String content = "";
    private String sub_content = "";
    private String url = "";
    private String date = "";
    /**
     * Both flags default to false.
     */
    private boolean hasImage;
    private boolean isheader;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSub_content() {
        return sub_content;
    }

    public void setSub_content(String sub_content) {
        this.sub_content = sub_content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public boolean isheader() {
        return isheader;
    }

    /**
     * isheader marks a section header row rather than a result.
     */
    public void setIsheader(boolean isheader) {
        this.isheader = isheader;
    }
}
