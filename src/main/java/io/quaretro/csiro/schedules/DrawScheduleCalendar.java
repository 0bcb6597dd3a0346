package io.quaretro.csiro.schedules;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the grid of a schedule day for NewScheduleFragment: a header row above one column per
 * room (track), and one row per half hour with its time label on the left. The room titles and
 * the session cards are views that the fragment lays over this grid, at the positions kept here
 * and in ScheduleCalenderData.
 */
public class DrawScheduleCalendar extends View {

    /** Pixels per minute; the same scale ScheduleCalenderData sizes the session cells with. */
    private static final int PIXELS_PER_MINUTE = (int) (60 / 2.25f);
    /** Each time title starts a half-hour row. */
    private static final int SLOT_MINUTES = 30;
    /** Sets the width of every room column. */
    private static final String SAMPLE_ROOM_TITLE = "Room title 00";
    /**
     * Sets the time column's width from a five-character label; shorter labels such as "9:30" fit
     * inside it.
     */
    private static final String SAMPLE_TIME_TITLE = "00:00";

    ScheduleCalenderData scheduleCalenderData;
    ArrayList<RoomTitle> mRoomTitleArrayList = new ArrayList<>();
    ArrayList<TimeTitle> mTimeTitleArrayList = new ArrayList<>();
    /** The size of a room title's text; each room title's bounds add the padding around it. */
    RoomTitle mDefaultRoomTitle;
    /** Twice the size of a padded time label: the time column is half of it wide. */
    TimeTitle mDefaultTimeTitle;
    int mTitleTextPadding;

    private final Paint mLinePaint;
    private final Paint mTimePaint;
    private final int mHeaderHeight;
    private int mContentWidth;
    private int mContentHeight;

    public DrawScheduleCalendar(Context context) {
        super(context);
        // 8 dp, for example 24 px at density 3.0. It pads titles and the edges of the content.
        mTitleTextPadding = dp(8);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(dp(1));

        mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimePaint.setColor(Color.DKGRAY);
        mTimePaint.setTextSize(sp(12));

        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(sp(14));
        Rect roomText = new Rect();
        titlePaint.getTextBounds(SAMPLE_ROOM_TITLE, 0, SAMPLE_ROOM_TITLE.length(), roomText);
        // Only the measured size matters here: the empty text and zero positions make this a size
        // template that is never drawn.
        mDefaultRoomTitle = new RoomTitle("", new Rect(0, 0, roomText.width(), roomText.height()), 0, 0);

        Rect timeText = new Rect();
        mTimePaint.getTextBounds(SAMPLE_TIME_TITLE, 0, SAMPLE_TIME_TITLE.length(), timeText);
        // Stored at double width and halved by timeColumnWidth. For text 30 px wide and padding
        // 24: 2 * (30 + 48) = 156.
        int timeWidth = 2 * (timeText.width() + 2 * mTitleTextPadding);
        mDefaultTimeTitle = new TimeTitle("", new Rect(0, 0, timeWidth, timeText.height()), 0);

        // At least 48 dp tall. For example, a 40 px title with padding 24 needs 136, so 144 (48 dp
        // at density 3.0) wins.
        mHeaderHeight = Math.max(dp(48), roomText.height() + 4 * mTitleTextPadding);
        // Before setData the content is only the time column wide and the header tall.
        mContentWidth = timeColumnWidth();
        mContentHeight = mHeaderHeight;
    }

    /**
     * Lays out the rooms and time rows of the given day. The first room title is the empty corner
     * above the time labels; room i then fills the column that ends at its lineStartX, which is
     * where ScheduleCalenderData places the sessions of that room.
     */
    public void setData(ScheduleCalenderData scheduleCalenderData) {
        this.scheduleCalenderData = scheduleCalenderData;
        // Cleared so that calling setData again replaces the layout instead of adding to it.
        mRoomTitleArrayList.clear();
        mTimeTitleArrayList.clear();

        int timeColumn = timeColumnWidth();
        float columnWidth = columnWidth();
        // The title text plus padding on every side. Each title gets its own copy of this Rect, so
        // changing one leaves the others alone.
        Rect titleBounds = new Rect(0, 0, mDefaultRoomTitle.getBounds().width() + 2 * mTitleTextPadding,
                mDefaultRoomTitle.getBounds().height() + 2 * mTitleTextPadding);
        // Index 0 is the empty corner. Its line sits at the time column's edge, so the number of
        // rooms is size() - 1.
        mRoomTitleArrayList.add(new RoomTitle("", new Rect(titleBounds), timeColumn, mTitleTextPadding));
        ArrayList<String> rooms = scheduleCalenderData.getRoomsList();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                // The line at the right edge of room i's column. With timeColumn 83 and
                // columnWidth 372, room 0 ends at 455 and room 1 at 827.
                float lineStartX = columnWidth * (i + 1) + timeColumn;
                mRoomTitleArrayList.add(new RoomTitle(rooms.get(i), new Rect(titleBounds), lineStartX, mTitleTextPadding));
            }
        }

        // PIXELS_PER_MINUTE truncates 26.67 to 26, so a half-hour row is 30 * 26 = 780 px.
        int slotHeight = SLOT_MINUTES * PIXELS_PER_MINUTE;
        ArrayList<String> timings = scheduleCalenderData.getTimingList();
        if (timings != null) {
            for (int i = 0; i < timings.size(); i++) {
                // Row i starts at header + i * 780. With a 144 px header, rows start at 144, 924,
                // 1704 and so on.
                mTimeTitleArrayList.add(new TimeTitle(timings.get(i), new Rect(mDefaultTimeTitle.getBounds()),
                        mHeaderHeight + i * slotHeight));
            }
        }

        // n labels bound n - 1 rows, because the last label only marks the closing line. Zero or
        // one label gives no rows.
        int rows = Math.max(mTimeTitleArrayList.size() - 1, 0);
        // The time column, then one column per room, plus end padding. Two rooms: 83 + 744 + 24 =
        // 851.
        mContentWidth = (int) (timeColumn + columnWidth * (mRoomTitleArrayList.size() - 1)) + mTitleTextPadding;
        // The header, then the rows, plus padding above and below.
        mContentHeight = mHeaderHeight + rows * slotHeight + 2 * mTitleTextPadding;
        // The size has changed, so both a new measure and a redraw are needed.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored. The view always asks for its full content size, even
        // when offered less.
        setMeasuredDimension(Math.max(mContentWidth, getSuggestedMinimumWidth()),
                Math.max(mContentHeight, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int timeColumn = timeColumnWidth();
        // The line under the header row spans the full content width.
        canvas.drawLine(0, mHeaderHeight, mContentWidth, mHeaderHeight, mLinePaint);
        // One full-height line per entry, the corner's included, so the time column is closed off
        // on its right as well.
        for (RoomTitle roomTitle : mRoomTitleArrayList) {
            canvas.drawLine(roomTitle.getLineStartX(), 0, roomTitle.getLineStartX(), mContentHeight, mLinePaint);
        }
        // The baseline sits half a label height below the row line, which centres the label on
        // that line.
        float textOffset = mDefaultTimeTitle.getBounds().height() / 2f;
        for (TimeTitle timeTitle : mTimeTitleArrayList) {
            int y = timeTitle.getLineStartY();
            // Row lines start at the time column so they don't strike through the labels.
            canvas.drawLine(timeColumn, y, mContentWidth, y, mLinePaint);
            canvas.drawText(timeTitle.getStartDate(), mTitleTextPadding, y + textOffset, mTimePaint);
        }
    }

    /** Width of one room column, as ScheduleCalenderData computes it for the session cells. */
    private float columnWidth() {
        // One and a half padded title widths. A 200 px title with padding 24 gives 248 * 1.5 =
        // 372.
        float width = mDefaultRoomTitle.getBounds().width() + 2 * mTitleTextPadding;
        return width + width / 2;
    }

    /** The cells of the first room start here, as ScheduleCalenderData places them. */
    private int timeColumnWidth() {
        // Half of the doubled width plus 5 px, which is the label width plus both paddings plus 5.
        // With the numbers above: 78 + 5 = 83.
        return mDefaultTimeTitle.getBounds().width() / 2 + 5;
    }

    /**
     * Truncated to whole pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * The title of one room column: its text, the size of its title view, the x of the line that
     * ends the column and the top of the title in the header row.
     */
    public static class RoomTitle {
        private final String roomTitleText;
        private final Rect bounds;
        private final float lineStartX;
        private final int titleStartY;

        /**
         * In this class titleStartY is always mTitleTextPadding, so every title starts the same
         * distance below the top.
         */
        RoomTitle(String roomTitleText, Rect bounds, float lineStartX, int titleStartY) {
            this.roomTitleText = roomTitleText;
            this.bounds = bounds;
            this.lineStartX = lineStartX;
            this.titleStartY = titleStartY;
        }

        public String getRoomTitleText() {
            return roomTitleText;
        }

        public Rect getBounds() {
            return bounds;
        }

        public float getLineStartX() {
            return lineStartX;
        }

        public int getTitleStartY() {
            return titleStartY;
        }
    }

    /**
     * One time row: its label as ScheduleCalenderData builds it (for example "9:30"), the size of
     * the label and the y of the line the row starts at.
     */
    public static class TimeTitle {
        private final String startDate;
        private final Rect bounds;
        private final int lineStartY;

        TimeTitle(String startDate, Rect bounds, int lineStartY) {
            this.startDate = startDate;
            this.bounds = bounds;
            this.lineStartY = lineStartY;
        }

        public String getStartDate() {
            return startDate;
        }

        public Rect getBounds() {
            return bounds;
        }

        public int getLineStartY() {
            return lineStartY;
        }
    }
}
