/*
 * Custom view that draws count dots centred across its width, with the dot at index in blue and
 * the rest light grey; both setters trigger a redraw.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点: one dot per page in a centred row, the current page's dot in the title colour.
 */
public class IndicationDotList extends View {
	private int count;
	private int index;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndicationDotList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setIndex(int index) {
		this.index = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float d = getResources().getDisplayMetrics().density;
		float radius = 4 * d;
		float step = 14 * d;
		// Centres the row: with width 300 px, density 2 and 3 dots, step is 28 and the span 56, so
		// the dots sit at 122, 150 and 178.
		float x = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			// An index outside 0 to count-1 leaves every dot grey.
			paint.setColor(i == index ? 0xFF2B88D9 : 0xFFCCCCCC);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
