/*
 * Draws one day's chart from the arrays of a VitaminDModel, choosing the arrays by display mode,
 * and marks the current time read from PersonLocationStore. setData must be called before anything
 * appears, because until then onDraw returns at once. refresh only invalidates the view, so the
 * redraw uses whatever the model's arrays hold at that moment. All curves in a drawing share one
 * vertical scale, which is set by their largest value.
 */
package the.vitamindprotector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The day's curve over 0..24 h from the model's 96 quarter-hour samples: 1 healthy (vitamin)
 * dose, 2 sunburn (total) dose, 3 UV index with the cloud factor, 4 UVA and UVB, 5 vitamin dose
 * relative to the total. Hours are marked every three hours, the current time by a line.
 */
public class DayView extends View {
    /**
     * This field stays null until setData is called, and while it is null onDraw draws nothing.
     */
    private VitaminDModel model;
    private OzoneModel solar;
    /**
     * Valid modes are 1 to 5; any other value falls through to the default case and plots the
     * vitamin dose curve.
     */
    private int displayMode = 1;
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nowPaint = new Paint();

    public DayView(Context context) {
        super(context);
        initPaints();
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        curvePaint.setColor(Color.rgb(255, 140, 0));
        curvePaint.setStrokeWidth(4);
        secondPaint.setColor(Color.rgb(60, 110, 200));
        secondPaint.setStrokeWidth(4);
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setTextSize(24);
        nowPaint.setColor(Color.RED);
        nowPaint.setStrokeWidth(2);
    }

    void setData(VitaminDModel model, OzoneModel solar) {
        this.model = model;
        this.solar = solar;
    }

    void setDisplayMode(int mode) {
        displayMode = mode;
    }

    void refresh() {
        invalidate();
    }

    /** The plotted value at sample i; the second curve exists only in mode 4 (UVB). */
    float valueAt(int i, boolean second) {
        // Mode 3 multiplies by the store's cloud factor as it stands at each call. Mode 5 returns
        // 0 where the total dose is 0, which avoids a division by zero. For example, a vitamin
        // dose of 0.3 over a total of 1.2 gives 0.25.
        switch (displayMode) {
            case 2:
                return model.totalDoseCurve[i];
            case 3:
                return model.totalDoseCurve[i] * PersonLocationStore.getInstance().getCloudFactor();
            case 4:
                return second ? model.uvbCurve[i] : model.uvaCurve[i];
            case 5:
                return model.totalDoseCurve[i] > 0 ? model.vitaminDoseCurve[i] / model.totalDoseCurve[i] : 0;
            default:
                return model.vitaminDoseCurve[i];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (model == null) {
            return;
        }
        float width = getWidth();
        // Leaves 30 px below the baseline for the hour ticks and their labels.
        float bottom = getHeight() - 30;
        // The maximum is taken over all 96 samples and, in mode 4, over the second curve as well,
        // so both curves share one scale.
        float max = 0;
        for (int i = 0; i < 96; i++) {
            max = Math.max(max, Math.max(valueAt(i, false), displayMode == 4 ? valueAt(i, true) : 0));
        }
        // The scale maps the maximum to 10 px below the top of the view. For example, a height of
        // 330 gives a bottom of 300, and a maximum of 5 gives (300 - 10) / 5 = 58 px per unit.
        // When every value is 0, the scale is 0 and all curves lie flat on the baseline.
        float yScale = max > 0 ? (bottom - 10) / max : 0;
        // Each sample covers a quarter hour, so 96 steps span 24 h. Each segment joins sample i to
        // sample i + 1, so the loop stops at 94 and the last point sits one step short of the
        // right edge.
        float xStep = width / 96f;
        for (int i = 0; i < 95; i++) {
            canvas.drawLine(i * xStep, bottom - valueAt(i, false) * yScale,
                    (i + 1) * xStep, bottom - valueAt(i + 1, false) * yScale, curvePaint);
            if (displayMode == 4) {
                canvas.drawLine(i * xStep, bottom - valueAt(i, true) * yScale,
                        (i + 1) * xStep, bottom - valueAt(i + 1, true) * yScale, secondPaint);
            }
        }
        canvas.drawLine(0, bottom, width, bottom, axisPaint);
        // Ticks fall at 0, 3, ..., 24 h. Each label's x is capped at width - 40 so that the 24h
        // label stays inside the view.
        for (int hour = 0; hour <= 24; hour += 3) {
            float x = hour * width / 24f;
            canvas.drawLine(x, bottom, x, bottom + 8, axisPaint);
            canvas.drawText(hour + "h", Math.min(x, width - 40), bottom + 28, axisPaint);
        }
        PersonLocationStore store = PersonLocationStore.getInstance();
        // The current time as a fraction of the day sets the line's position; for example, 13:30
        // puts the line at 13.5/24 of the width.
        float now = (float) (store.getHour() + store.getMinute() / 60.0) * width / 24f;
        canvas.drawLine(now, 0, now, bottom, nowPaint);
    }
}
