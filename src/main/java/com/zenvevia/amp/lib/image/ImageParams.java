/*
 * Holds a requested display size and a disk-cache flag, and builds Universal Image Loader
 * DisplayImageOptions from them. Images are always cached in memory, disk caching follows the
 * flag, and scaling is exact only when both sides are given.
 */
package com.zenvevia.amp.lib.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options for an image shown at a given size (a height of -1: any height).
 */
public class ImageParams {
    private final int width;
    private final int height;
    private final boolean cacheOnDisk;

    public ImageParams(int width, int height, boolean cacheOnDisk) {
        this.width = width;
        this.height = height;
        this.cacheOnDisk = cacheOnDisk;
    }

    public DisplayImageOptions createNewOptions() {
        // Example: (200, 150) gives EXACTLY, while (200, -1) or (0, 150) gives
        // IN_SAMPLE_POWER_OF_2, so the loader subsamples by powers of two instead.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(cacheOnDisk)
                .imageScaleType(width > 0 && height > 0 ? ImageScaleType.EXACTLY : ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }
}
