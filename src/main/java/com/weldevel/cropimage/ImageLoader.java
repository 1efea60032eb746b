/*
 * Pluggable drawer the picker calls to show an image file path in an ImageView.
 */
package com.weldevel.cropimage;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片选择器的图片加载接口，由调用方提供实现（如 GlideLoader）
 */
public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);

}
