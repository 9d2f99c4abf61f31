package com.tortadex.driver.view.components.signatureinput;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.tortadex.driver.R;
import com.tortadex.driver.step.signature.model.OnTouchEvent;

import de.greenrobot.event.EventBus;

/**
 * Capture user's signature in a touch screen surface
 */
public class SignatureInputDrawView extends View {

	/**
	 * Paint to draw path created by user's touch events.
	 */
	public final Paint strokePaint = new Paint();

	/**
	 * Paint to fill the circle that represents the touch point.
	 */
	public final Paint touchFillPaint = new Paint();

	/**
	 * Paint to stroke the circle that represents the touch point.
	 */
	public final Paint touchStrokePaint = new Paint();

	/**
	 * User's already drawn path.
	 */
	public final Path path = new Path();

	/**
	 * Matrix used to draw the signature bitmap.
	 */
	public final Matrix matrix = new Matrix();

	/**
	 * PointF for the circle that represents the touch point.
	 */
	public final PointF touchPoint = new PointF();

	/**
	 * A canvas that uses the pixels from the bitmap as a drawing surface.
	 */
	public Canvas bitmapCanvas;

	/**
	 * Bitmap containing the signature.
	 */
	public Bitmap bitmap;

	/**
	 * Launcher for on touch events.
	 */
	public SignatureBehavior behavior;

	/**
	 * If user already started drawing the signature.
	 */
	public boolean started;

	/**
	 * Creates an instance of {@link SignatureInputDrawView}.
	 *
	 * @param context context in which the component is displayed
	 */
	public SignatureInputDrawView(final Context context) {
		this(context, null);
	}

	/**
	 * Creates an instance of {@link SignatureInputDrawView}.
	 *
	 * @param context context in which the component is displayed
	 * @param attrs   attributes to be  stored in the view
	 */
	public SignatureInputDrawView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Creates an instance of {@link SignatureInputDrawView}.
	 *
	 * @param context  context in which the component is displayed
	 * @param attrs    attributes to be stored in the view
	 * @param defStyle default style to be applied
	 */
	public SignatureInputDrawView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// Set up the paint with which to draw
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.melidriver_signature_input_stroke_width));
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);

		touchFillPaint.setAntiAlias(true);
		touchFillPaint.setStyle(Paint.Style.FILL);
		touchFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.melidriver_canvas_touch_circle_fill));

		touchStrokePaint.setAntiAlias(true);
		touchStrokePaint.setStrokeWidth(getResources().getDimension(R.dimen.melidriver_signature_input_stroke_width));
		touchStrokePaint.setStyle(Paint.Style.STROKE);
		touchStrokePaint.setStrokeJoin(Paint.Join.ROUND);
		touchStrokePaint.setColor(ContextCompat.getColor(getContext(), R.color.melidriver_canvas_touch_circle_stroke));

		// Set the initial display for the painting
		touchPoint.x = 88; //Starting point
		touchPoint.y = 148; //Starting point
	}

	/**
	 * Relies on onMeasure having run first, since bitmapCanvas and bitmap are created there. The
	 * whole path is drawn into the bitmap on every frame, so the strokes survive when a later
	 * measure pass replaces the bitmap.
	 */
	@Override
	public final void onDraw(final Canvas canvas) {
		// Draw the path in the canvas.
		bitmapCanvas.drawPath(path, strokePaint);

		// Draw the bitmap that has the signature.
		canvas.drawBitmap(bitmap, matrix, null);

		// Draw the touch point as a filled and stroked circle into the canvas.
		if (touchPoint != null) {
			// The circle is always drawn; after ACTION_UP it is invisible only because both paints
			// are transparent.
			canvas.drawCircle(touchPoint.x, touchPoint.y, getResources().getDimensionPixelOffset(R.dimen.melidriver_signature_point_touch_radius), touchFillPaint);
			canvas.drawCircle(touchPoint.x, touchPoint.y, getResources().getDimensionPixelOffset(R.dimen.melidriver_signature_point_touch_radius), touchStrokePaint);
		}
	}

	/**
	 * A new bitmap is created on every measure pass and the previous pixels are dropped; the path
	 * is what keeps the signature.
	 */
	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// A zero size on either axis replaces both, using the screen width and the minimum
		// signature height.
		if (width == 0 || height == 0) {
			width = getResources().getDisplayMetrics().widthPixels;
			height = getResources().getDimensionPixelSize(R.dimen.melidriver_signature_min_height);
		}

		// Set up the width and height for the bitmap
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmapCanvas = new Canvas(bitmap);

		setMeasuredDimension(width, height);
	}

	/**
	 * The first touch of any kind sets started, so hiding the placeholder and sending the event
	 * are tried at most once per view. If postedEvent is still null at that moment, they never
	 * happen.
	 */
	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		if (!started) {
			started = true;
			if (behavior != null) {
				// On the first touch hide the placeholder and notify the component's event
				final SignatureInputComponentLayout layout =
						(SignatureInputComponentLayout) ((SwitchingCallback) behavior).getTarget();
				if (layout.postedEvent != null) {
					layout.placeholder.setVisibility(View.GONE);
					EventBus.getDefault().post(new OnTouchEvent(layout.postedEvent.getValue()));
				}
			}
		}
		final float eventX = event.getX();
		final float eventY = event.getY();

		switch (event.getActionMasked()) {
			// Returning true here keeps the rest of the gesture coming to this view; no redraw
			// happens until the next handled event.
			case MotionEvent.ACTION_DOWN:
				path.moveTo(eventX, eventY);

				// Restores the circle colors that ACTION_UP made transparent.
				touchFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.melidriver_canvas_touch_circle_fill));
				touchStrokePaint.setColor(ContextCompat.getColor(getContext(), R.color.melidriver_canvas_touch_circle_stroke));

				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchPoint.x = event.getX(event.getActionIndex());
				touchPoint.y = event.getY(event.getActionIndex());

				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(eventX, eventY);

				// After the loop the circle sits on the last pointer, for example the second
				// finger when two are down, while the path follows only the first.
				for (int index = 0; index < event.getPointerCount(); index++) {
					touchPoint.x = event.getX(index);
					touchPoint.y = event.getY(index);
				}

				break;
			case MotionEvent.ACTION_UP:
				touchPoint.x = event.getX(0);
				touchPoint.y = event.getY(0);

				// Hides the circle by making it transparent; touchPoint keeps the last position.
				touchFillPaint.setColor(Color.TRANSPARENT);
				touchStrokePaint.setColor(Color.TRANSPARENT);

				break;
			// Other actions, such as cancel, are not consumed and cause no redraw.
			default:
				return false;
		}

		invalidate();

		return true;
	}

	/**
	 * Set a behavior to be launched on touch events
	 *
	 * @param signatureBehavior touch event behavior
	 */
	public void setBehavior(final SignatureBehavior signatureBehavior) {
		this.behavior = signatureBehavior;
	}
}
