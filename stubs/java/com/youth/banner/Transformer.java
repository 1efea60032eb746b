/* Stand-in for the youth Banner library's Transformer: the page-transformer classes the app passes to
   Banner.setBannerAnimation (only Default, which leaves pages as they are). */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * 默认切换效果：普通横向滑动，不做额外变换
     */
    public static class DefaultTransformer implements ViewPager.PageTransformer {

        public DefaultTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
        }
    }
}
