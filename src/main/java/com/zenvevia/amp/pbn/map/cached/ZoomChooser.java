/*
 * A two-thumb zoom range picker: two stacked SeekBars, each from 0 to NUM_TILES_HORIZ, pick a
 * minimum and maximum zoom level shown to callers as progress plus one (1 to 16). Each slider's
 * thumb is a ThumbControl, which draws the thumb image with the current level on top and also
 * listens to its slider. After the constructor links the two thumbs, a thumb moved past the other
 * snaps back onto it. Only legal changes reach the listener set through setZoomListener. A
 * GridBackground of 15 by 5 square tiles is drawn behind the sliders, inset by half a thumb width
 * so its columns line up with the track.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zenvevia.amp.pbn.lib.R;

/**
 * Relatively primitive zoom min/max chooser. it is not intended to be
 * particularly generic nor especially extensible.
 *
 */
public class ZoomChooser extends LinearLayout
{
    /**
     * Draws the zoom level as bold text centred in its bounds; it is layer 1 of each ThumbControl,
     * so it follows the thumb.
     */
    static class ZoomLevelDrawable extends Drawable
    {
        /**
         * Starts at 1 to match a slider progress of 0.
         */
        private int mZoomLevel = 1;
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Rect mTextBounds;
        
        public ZoomLevelDrawable(Context context)
        {
            mPaint.setColor(context.getResources().getColor(R.color.background_dark));
            mPaint.setTextSize(24);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mTextBounds = new Rect();
        }
        
        public int getZoomLevel()
        {
            return mZoomLevel;
        }
        
        /**
         * Converts raw slider progress to a level, e.g. progress 0 gives 1 and progress 15 gives
         * 16.
         */
        public void progressChanged(int progress)
        {
            mZoomLevel = progress + 1;
        }
        
        @Override
        public void draw(Canvas canvas)
        {
            final String zoomStr = Integer.toString(mZoomLevel);
            final Rect controlBounds = getBounds();
            mPaint.getTextBounds(zoomStr, 0, zoomStr.length(), mTextBounds);
            // x centres the text width; y is the baseline, placed at the vertical centre plus the
            // text height, e.g. bounds top 0, height 40, text height 16 gives 12 + 16 = 28.
            canvas.drawText(zoomStr,
                    controlBounds.left + (controlBounds.width() - mTextBounds.width()) / 2,
                    controlBounds.top + (controlBounds.height() - mTextBounds.height()) / 2
                            + mTextBounds.height(),
                    mPaint);
        }

        @Override
        public int getOpacity()
        {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void setAlpha(int alpha)
        {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf)
        {
            mPaint.setColorFilter(cf);
        }
    }
    
    /**
     * Thumb drawable (image layer 0, level label layer 1) that doubles as its slider's change
     * listener, enforcing min <= max against the other slider and forwarding events.
     */
    static class ThumbControl extends LayerDrawable
        implements SeekBar.OnSeekBarChangeListener
    {
        /**
         * True for the maximum thumb; decides which direction of crossing the other slider counts
         * as illegal.
         */
        private boolean mIsMax;
        private SeekBar mOtherSeekBar;
        private SeekBar.OnSeekBarChangeListener mAnotherListener;
        
        public ThumbControl(Context context, boolean isMax)
        {
            super(buildDrawables(context));
            this.mIsMax = isMax;
        }
        
        /**
         * Until this is called, isLegalMove accepts everything, which lets the constructor set the
         * initial progress of both sliders without snapping.
         */
        private void setOtherSeekBar(SeekBar otherSeekBar)
        {
            mOtherSeekBar = otherSeekBar;
        }
        
        private static Drawable[] buildDrawables(Context context)
        {
            final Drawable[] drawables = {
                    context.getResources().getDrawable(R.drawable.slider_thumb),
                    new ZoomLevelDrawable(context)
            };
            return drawables;
        }

        public void setZoomListener(final SeekBar.OnSeekBarChangeListener l)
        {
            mAnotherListener = l;
        }
        
        /**
         * We return TRUE if user action is allowed. disallowed user actions
         * quickly snap this control to the other seekbar.
         *
         * @param seekBar
         */
        private boolean isLegalMove(SeekBar seekBar)
        {
            // if we haven't been hooked up yet then everything is ok.
            return mOtherSeekBar == null
                    // we're the maximum thumb _and_ we're bigger than our slider's min
                    || (mIsMax
                            && mOtherSeekBar.getProgress() <= seekBar.getProgress())
                    // we're the minimum thumb _and_ we're smaller than our slider's max
                    || (!mIsMax
                            && mOtherSeekBar.getProgress() >= seekBar.getProgress());
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // The label is updated before the legality check, so a rejected value is shown only
            // until the snap below replaces it.
            final ZoomLevelDrawable zoomLevel = (ZoomLevelDrawable) getDrawable(1);
            zoomLevel.progressChanged(progress);
            if (!isLegalMove(seekBar))
            {
                // setProgress fires this method again with the other slider's value, which is
                // legal because the two are equal, so the listener hears the snapped level and
                // never the rejected one. E.g. min dragged to 10 while max sits at 7: min snaps to
                // 7 and the listener gets 8.
                seekBar.setProgress(mOtherSeekBar.getProgress());
            }
            else
            {
                if (mAnotherListener != null)
                {
                    // The listener receives the zoom level (progress + 1), not raw progress; the
                    // seekBar argument, whose id is MIN_ZOOM_ID or MAX_ZOOM_ID, tells which end
                    // moved.
                    mAnotherListener.onProgressChanged(seekBar, progress + 1, fromUser);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            if (mAnotherListener != null)
            {
                mAnotherListener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            if (mAnotherListener != null)
            {
                mAnotherListener.onStopTrackingTouch(seekBar);
            }
        }        
    };
    
    /**
     * Grid of NUM_TILES_HORIZ by NUM_TILES_VERT square tiles used as the chooser's background.
     */
    static class GridBackground extends Drawable
    {
        private int mLeftRightPadding;
        
        private Paint mPaint;

        GridBackground(Context context, int leftRightPadding)
        {
            this.mLeftRightPadding = leftRightPadding;
            mPaint = new Paint();
            mPaint.setColor(context.getResources().getColor(R.color.grid));
        }
        
        @Override
        public void setBounds(Rect r)
        {
            super.setBounds(r);
            Thread.dumpStack();
        }

        @Override
        public void draw(Canvas canvas)
        {
            final Rect bounds = getBounds();
            // The tile size is the smaller of the per-tile width (after padding) and the per-tile
            // height, so tiles stay square. E.g. width 330, padding 15, height 80: (330 - 30) / 15
            // = 20 and 80 / 5 = 16, so the tiles are 16.
            final int tileWidth = (bounds.width() - 2 * mLeftRightPadding) / NUM_TILES_HORIZ;
            final int tileHeight = bounds.height() / NUM_TILES_VERT;
            final int tileSize = Math.min(tileWidth, tileHeight);
            
            // horizontal lines
            for (int line = 1; line < ZoomChooser.NUM_TILES_VERT; ++line)
            {
                canvas.drawLine(mLeftRightPadding, line * tileSize,
                        tileSize * NUM_TILES_HORIZ + mLeftRightPadding, line * tileSize,
                        mPaint);
            }

            // vertical lines
            for (int line = 0; line < NUM_TILES_HORIZ + 1; ++line)
            {
                canvas.drawLine(line * tileSize + mLeftRightPadding, 0,
                        line * tileSize + mLeftRightPadding, tileSize * NUM_TILES_VERT,
                        mPaint);
            }
        }

        @Override
        public int getOpacity()
        {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha)
        {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf)
        {
            mPaint.setColorFilter(cf);
        }
    }
    
    public ZoomChooser(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The min thumb is built first because its intrinsic width sets mHalfControlWidth, which
        // buildSlider reads for padding and thumb offset.
        mMinZoomThumb = new ThumbControl(context, false);
        mHalfControlWidth = mMinZoomThumb.getIntrinsicWidth() / 2;
        Log.d(TAG, "control width: " + mHalfControlWidth);
        
        // min slider
        mMinZoomSlider = buildSlider(context, attrs, mMinZoomThumb);
        mMinZoomSlider.setId(MIN_ZOOM_ID);
        mMinZoomSlider.setProgress(0);
        LayoutParams minParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        minParams.topMargin = 6;
        addView(mMinZoomSlider, minParams);
        
        // max slider
        mMaxZoomThumb = new ThumbControl(context, true);
        mMaxZoomSlider = buildSlider(context, attrs, mMaxZoomThumb);
        mMaxZoomSlider.setId(MAX_ZOOM_ID);
        mMaxZoomSlider.setProgress(NUM_TILES_HORIZ);
        
        // The thumbs are linked only after both initial progresses are set; linking earlier would
        // snap the max slider's initial setting.
        mMinZoomThumb.setOtherSeekBar(mMaxZoomSlider);
        mMaxZoomThumb.setOtherSeekBar(mMinZoomSlider);
        
        LayoutParams maxParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mMaxZoomSlider, maxParams);
        
        // Background grid.
        mGridBackground = new GridBackground(context, mHalfControlWidth);
        setBackgroundDrawable(mGridBackground);
        setWillNotDraw(false);
    }
    
    public ZoomChooser(Context context)
    {
        this(context, null);
    }

    private SeekBar buildSlider(Context context, AttributeSet attrs, ThumbControl thumb)
    {
        Log.d(TAG, "thumb size: " + thumb.getIntrinsicWidth());
        // Both sliders receive the same attrs, so XML attributes given to the chooser apply to
        // each SeekBar.
        final SeekBar slider = new SeekBar(context, attrs);
        slider.setOnSeekBarChangeListener(thumb);
        // A max of 15 gives 16 positions, i.e. levels 1 to 16.
        slider.setMax(NUM_TILES_HORIZ);
        slider.setPadding(mHalfControlWidth, 0, mHalfControlWidth, 0);
        slider.setProgressDrawable(
                new ColorDrawable(android.R.color.transparent));
        slider.setThumb(thumb);
        // Offsetting by half the thumb width lets the thumb centre reach the ends of the padded
        // track.
        slider.setThumbOffset(mHalfControlWidth);
        
        return slider;
    }
    
    /**
     * @return the current minimum zoom level.
     */
    public int getMinimumZoom()
    {
        return mMinZoomSlider.getProgress() + 1;
    }
    
    /**
     * @return the current maximum zoom level.
     */
    public int getMaximumZoom()
    {
        return mMaxZoomSlider.getProgress() + 1;
    }
    
    /**
     * This goes through the same listener path as a drag (fromUser false), so a minimum above the
     * current maximum is snapped to it.
     */
    public void setMinimumZoom(int min)
    {
        mMinZoomSlider.setProgress(min - 1);
    }
    
    public void setMaximumZoom(int max)
    {
        mMaxZoomSlider.setProgress(max - 1);
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        mMinZoomSlider.setEnabled(enabled);
        mMaxZoomSlider.setEnabled(enabled);
    }
    
    /**
     * One listener serves both sliders; it tells them apart by the SeekBar passed in.
     */
    public void setZoomListener(final SeekBar.OnSeekBarChangeListener listener)
    {
        mMinZoomThumb.setZoomListener(listener);
        mMaxZoomThumb.setZoomListener(listener);
    }
    
    @Override
    protected int getSuggestedMinimumHeight()
    {
        return 40;
    }
    
    @Override
    protected int getSuggestedMinimumWidth()
    {
        // Room for one full thumb plus 120 pixels of track.
        return mHalfControlWidth * 2 + 120;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthPadding = mHalfControlWidth * 2;
        // Rounds the width down to a whole number of cells plus thumb padding, e.g. width 340 and
        // half thumb 10: (340 - 20) / 15 = 21, width = max(140, 315 + 20) = 335, and the height
        // computed below = max(40, 315) = 315, before LinearLayout's own measuring runs.
        final int cellWidth = (widthMeasureSize - widthPadding) / NUM_TILES_HORIZ;
        final int widthSize = Math.max(getSuggestedMinimumWidth(),
                cellWidth * NUM_TILES_HORIZ + widthPadding);

        final int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "measureHeight: " + heightMeasureSize);
        final int heightSize = Math.max(getSuggestedMinimumHeight(),
                    cellWidth * NUM_TILES_HORIZ);
        
        setMeasuredDimension(widthSize, heightSize);
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        Log.d(TAG, "onLayout: " + l + ", " + t + ", " + r + "," + b);
        super.onLayout(changed, l, t, r, b);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        Log.d(TAG, "size changed to " + w + "x" + h);
        // w and h are divided as ints before the float conversion, e.g. 335x315 gives 22 and 63,
        // so mTileSize is 22.0.
        final float widthTileSize = w / ZoomChooser.NUM_TILES_HORIZ;
        final float heightTileSize = h / ZoomChooser.NUM_TILES_VERT;
        this.mTileSize = Math.min(widthTileSize, heightTileSize);
        Log.d(TAG, "tile size = " + this.mTileSize);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private GridBackground mGridBackground;
    private float mTileSize = -1;
    private float mLastX;
    private SeekBar mMinZoomSlider;
    private SeekBar mMaxZoomSlider;
    private ThumbControl mMinZoomThumb;
    private ThumbControl mMaxZoomThumb;
    private int mHalfControlWidth;
    
    private static final String TAG = "ZoomChooser";
    private static final int NUM_TILES_HORIZ = 15;
    private static final int NUM_TILES_VERT = 5;
    
    /**
     * Minimum square size.
     */
    private static final int MIN_DESIRED_TILE_SIZE = 8;
    private static final int MIN_ZOOM_ID = 400362;
    private static final int MAX_ZOOM_ID = 400363;
}
