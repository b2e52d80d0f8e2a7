/*
 * Draws two horizontal bars end to end, each sized as a fraction of the view width. setValues
 * stores the two fractions and onSizeChanged stores the view size. Both then call updateSizes,
 * which recomputes the bounds of the two drawables and invalidates, so either method may be called
 * first. onDraw only paints the drawables with the bounds already set.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenvevia.amp.pbn.lib.R;

/**
 * Simple view showing a horizontal bar that displays the percentage
 * of value1 or value2 to a total. The display will show the filled portion,
 * value1 (filledValue) then the value2 and then blank.
 */
public class PercentBar extends View {
    private static final String TAG = "PercentBarView";
    private ShapeDrawable mBar1;
    private ShapeDrawable mBar2;
    private float mPercent1;
    private float mPercent2;
    private int mWidth;
    private int mHeight;
    private int mPixels1;
    private int mPixels2;
    
    public PercentBar(Context context) {
        this(context, null);
    }
    
    public PercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PercentBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);

        // Instantiate the drawable.
        mBar1 = new ShapeDrawable();
        mBar2 = new ShapeDrawable();
        // set colors from attrs
        if (attrs != null) {
            // The colors come from the ChartColor styleable. When there are no attrs, the paint
            // colors are not set here.
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.ChartColor,
                    0, 0);
            mBar1.getPaint().setColor(
                    a.getInt(R.styleable.ChartColor_color1, 0xFFFFFF));
            mBar2.getPaint().setColor(
                    a.getInt(R.styleable.ChartColor_color2, 0x000000));
            a.recycle();
        }
    }
    
    /**
     * The values become fractions of total, so 30 and 20 out of 100 give 0.3 and 0.2.
     */
    public void setValues(float val1, float val2, float total) {
        mPercent1 = val1 / total;
        mPercent2 = val2 / total;
        updateSizes();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(TAG, "size: "+w+"x"+h);
        mWidth = w;
        mHeight = h;
        updateSizes();
        Log.d(TAG, "have updated size");
    }
    
    private void updateSizes() {
        // The +1 before truncation keeps each bar end at least one pixel out. At width 200,
        // fractions 0.3 and 0.2 give 61 and 41.
        mPixels1 = (int)(mWidth * mPercent1 + 1);
        mPixels2 = (int)(mWidth * mPercent2 + 1);
        int onedp = convertDpToPx(1);
        mBar1.setBounds(onedp, onedp, mPixels1, mHeight - onedp);
        // Bar 2 starts where bar 1 ends, so with the numbers above it spans 61 to 102. Both bars
        // keep a 1dp inset at top and bottom, and bar 1 also has one at the left.
        mBar2.setBounds(mPixels1, onedp, mPixels2 + mPixels1, mHeight - onedp);
        invalidate();
    }
    
    private int convertDpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // This rounds to the nearest pixel, so at density 2.0 one dp is 2 px.
        return (int)(dp * scale + 0.5f);
    }
    
    protected void onDraw(Canvas canvas) {
        mBar1.draw(canvas);
        mBar2.draw(canvas);
    }
}
