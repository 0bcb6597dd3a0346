package io.quaretro.csiro.bookmark.bookmarkschedule;

/**
 * A bookmarked session as a bookmark row shows it: its date and its start and end times, as
 * "yyyy-MM-dd HH:mm:ss" strings.
 */
public class BookMarkScheduleDataModel {
    /**
     * The fields start as "" rather than null. The setters store whatever they are given, null
     * included.
     */
    private String date = "";
    private String startTime = "";
    private String endTime = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
