/*
 * Wraps Universal-Image-Loader. initImageLoad makes sure the shared ImageLoader is initialised and
 * pairs it with display options in a two-element array, and loadImage unpacks that array to show a
 * URL in an ImageView.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Universal-Image-Loader 的封装：initImageLoad 返回 {ImageLoader, DisplayImageOptions}，交给 loadImage 使用
 */
public class ImageLoadUtils {

    /**
     * @param roundPx 圆角半径（像素），0 为直角
     */
    public static Object[] initImageLoad(Context context, int roundPx) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so only the first call initialises it, using
        // the application context.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha; a negative roundPx also
        // gives square corners.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(roundPx > 0 ? new RoundedBitmapDisplayer(roundPx) : new SimpleBitmapDisplayer())
                .build();
        return new Object[]{imageLoader, options};
    }

    public static void loadImage(Object[] imageLoadObj, String url, ImageView imageView) {
        // Index 0 must hold the ImageLoader and index 1 the options, as initImageLoad builds them;
        // any other array fails these casts.
        ImageLoader imageLoader = (ImageLoader) imageLoadObj[0];
        DisplayImageOptions options = (DisplayImageOptions) imageLoadObj[1];
        imageLoader.displayImage(url, imageView, options);
    }
}
