/*
 * An indeterminate bar drawable: a block a third of the bounds wide sweeps across once every
 * DURATION ms. Its position comes from elapsed time passed through the interpolator. While
 * started, a self-scheduling tick invalidates every FRAME ms so draw recomputes the position, and
 * stop removes the tick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelvitix.freelove.R;

/**
 * 不定进度条：一段色块按插值器从一头跑到另一头，循环不停。
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private static final long DURATION = 1200;
    private static final long FRAME = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Interpolator interpolator;
    private final boolean reversed;
    private long startTime;
    private boolean running;

    /**
     * Reschedules itself on each run, so the single scheduleSelf in start keeps the animation
     * going until stop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
        }
    };

    LoadingDrawable(int color, Interpolator interpolator, boolean reversed) {
        paint.setColor(color);
        this.interpolator = interpolator;
        this.reversed = reversed;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Elapsed time modulo DURATION gives the cycle fraction before interpolation, e.g. 1500 ms
        // elapsed is 300/1200 = 0.25.
        float t = interpolator.getInterpolation((SystemClock.uptimeMillis() - startTime) % DURATION / (float) DURATION);
        if (reversed) {
            t = 1 - t;
        }
        float width = b.width() / 3f;
        // At t=0 the block sits just off the left edge, and at t=1 it starts at the right edge.
        // E.g. with width 300 the block is 100 wide, and t=0.5 gives left = -100 + 0.5 * 400 = 100
        // past b.left.
        float left = b.left - width + t * (b.width() + width);
        canvas.drawRect(left, b.top, left + width, b.bottom, paint);
    }

    @Override
    public void start() {
        // Prevents a second start from resetting the clock and scheduling a second tick.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(tick, startTime + FRAME);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(tick);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported translucent because the bar covers only part of the bounds and its alpha can
        // change.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {

        private final Context context;
        /**
         * Linear unless setInterpolator is called.
         */
        private Interpolator interpolator = new LinearInterpolator();
        private boolean reversed;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /** 从右往左跑 */
        public Builder setReversed(boolean reversed) {
            this.reversed = reversed;
            return this;
        }

        public LoadingDrawable build() {
            // The color is always title_green; only the interpolator and the direction can be set.
            return new LoadingDrawable(context.getResources().getColor(R.color.title_green), interpolator, reversed);
        }
    }
}
