package com.widget.zoomImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1到4倍）、双击在原大和两倍间切换、放大后可拖动；单击交给OnImageClickListener
 */
public class ZoomImageView extends ImageView {

	public interface OnImageClickListener {
		void onImageClick();
	}

	private static final float MAX_SCALE = 4;

	private OnImageClickListener imageClickListener;
	private final Matrix matrix = new Matrix();
	private float scale = 1;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (imageClickListener != null) {
					imageClickListener.onImageClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoom(scale > 1 ? 1 / scale : 2, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale > 1) {
					matrix.postTranslate(-dx, -dy);
					applyMatrix();
				}
				return scale > 1;
			}
		});
	}

	public void setOnImageClickListener(OnImageClickListener listener) {
		this.imageClickListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造时matrix尚未创建
		if (matrix != null) {
			fitCenter();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	/** 图片按原比例居中铺满视图 */
	private void fitCenter() {
		Drawable d = getDrawable();
		scale = 1;
		matrix.reset();
		if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(matrix);
	}

	private void zoom(float factor, float x, float y) {
		factor = Math.max(1 / scale, Math.min(factor, MAX_SCALE / scale));
		scale *= factor;
		matrix.postScale(factor, factor, x, y);
		if (scale <= 1) {
			fitCenter();
		} else {
			applyMatrix();
		}
	}

	/** 放大后不让图片边缘离开视图 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
			float dx = rect.width() <= getWidth() ? getWidth() / 2f - rect.centerX()
					: Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
			float dy = rect.height() <= getHeight() ? getHeight() / 2f - rect.centerY()
					: Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
			matrix.postTranslate(dx, dy);
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
