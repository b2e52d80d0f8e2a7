package com.zenvevia.amp.lib.uielements;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages change only through its tabs, never by a swipe.
 */
public class NonSwipeableViewPager extends ViewPager {

	public NonSwipeableViewPager(Context context) {
		super(context);
	}

	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepting leaves every touch to the child pages.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Ignoring its own touches means a swipe never turns the page; setCurrentItem still does.
		return false;
	}
}
