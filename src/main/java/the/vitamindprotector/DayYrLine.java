/*
 * Draws a month scale lined up with a 365-day seek bar. init must be called first: it sets the
 * paint and reads the default locale's short month names, and until then onDraw draws nothing.
 */
package the.vitamindprotector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;

/**
 * The year's month scale beside the day-of-year seek bar: a tick and a short name at the start
 * of each month, placed as the bar places its days.
 */
public class DayYrLine extends View {
    /**
     * Day-of-year offsets, counted from 0, of the first day of each month in a year of 365 days.
     */
    private static final int[] MONTH_START = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] monthNames;

    public DayYrLine(Context context) {
        super(context);
    }

    public DayYrLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayYrLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void init() {
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(20);
        monthNames = new DateFormatSymbols().getShortMonths();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (monthNames == null) {
            return;
        }
        // the seek bar runs its 365 days between its left and right padding
        float left = getPaddingLeft() + 16;
        // Each side is narrowed by 16 px beyond its padding. For example, a width of 400 with no
        // padding leaves 368 px, and March (offset 59) lands at 16 + 59 * 368 / 365 ≈ 75.5 px.
        float width = getWidth() - left - getPaddingRight() - 16;
        for (int m = 0; m < 12; m++) {
            float x = left + MONTH_START[m] * width / 365f;
            canvas.drawLine(x, 0, x, getHeight() / 3f, paint);
            canvas.drawText(monthNames[m], x + 2, getHeight() - 4, paint);
        }
    }
}
