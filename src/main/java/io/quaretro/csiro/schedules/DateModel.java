package io.quaretro.csiro.schedules;

/**
 * One day of the schedule's date picker: the schedule date string and whether it is the day
 * currently shown.
 */
public class DateModel {
    private String date;
    /**
     * Changed only through the constructor and setSelected; this class has no getter for it.
     */
    private boolean selected;

    public DateModel(String date, boolean selected) {
        this.date = date;
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
