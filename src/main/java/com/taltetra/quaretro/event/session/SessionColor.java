/*
 * Holds the colors used to style a session, as strings for primary text, secondary text,
 * background and border, keyed by colorid. It has no @JsonProperty, so Jackson binds through the
 * getter and setter names and skips unknown keys. colorid defaults to 0, so an entry read without
 * that key matches getColorByColorId(0). The color strings are stored with no format check.
 */
package com.taltetra.quaretro.event.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionColor implements Serializable{
    private int colorid = 0;
    private String primarytextcolor = "";
    private String backgroundcolor = "";
    private String secondarytextcolor = "";
    private String bordercolor = "";

    public int getColorid() {
        return colorid;
    }

    public void setColorid(int colorid) {
        this.colorid = colorid;
    }

    public String getPrimarytextcolor() {
        return primarytextcolor;
    }

    public void setPrimarytextcolor(String primarytextcolor) {
        this.primarytextcolor = primarytextcolor;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public String getSecondarytextcolor() {
        return secondarytextcolor;
    }

    public void setSecondarytextcolor(String secondarytextcolor) {
        this.secondarytextcolor = secondarytextcolor;
    }

    public String getBordercolor() {
        return bordercolor;
    }

    public void setBordercolor(String bordercolor) {
        this.bordercolor = bordercolor;
    }
}
