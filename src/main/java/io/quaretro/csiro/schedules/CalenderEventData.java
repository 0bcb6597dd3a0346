package io.quaretro.csiro.schedules;

import java.io.Serializable;

/**
 * A session together with the cell it takes in the calendar grid of a schedule day: the left and
 * top position and the size in pixels that ScheduleCalenderData works out. Screens that only open
 * ScheduleDetail pass it with the session alone, under the extra "CalenderEventData".
 */
public class CalenderEventData implements Serializable {
    /**
     * When only opening ScheduleDetail, just this is set and the position and size stay 0.
     */
    private EventData eventData;
    /**
     * startX and startY are fractional pixels within the grid; width and height are whole pixels.
     */
    private float startX;
    private float startY;
    private int width;
    private int height;

    public EventData getEventData() {
        return eventData;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
