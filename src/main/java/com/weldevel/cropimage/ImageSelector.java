/*
 * Entry point that launches the picker activity for result under the config's request code; a null
 * config starts nothing.
 */
package com.weldevel.cropimage;

import android.app.Activity;

/**
 * 打开图片选择器，结果以 ArrayList&lt;String&gt;（图片路径）放在 "select_result" 中经 onActivityResult 返回
 */
public class ImageSelector {

    /**
     * Intent extra key for the chosen paths.
     */
    public static final String EXTRA_RESULT = "select_result";

    public static void open(Activity activity, ImageConfig config) {
        if (config == null) {
            return;
        }
        ImageSelectorActivity.startActivity(activity, config.getRequestCode(), config);
    }
}
