/*
 * Shows a zoomable world map image with a crosshair fixed at the centre of the visible area, and
 * converts between latitude/longitude and pixel positions on the zoomed image through two
 * tabulated curves. computeX and computeY place a coordinate using decayFactor and easeFactor.
 * computeLatitude and computeLongitude reverse them; latitude comes first because the longitude
 * depends on the width of its row. onSizeChanged reads the real sizes, builds the crosshair paint
 * and scrolls toward the place stored in PlaceState, panTo moves to a new place, and saveLocation
 * writes a touched point back to PlaceState and tells the LocationPickerDialog.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class WorldmapView extends ImageView {
    private Paint paint;
    private Rect visibleRect;
    LocationPickerDialog callback;
    /**
     * These sizes hold 100 only until onSizeChanged reads the real drawable and view sizes.
     */
    int imageWidth;
    int imageHeight;
    int viewWidth;
    int viewHeight;
    /**
     * The longitude drawn at the image's horizontal centre: computeX maps longitude baseAngle to
     * imageWidth * 0.5 * zoom.
     */
    final float baseAngle;
    float zoom;
    int topInset;
    /**
     * Unscaled image measures: equatorY divides north from south, southEdgeY is where computeY
     * pins latitudes at or below -61, and mapWidth minus leftPadding is the full row width used by
     * computeLongitude.
     */
    int equatorY;
    int southEdgeY;
    int mapWidth;
    int leftPadding;
    Matrix scaleMatrix;
    float crossWidth;
    float focusX;
    float focusY;
    Matrix tempMatrix;
    GestureDetector gestureDetector;
    GestureDetector.OnGestureListener gestureListener;


    public WorldmapView(Context context) {
        this(context, (AttributeSet)null);
    }

    public WorldmapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldmapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.visibleRect = new Rect();
        this.imageWidth = 100;
        this.imageHeight = 100;
        this.viewWidth = 100;
        this.viewHeight = 100;
        this.baseAngle = 10.5f;
        this.zoom = 2.0f;
        this.topInset = 0;
        this.equatorY = 728;
        this.southEdgeY = 1265;
        this.mapWidth = 2875;
        this.leftPadding = 6;
        this.scaleMatrix = new Matrix();
        this.crossWidth = 1.0f;
        this.tempMatrix = new Matrix();
        // The listener is created first because the detector is built from it.
        this.gestureListener = new WorldmapGestureListener(this);
        this.setScaleType(ScaleType.MATRIX);
        this.gestureDetector = new GestureDetector(this.getContext(), this.gestureListener);
    }

    // Relative length of a parallel, tabulated every 5 degrees of latitude and linearly interpolated.
    float decayFactor(float latitude) {
        // Both hemispheres share one table. Example: latitude 42.5 gives position 8.5 and 0.5 *
        // 0.9216 + 0.5 * 0.8962 ≈ 0.9089. At 90 the position is 18, which reads the last two
        // entries.
        latitude = Math.abs(latitude);
        double[] table = new double[]{1.0D, 0.9986D, 0.9954D, 0.99D, 0.9822D, 0.973D, 0.96D, 0.9427D, 0.9216D, 0.8962D, 0.8679D, 0.835D, 0.7986D, 0.7597D, 0.7186D, 0.6732D, 0.6213D, 0.5722D, 0.5322D, 0.5322D};
        float position = latitude / 5.0F;
        int index = (int)position;
        double lower = table[index];
        return (float)((1.0F - (position - (float)index)) * lower + (position - (float)index) * table[index + 1]);
    }

    protected void saveLocation(float x, float y) {
        PlaceState placeState = PlaceState.getInstance();
        // x and y are zoomed image pixels, the same units computeX and computeY return, and the
        // latitude is needed first for the row width.
        float latitude = this.computeLatitude(y);
        float longitude = this.computeLongitude(x, latitude);
        placeState.setLatitude(latitude);
        placeState.setLongitude(longitude);
        // callback is null until sethandle is called; then only PlaceState is updated.
        if(this.callback != null) {
            this.callback.showSearchNameStep();
            this.callback.updateLatLonLabel(latitude, longitude);
        }

        this.invalidate();
    }

    public void panTo(float latitude, float longitude, boolean animate) {
        float dx = this.computeX(longitude, latitude) - this.focusX;
        float dy = this.computeY(latitude) - this.focusY;
        // The duration is twice the pixel distance in milliseconds, never below 600. Example: a
        // 500 px move takes 1000 ms, a 200 px move 600 ms.
        long distance = (long)((float) Math.sqrt(dx * dx + dy * dy) * 2.0F);
        long duration = 600L;
        if(distance >= 600L) {
            duration = distance;
        }

        if(animate) {
            // Animates the offset from (dx, dy) down to (0, 0), and the focus jumps to the target
            // before the animation starts.
            ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(this), new WorldmapPoint(this, dx, dy), new WorldmapPoint(this, 0.0F, 0.0F));
            animator.setDuration(duration);
            this.focusX = this.computeX(longitude, latitude);
            this.focusY = this.computeY(latitude);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new WorldmapScrollAnimListener(this));
            animator.start();
        } else {
            this.focusX = this.computeX(longitude, latitude);
            this.focusY = this.computeY(latitude);
            int scrollX = this.getScrollX();
            int scrollY = this.getScrollY();
            float left = (float)(scrollX + 20);
            float right = (float)(scrollX + this.viewWidth - 20);
            float top = (float)(scrollY + 20);
            float bottom = (float)(scrollY + this.viewHeight - 20);
            float scrollDx = 0.0F;
            float scrollDy = 0.0F;
            int outside = 0;
            // An overshoot past the visible area shrunk by 20 px becomes the scroll. Example:
            // viewWidth 400 and scrollX 0 give right 380, so focusX 500 scrolls by 120 and the
            // point sits 20 px inside the edge.
            if(this.focusX < left) {
                scrollDx = this.focusX - left;
                outside = 1;
            }

            if(this.focusX > right) {
                scrollDx = this.focusX - right;
                outside = 1;
            }

            if(this.focusY < top) {
                scrollDy = this.focusY - top;
                outside = 1;
            }

            if(this.focusY > bottom) {
                scrollDy = this.focusY - bottom;
                outside = 1;
            }

            // scroll only when the focus point left the visible area
            if(outside != 0) {
                this.scrollBy((int) scrollDx, (int) scrollDy);
            }

            this.invalidate();
        }
    }

    // Relative distance of a parallel from the equator, tabulated every 5 degrees of latitude.
    float easeFactor(float latitude) {
        // Example: latitude 40 lands exactly on index 8, giving 0.4958; computeY multiplies this
        // by the height between topInset and equatorY.
        latitude = Math.abs(latitude);
        double[] table = new double[]{0.0D, 0.062D, 0.124D, 0.186D, 0.248D, 0.31D, 0.372D, 0.434D, 0.4958D, 0.5571D, 0.6176D, 0.6769D, 0.7346D, 0.7903D, 0.8435D, 0.8936D, 0.9394D, 0.9761D, 1.0D, 1.0D};
        float position = latitude / 5.0F;
        int index = (int)position;
        double lower = table[index];
        return (float)((1.0F - (position - (float)index)) * lower + (position - (float)index) * table[index + 1]);
    }

    float computeX(float longitude, float latitude) {
        // Longitude is scaled by the row's relative length around the centre. Example: imageWidth
        // 1000, zoom 2, latitude 0, longitude 100.5 give (500 + 500 * 90 / 180) * 2 = 1500.
        float factor = this.decayFactor(latitude);
        return ((float)this.imageWidth * 0.5F + factor * ((float)this.imageWidth * 0.5F) * ((longitude - this.baseAngle) / 180.0F)) * this.zoom;
    }

    // Inverse of easeFactor: latitude in degrees for a relative distance from the equator.
    float inverseCurve(float distance) {
        double[] table = new double[]{0.0D, 0.062D, 0.124D, 0.186D, 0.248D, 0.31D, 0.372D, 0.434D, 0.4958D, 0.5571D, 0.6176D, 0.6769D, 0.7346D, 0.7903D, 0.8435D, 0.8936D, 0.9394D, 0.9761D, 1.0D, 1.00001D};

        // Picks the first segment whose upper entry reaches the distance and interpolates in it.
        // Example: 0.5 falls in segment 8 (0.4958 to 0.5571) at fraction ≈ 0.069, giving about
        // 40.3. Negative distances use segment 0 and give negative latitudes.
        for(int index = 0; index < 19; ++index) {
            if(table[index + 1] >= (double)distance) {
                double lower = table[index];
                double fraction = (distance - lower) / (table[index + 1] - lower);
                return (float)((double)index * (1.0D - fraction) + (double)(index + 1) * fraction) * 5.0F;
            }
        }

        // Only reached for distances above the last table entry, beyond the pole.
        return 90.0F;
    }

    float computeLongitude(float x, float latitude) {
        float mapX = x / this.zoom;
        float fullRow = (float)(this.mapWidth - this.leftPadding);
        float rowWidth = this.decayFactor(latitude) * fullRow;
        // The row is the full width shortened by decayFactor, centred and shifted by leftPadding.
        // Example at latitude 0, zoom 2: x = 2881 gives offset 1434.5, half of the 2869 row, so
        // the result is baseAngle; offset 0 gives -169.5.
        float offset = mapX - ((fullRow - rowWidth) * 0.5F + (float)this.leftPadding);
        if(offset < 0.0F) {
            offset = 0.0F;
        }

        float longitude = (offset / rowWidth * 2.0F - 1.0F) * 180.0F + this.baseAngle;
        // Values past 180 are wrapped by 360 and capped at -169.5. Example: 185 becomes -175,
        // while 195 becomes -165 and is capped.
        if(longitude > 180.0F) {
            longitude = longitude - 180.0F - 180.0F;
            if(longitude > -169.5F) {
                longitude = -169.5F;
            }

            return longitude;
        } else {
            return longitude;
        }
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        // These feed the scrollbars: the extent is the padded visible size, the offset ignores
        // negative scrolls, and the range is the drawable's size times zoom, so a drawable must be
        // set.
        return this.visibleRect.width();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return Math.max(0, this.getScrollX());
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return (int)((float)this.getDrawable().getIntrinsicWidth() * this.zoom);
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return this.visibleRect.height();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return Math.max(0, this.getScrollY());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return (int)((float)this.getDrawable().getIntrinsicHeight() * this.zoom);
    }

    float computeY(float latitude) {
        float factor = this.easeFactor(latitude);
        float y;
        // Latitude 0 takes the middle branch with factor 0, giving equatorY * zoom.
        if(latitude > 0.0F) {
            // North of the equator y grows toward the equator row at equatorY. Example: latitude
            // 40, zoom 2, topInset 0 gives 728 * 0.5042 * 2 ≈ 734.
            y = this.zoom * ((float)(this.equatorY - this.topInset) * (1.0F - factor));
        } else if(latitude > -61.0F) {
            // Example: latitude -30 gives factor 0.31, so 728 + 0.31 * 728 ≈ 953.7, about 1907 at
            // zoom 2.
            y = factor * (float)(this.equatorY - this.topInset);
            y = (float)this.equatorY + y;
            y *= this.zoom;
        } else {
            y = this.zoom * (float)this.southEdgeY;
        }

        return y;
    }

    float computeLatitude(float y) {
        // Example: zoom 2 and y = 734 give mapY 367 and 1 - 367 / 728 ≈ 0.4959, which inverseCurve
        // turns back into about 40, matching computeY(40).
        float mapY = y / this.zoom;
        float shifted = (float)this.topInset + mapY;
        float range = (float)(this.equatorY - this.topInset);
        // Rows above equatorY are read as north and the rest as south, where the result is
        // negated.
        return mapY < (float)this.equatorY?this.inverseCurve(1.0F - shifted / range):this.inverseCurve((shifted - (float)this.equatorY) / range) * -1.0F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The matrix is rebuilt each frame, scaling by zoom from the top-left corner.
        this.scaleMatrix.reset();
        this.scaleMatrix.postScale(this.zoom, this.zoom, 0.0F, 0.0F);
        this.setImageMatrix(this.scaleMatrix);
        // The crosshair is placed at the view centre plus the scroll, so it stays centred on
        // screen as the map scrolls. Example: viewWidth 400, zoom 2 and crossWidth 6 give 80 px
        // arms with a 3 px gap.
        float armLength = (float)this.viewWidth * this.zoom * 0.1F;
        float halfWidth = (float)this.viewWidth * 0.5F;
        float halfHeight = (float)this.viewHeight * 0.5F;
        int scrollX = this.getScrollX();
        int scrollY = this.getScrollY();
        float centerX = halfWidth + (float)scrollX;
        float centerY = halfHeight + (float)scrollY;
        float gap = this.crossWidth * 0.5F;
        canvas.drawLine(centerX - armLength - gap, centerY, centerX - gap, centerY, this.paint);
        canvas.drawLine(centerX + gap, centerY, centerX + armLength + gap, centerY, this.paint);
        canvas.drawLine(centerX, centerY - armLength - gap, centerX, centerY - gap, this.paint);
        canvas.drawLine(centerX, centerY + gap, centerX, centerY + armLength + gap, this.paint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.visibleRect.set(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
        this.imageWidth = this.getDrawable().getIntrinsicWidth();
        this.imageHeight = this.getDrawable().getIntrinsicHeight();
        this.viewWidth = this.visibleRect.width();
        this.viewHeight = this.visibleRect.height();
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setColor(-803205120);
        this.paint.setStyle(Paint.Style.STROKE);
        // Example: a 400 px wide view gets a 6 px stroke, with its shadow shifted 3 px left and
        // 4.2 px down.
        this.crossWidth = 1.5F * (float)this.viewWidth / 100.0F;
        this.paint.setStrokeWidth(this.crossWidth);
        this.paint.setShadowLayer(this.crossWidth * 1.0F, -this.crossWidth * 0.5F, this.crossWidth * 0.7F, 1610612736);
        PlaceState placeState = PlaceState.getInstance();
        double latitude = placeState.getLatitude();
        this.focusX = this.computeX((float)placeState.getLongitude(), (float)latitude);
        this.focusY = this.computeY((float)latitude);
        // Software rendering is used because hardware rendering does not draw shadow layers on
        // lines on every API level.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Scrolls from (0, 0) to the position that centres the focus. Example: focusX 1500 and
        // viewWidth 400 give 1300.
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(this), new WorldmapPoint(this, 0.0F, 0.0F), new WorldmapPoint(this, this.focusX - (float)this.viewWidth * 0.5F, this.focusY - (float)this.viewHeight * 0.5F));
        animator.setDuration(500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new WorldmapAnimatorUpdateListener(this));
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true whatever the detector reports, so the view gets every event of a gesture.
        this.gestureDetector.onTouchEvent(event);
        return true;
    }

    public void sethandle(LocationPickerDialog handle) {
        this.callback = handle;
    }
}
