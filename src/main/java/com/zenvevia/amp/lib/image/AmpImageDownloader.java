/*
 * Image downloader for the image loader that behaves just as BaseImageDownloader, built from an
 * Android context.
 */
package com.zenvevia.amp.lib.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The image loader's downloader.
 */
public class AmpImageDownloader extends BaseImageDownloader {

    public AmpImageDownloader(Context context) {
        super(context);
    }
}
