/*
 * Builds an AChartEngine line chart of a track's speed. There is one blue series whose x is
 * minutes since the track's start time and whose y is speed in miles per hour. Each execute call
 * builds a new view.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.content.Context;
import android.graphics.Color;

import com.zenvevia.amp.lib.DistanceConverter;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Line chart of a track's speed (mph) over the minutes since its start. Points recorded without a
 * speed (-1) are left out.
 */
public class SpeedChart {
	private Track track;

	public SpeedChart(Track track) {
		this.track = track;
	}

	public GraphicalView execute(Context context) {
		XYSeries series = new XYSeries("Speed");
		long start = track.getStartTime().getTimeInMillis();
		// A track whose points all lack a speed, or that has no points, gives an empty series.
		for (TrackPoint tp : track.getPoints()) {
			if (tp.getSpeed() >= 0) {
				// A point 90,000 ms after the start sits at x = 1.5. The per-second speed
				// converted by toMiles is multiplied by 3600 to give miles per hour, so a toMiles
				// result of 0.01 plots as 36.
				series.add((tp.getTime().getTime() - start) / 60000.0, DistanceConverter.toMiles(tp.getSpeed()) * 3600);
			}
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(Color.BLUE);
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.addSeriesRenderer(seriesRenderer);
		renderer.setChartTitle("Speed (mph)");
		return ChartFactory.getLineChartView(context, dataset, renderer);
	}
}
