/*
 * Holds the strings that describe one file entry, set one by one through setters and read by the
 * list adapter. No values are checked or defaulted, so a field stays null until it is set. The
 * type is a short code such as "pdf" or "peg", url is the address to download, and rawurl supplies
 * the displayed name.
 */
package io.quaretro.csiro.files;

public class FilesDataClass {
    private String file_Type;
    private String file_name;
    private String name;
    private String url;
    private String rawurl;
    private String section;

    public void setFile_Type(String file_Type) {
        this.file_Type = file_Type;
    }

    public String getFile_Type() {
        return file_Type;
    }


    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRawurl() {
        return rawurl;
    }

    public void setRawurl(String rawurl) {
        this.rawurl = rawurl;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
