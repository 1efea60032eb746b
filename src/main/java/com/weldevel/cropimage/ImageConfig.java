/*
 * Immutable option set for the image picker, built by the nested Builder and read through getters
 * by the picker activity. The Builder starts from defaults, and each setter returns the builder
 * for chaining. build copies every field into a new instance. The path list is kept by reference,
 * not copied, so the picker's write-back on submit and the container's delete buttons change the
 * caller's own list. The config also carries a LinearLayout from the calling screen and the
 * caller-supplied image loader.
 */
package com.weldevel.cropimage;

import android.graphics.Color;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 图片选择器配置，通过 Builder 链式设置后 build()，再交给 ImageSelector.open
 */
public class ImageConfig {

    /**
     * Used for both grid thumbnails and container previews; when null, images are not drawn.
     */
    private final ImageLoader imageLoader;

    private final int steepToolBarColor;
    private final int titleBgColor;
    private final int titleSubmitTextColor;
    private final int titleTextColor;

    /**
     * When false, one tap selects and submits at once and the submit button is hidden.
     */
    private final boolean mutiSelect;
    /**
     * Limit for multi-select, also deciding whether the container shows an add cell.
     */
    private final int maxSize;

    /**
     * Puts a camera cell at grid position 0, shifting image positions by one.
     */
    private final boolean showCamera;

    /**
     * Crop applies only in single-select mode.
     */
    private final boolean crop;
    /**
     * Aspect values below 1 are raised to 1 when cropping.
     */
    private final int aspectX;
    private final int aspectY;
    /**
     * Exact pixel size of the cropped output.
     */
    private final int outputX;
    private final int outputY;

    /**
     * Same list object the Builder was given; the picker clears and refills it on submit.
     */
    private final ArrayList<String> pathList;

    /**
     * Relative path under external storage; null falls back to /temp in the picker.
     */
    private final String filePath;

    /**
     * Passed to startActivityForResult so the caller can match the result.
     */
    private final int requestCode;

    /**
     * Optional layout of the calling screen that receives previews after submit.
     */
    private final LinearLayout container;
    /**
     * Values below 1 are treated as 1 when laying out the container.
     */
    private final int rowImageCount;
    private final boolean containerDelete;

    /**
     * Later builder changes do not affect this instance, except through the shared pathList
     * contents.
     */
    private ImageConfig(Builder builder) {
        this.imageLoader = builder.imageLoader;
        this.steepToolBarColor = builder.steepToolBarColor;
        this.titleBgColor = builder.titleBgColor;
        this.titleSubmitTextColor = builder.titleSubmitTextColor;
        this.titleTextColor = builder.titleTextColor;
        this.mutiSelect = builder.mutiSelect;
        this.maxSize = builder.maxSize;
        this.showCamera = builder.showCamera;
        this.crop = builder.crop;
        this.aspectX = builder.aspectX;
        this.aspectY = builder.aspectY;
        this.outputX = builder.outputX;
        this.outputY = builder.outputY;
        this.pathList = builder.pathList;
        this.filePath = builder.filePath;
        this.requestCode = builder.requestCode;
        this.container = builder.container;
        this.rowImageCount = builder.rowImageCount;
        this.containerDelete = builder.containerDelete;
    }

    /**
     * Defaults: black status and title bars, white texts, multi-select up to 9, no camera, no crop
     * (1:1 at 500x500 when enabled), /temp directory, request code 1002, and four images per row
     * without delete buttons.
     */
    public static class Builder {

        private ImageLoader imageLoader;

        private int steepToolBarColor = Color.BLACK;
        private int titleBgColor = Color.BLACK;
        private int titleSubmitTextColor = Color.WHITE;
        private int titleTextColor = Color.WHITE;

        private boolean mutiSelect = true;
        private int maxSize = 9;

        private boolean showCamera = false;

        private boolean crop = false;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 500;
        private int outputY = 500;

        /**
         * A fresh list per builder, so configs without pathList still get the selection written
         * back.
         */
        private ArrayList<String> pathList = new ArrayList<String>();

        private String filePath = "/temp";

        private int requestCode = 1002;

        private LinearLayout container;
        private int rowImageCount = 4;
        private boolean containerDelete = false;

        /**
         * The loader is the only required argument.
         */
        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /**
         * 状态栏颜色
         */
        public Builder steepToolBarColor(int steepToolBarColor) {
            this.steepToolBarColor = steepToolBarColor;
            return this;
        }

        /**
         * 标题栏背景颜色
         */
        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        /**
         * 完成按钮文字颜色
         */
        public Builder titleSubmitTextColor(int titleSubmitTextColor) {
            this.titleSubmitTextColor = titleSubmitTextColor;
            return this;
        }

        /**
         * 标题文字颜色
         */
        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /**
         * 多选
         */
        public Builder mutiSelect() {
            this.mutiSelect = true;
            return this;
        }

        /**
         * 单选
         */
        public Builder singleSelect() {
            this.mutiSelect = false;
            return this;
        }

        /**
         * 多选时最多可选的张数
         */
        public Builder mutiSelectMaxSize(int maxSize) {
            // Not range-checked; with 0, every further selection only shows the limit toast.
            this.maxSize = maxSize;
            return this;
        }

        /**
         * 选择完成后把图片显示在 container 中，每行 rowImageCount 张，isDelete 为 true 时每张可删除
         */
        public Builder setContainer(LinearLayout container, int rowImageCount, boolean isDelete) {
            this.container = container;
            this.rowImageCount = rowImageCount;
            this.containerDelete = isDelete;
            return this;
        }

        /**
         * 已经选择过的图片
         */
        public Builder pathList(ArrayList<String> pathList) {
            // Kept as is and overwritten with the result on submit; null disables both
            // preselection and write-back.
            this.pathList = pathList;
            return this;
        }

        /**
         * 拍照、裁剪后图片的存放目录（外部存储下的相对路径）
         */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * 显示拍照入口
         */
        public Builder showCamera() {
            this.showCamera = true;
            return this;
        }

        /**
         * 单选后按比例 aspectX:aspectY 居中裁剪，并缩放为 outputX * outputY
         */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            // Takes effect only with singleSelect, because the picker crops only a lone path in
            // single mode.
            this.crop = true;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getSteepToolBarColor() {
        return steepToolBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public int getRowImageCount() {
        return rowImageCount;
    }

    public boolean isContainerDelete() {
        return containerDelete;
    }
}
