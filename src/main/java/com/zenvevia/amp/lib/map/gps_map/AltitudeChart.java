/*
 * Builds an AChartEngine line chart view from a track, with one red series. The x value is the
 * minutes since the track's start time and the y value is each point's altitude as stored.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.content.Context;
import android.graphics.Color;

import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Line chart of a track's altitude (feet) over the minutes since its start.
 */
public class AltitudeChart {
	private Track track;

	public AltitudeChart(Track track) {
		this.track = track;
	}

	public GraphicalView execute(Context context) {
		XYSeries series = new XYSeries("Altitude");
		long start = track.getStartTime().getTimeInMillis();
		for (TrackPoint tp : track.getPoints()) {
			// Turns each point's offset from the start into fractional minutes. A point 90,000 ms
			// after the start plots at x = 1.5, and a point timed before the start gets a negative
			// x.
			series.add((tp.getTime().getTime() - start) / 60000.0, tp.getAltitude());
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(Color.RED);
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.addSeriesRenderer(seriesRenderer);
		renderer.setChartTitle("Altitude (ft)");
		return ChartFactory.getLineChartView(context, dataset, renderer);
	}
}
