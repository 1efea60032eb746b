/*
 * Implements the crop-image module's ImageLoader by loading the path with Glide, center-cropped to
 * fill the target view.
 */
package com.weldevel.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldevel.cropimage.ImageLoader;

/**
 * 图片选择器使用的 Glide 图片加载
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
