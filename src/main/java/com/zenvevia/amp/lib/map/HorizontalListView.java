/*
 * Horizontal adapter view. When the child count differs from the adapter's count, onMeasure
 * creates one child per adapter item, and onLayout places the children left to right, shifted by
 * scrollX. A GestureDetector turns drags and flings into scrollTo calls, which clamp scrollX and
 * request a layout. Scroll state changes go to an optional listener, and any adapter data change
 * clears the children and zeroes the scroll so the next measure rebuilds them.
 */
package com.zenvevia.amp.lib.map;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's views out in one row and scrolls sideways.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left; scrollTo keeps it between 0 and the total child width minus
     * the view width, or at 0 when the children are narrower than the view.
     */
    private int scrollX;
    private OnScrollStateChangedListener onScrollStateChangedListener;
    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
    private final GestureDetector gestureDetector;

    /**
     * Both callbacks reset, so any change, even one that keeps the item count, empties the row and
     * forces a full rebuild on the next measure.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scroll and fling for
                // this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                // distanceX is the previous x minus the current x, positive when the finger moves
                // left, so adding it moves the content along with the finger.
                scrollTo(scrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
                // A fling jumps at once by a quarter of the velocity, with no animation. For
                // example, velocityX -2000 px/s (finger moving left) adds 500 to scrollX before
                // clamping. The UP that ends the fling then sets IDLE in onTouchEvent.
                scrollTo(scrollX - (int) (velocityX / 4));
                return true;
            }
        });
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        onScrollStateChangedListener = listener;
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        // The listener hears only real changes, so a drag reports TOUCH_SCROLL once, not per move
        // event.
        if (state != scrollState) {
            scrollState = state;
            if (onScrollStateChangedListener != null) {
                onScrollStateChangedListener.onScrollStateChanged(state);
            }
        }
    }

    private void scrollTo(int x) {
        int width = 0;
        // Sums the widths from the last measure pass; before any measure this is 0, which clamps
        // scrollX to 0.
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        // With children totalling 900 px in a 400 px view, x=650 becomes 500 and x=-20 becomes 0.
        scrollX = Math.max(0, Math.min(x, width - getWidth()));
        requestLayout();
    }

    private void reset() {
        // Removes the children without a layout request per view; the single requestLayout below
        // triggers the rebuild.
        removeAllViewsInLayout();
        scrollX = 0;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister first, so changes in the previous adapter no longer reset this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are rebuilt only when the counts differ, and getView gets no convertView, so
        // every rebuild makes all views anew.
        if (adapter != null && getChildCount() != adapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without their own params get wrap-content width and parent height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // preventRequestLayout true keeps the additions from asking for another layout
                // while measuring is under way.
                addViewInLayout(child, -1, params, true);
            }
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // An unspecified width lets each child take its natural width; the height is capped at
            // this view's height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = -scrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Placement starts at -scrollX. With scrollX 100 and two 300 px children, the first
            // spans -100..200 and the second 200..500.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the children only on a MOVE that the detector turned into a
        // scroll, so taps still reach the children and drags scroll the row.
        return gestureDetector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // Whatever the detector did, the end or cancel of a gesture always returns the state to
        // IDLE.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return handled;
    }
}
