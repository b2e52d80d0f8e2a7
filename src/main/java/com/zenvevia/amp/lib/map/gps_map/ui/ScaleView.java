/*
 * Draws a map scale bar along the bottom of the view, with its label above it. From the latitude
 * span set through setLatScale and the root view's height, it works out feet per pixel. It then
 * picks the largest preset step whose bar fits the view's width. onDraw and getScaleText each
 * recompute the step, so they agree only while the sizes stay the same between calls.
 */
package com.zenvevia.amp.lib.map.gps_map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvevia.amp.lib.DistanceConverter;

import java.text.DecimalFormat;

/**
 * The scale bar of the map: the longest round distance, in feet or miles, that fits in the view.
 */
public class ScaleView extends View {
    /**
     * Approximate length of one degree of latitude, applied to the vertical span whatever the
     * longitude.
     */
    private static final double METERS_PER_DEGREE_LATITUDE = 111320;
    private static final double FEET_PER_MILE = 5280;
    /**
     * Candidate bar lengths in feet, in ascending order. getScaleFeet relies on this order,
     * because each later step that fits overwrites an earlier one.
     */
    private static final double[] STEPS_FEET = {50, 100, 200, 500, 1000, 2000, 0.5 * FEET_PER_MILE, FEET_PER_MILE,
            2 * FEET_PER_MILE, 5 * FEET_PER_MILE, 10 * FEET_PER_MILE, 20 * FEET_PER_MILE, 50 * FEET_PER_MILE,
            100 * FEET_PER_MILE, 200 * FEET_PER_MILE, 500 * FEET_PER_MILE, 1000 * FEET_PER_MILE};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int latScale;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3);
        paint.setTextSize(24);
    }

    /**
     * @param latScale the latitude span the map shows from top to bottom, in millionths of a degree
     */
    public void setLatScale(int latScale) {
        this.latScale = latScale;
        invalidate();
    }

    /**
     * @return the label of the bar, or "" when no step fits
     */
    public String getScaleText() {
        double feet = getScaleFeet();
        if (feet == 0) {
            return "";
        }
        // Steps under half a mile are shown in feet, the rest in miles with at most one decimal:
        // 1000 shows as "1000 ft", 2640 as "0.5 mi".
        return feet < FEET_PER_MILE / 2 ? (int) feet + " ft" : new DecimalFormat("#.#").format(feet / FEET_PER_MILE) + " mi";
    }

    private double getScaleFeet() {
        double feetPerPixel = getFeetPerPixel();
        double scale = 0;
        for (double step : STEPS_FEET) {
            // With 3.65 ft per pixel and a 300-pixel width, 1000 ft needs 274 px and fits while
            // 2000 ft needs 548, so 1000 is chosen. With zero feet per pixel (no span set), no
            // step is chosen.
            if (feetPerPixel > 0 && step / feetPerPixel <= getWidth()) {
                scale = step;
            }
        }
        return scale;
    }

    private double getFeetPerPixel() {
        // Takes the root view's height as the map height, falling back to the screen height while
        // the root is still 0 high before layout.
        int mapHeight = getRootView().getHeight() > 0 ? getRootView().getHeight() : getResources().getDisplayMetrics().heightPixels;
        // A latScale of 10000 is 0.01 degrees, 1113.2 m. toFeet converts that value, and it is
        // divided by the map height in pixels.
        return DistanceConverter.toFeet(latScale / 1e6 * METERS_PER_DEGREE_LATITUDE) / mapHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double feet = getScaleFeet();
        if (feet == 0) {
            return;
        }
        // Converts the chosen step back to pixels, so the bar is never wider than the view.
        float length = (float) (feet / getFeetPerPixel());
        // The line sits one stroke width above the bottom, and the label two stroke widths above
        // the line.
        float y = getHeight() - paint.getStrokeWidth();
        canvas.drawLine(0, y, length, y, paint);
        canvas.drawText(getScaleText(), 0, y - 2 * paint.getStrokeWidth(), paint);
    }
}
