/*
 * Draws a compass needle centred in the view: a red triangle toward north and a white one toward
 * south. setDirection stores the heading and invalidates the view. onDraw then rotates the canvas
 * against that heading, so the red tip keeps pointing north as the device turns.
 */
package com.zenvevia.amp.lib.map.gps_map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass rose whose needle points north.
 */
public class Rose extends View {
    private final Paint northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint southPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int direction;

    public Rose(Context context, AttributeSet attrs) {
        super(context, attrs);
        northPaint.setColor(Color.RED);
        southPaint.setColor(Color.WHITE);
    }

    /**
     * @param direction the device's heading in degrees clockwise from north
     */
    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The needle reaches the shorter half-dimension, so it fits a view that is not square.
        // Each triangle's base is half that radius wide.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        canvas.save();
        // Rotating by minus the heading means that at 90 degrees (facing east) north is drawn to
        // the left.
        canvas.rotate(-direction, cx, cy);
        Path north = new Path();
        north.moveTo(cx, cy - r);
        north.lineTo(cx - r / 4, cy);
        north.lineTo(cx + r / 4, cy);
        north.close();
        canvas.drawPath(north, northPaint);
        Path south = new Path();
        south.moveTo(cx, cy + r);
        south.lineTo(cx - r / 4, cy);
        south.lineTo(cx + r / 4, cy);
        south.close();
        canvas.drawPath(south, southPaint);
        // Restoring the canvas undoes the rotation for anything drawn after this view.
        canvas.restore();
    }
}
