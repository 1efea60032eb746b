/*
 * Only defines the click callback for a carousel image, which reports its position and view.
 */
package com.weldevel.mjsq.base;

import android.view.View;

/**
 * 广告轮播；只保留图片点击回调接口
 */
public class ImageCycleView {

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }
}
