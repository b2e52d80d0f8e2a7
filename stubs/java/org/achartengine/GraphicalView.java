// Stand-in for achartengine's GraphicalView (achartengine is not served by a registry): draws each series as a line scaled to the view.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        setMinimumHeight((int) (150 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Draws only the chart title, a bottom line and each series scaled to its own minimum and
     * maximum, with none of the axes, labels or legend that achartengine's line chart draws by
     * default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        paint.setColor(Color.GRAY);
        if (renderer.getChartTitle() != null) {
            canvas.drawText(renderer.getChartTitle(), 0, textSize, paint);
        }
        float top = textSize * 1.5f;
        float height = getHeight() - top;
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            double xRange = Math.max(series.getMaxX() - series.getMinX(), 1e-9);
            double yRange = Math.max(series.getMaxY() - series.getMinY(), 1e-9);
            for (int i = 1; i < series.getItemCount(); i++) {
                canvas.drawLine(
                        (float) ((series.getX(i - 1) - series.getMinX()) / xRange * getWidth()),
                        top + (float) ((series.getMaxY() - series.getY(i - 1)) / yRange * height),
                        (float) ((series.getX(i) - series.getMinX()) / xRange * getWidth()),
                        top + (float) ((series.getMaxY() - series.getY(i)) / yRange * height),
                        paint);
            }
        }
    }
}
