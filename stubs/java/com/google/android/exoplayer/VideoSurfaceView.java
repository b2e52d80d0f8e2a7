// Stand-in for ExoPlayer's VideoSurfaceView: a SurfaceView that keeps the video's width/height
// ratio when it is measured.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {
	private float videoAspectRatio;

	public VideoSurfaceView(Context context) {
		super(context);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoWidthHeightRatio(float widthHeightRatio) {
		if (videoAspectRatio != widthHeightRatio) {
			videoAspectRatio = widthHeightRatio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Unlike ExoPlayer's own view, which leaves a deformation under 1% alone, this stub trims
		// any mismatch.
		if (videoAspectRatio != 0 && width > 0 && height > 0) {
			if (width > height * videoAspectRatio) {
				width = (int) (height * videoAspectRatio);
			} else {
				height = (int) (width / videoAspectRatio);
			}
		}
		setMeasuredDimension(width, height);
	}
}
