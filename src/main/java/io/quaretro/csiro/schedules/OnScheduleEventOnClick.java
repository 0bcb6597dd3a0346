/*
 * Declares the touch-up callback that NewScheduleFragment uses to dismiss its dialog.
 */
package io.quaretro.csiro.schedules;

public interface OnScheduleEventOnClick {
    void onTouchUp();
}
