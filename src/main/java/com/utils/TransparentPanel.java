/*
 * Paints a rounded, mostly opaque white card behind the children of a LinearLayout; both
 * constructors run init to build the paint once, and every draw pass reuses it.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn over a see-through rounded background, so the screen behind it still shows.
 */
public class TransparentPanel extends LinearLayout {

	private Paint backgroundPaint;

	/**
	 * Reused on every draw so that drawing allocates nothing.
	 */
	private RectF bounds = new RectF();

	public TransparentPanel(Context context) {
		super(context);
		init();
	}

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		// An alpha of 220 out of 255 on white lets about 14% of whatever lies behind show through.
		backgroundPaint.setARGB(220, 255, 255, 255);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		// Drawn before super.dispatchDraw so the children paint over the card; the 10 radius is in
		// pixels.
		canvas.drawRoundRect(bounds, 10, 10, backgroundPaint);
		super.dispatchDraw(canvas);
	}
}
