/*
 * A Scroller that ignores the duration each caller passes and always uses mDuration, set through
 * setmDuration. Installed in a ViewPager, it makes every page change take the same time.
 */
package com.selririx.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 每次滚动都用 mDuration 毫秒的 Scroller，用来控制 ViewPager 的切换速率
 */
public class FixedSpeedScroller extends Scroller {
	private int mDuration;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public void setmDuration(int time) {
		mDuration = time;
	}
}
