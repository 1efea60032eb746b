/*
 * Banner image loader backed by Glide. It stretches each image to fill its view with FIT_XY and
 * loads the path object through its string form.
 */
package com.weldevel.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 轮播图的 Glide 图片加载（path 为图片地址）
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(String.valueOf(path)).into(imageView);
    }
}
