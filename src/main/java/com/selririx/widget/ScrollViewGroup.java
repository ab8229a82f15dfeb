/*
 * Child views are measured to this view's size and laid out side by side. Paging works by changing
 * this view's scroll offset: first directly under the finger, then through a Scroller animation
 * that computeScroll advances each frame. currentScreen is the page last snapped to, and flings
 * step from it.
 */
package com.selririx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向翻页的 ViewGroup：子 view 并排，每个与本 view 一样大，一次显示一个。
 * 手指拖动时跟随，快速滑动或拖过半屏时翻到下一个或上一个，并通知 OnScreenChangeListener。
 */
public class ScrollViewGroup extends ViewGroup {
	/** 翻页的最小滑动速度（像素/秒） */
	private static final int SNAP_VELOCITY = 600;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private int currentScreen;
	private OnScreenChangeListener onScreenChangeListener;

	public ScrollViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
		this.onScreenChangeListener = onScreenChangeListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is forced to exactly this view's measured size, which onLayout relies on when
		// it places child i at i times the width.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running snap animation, so the finger takes over from the
			// current offset.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll offset grows as the finger moves left. For example, a move from x 300 to
			// x 260 scrolls by 40 pixels and brings the next child into view.
			scrollBy((int) (lastMotionX - x), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, which reveals the previous child.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(currentScreen + 1);
			} else {
				// Otherwise the child that covers the centre is chosen. With a width of 480,
				// scrollX 700 gives (700+240)/480 = 1, and scrollX 730 gives 2.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Every event is consumed, so MOVE and UP events keep arriving after DOWN.
		return true;
	}

	/**
	 * 滚动到第 whichScreen 个子 view，序号变化时通知 listener
	 */
	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int dx = whichScreen * getWidth() - getScrollX();
		// The duration equals the distance in pixels, so a 240-pixel snap takes 240 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
		if (whichScreen != currentScreen) {
			currentScreen = whichScreen;
			// The listener is told when the snap starts, not when the animation ends.
			onScreenChangeListener.onScreenChange(currentScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
