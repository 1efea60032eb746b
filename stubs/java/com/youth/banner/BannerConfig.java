/* Stand-in for the youth Banner library's BannerConfig: the indicator style constant the app passes to
   Banner.setBannerStyle. */
package com.youth.banner;

public class BannerConfig {

    /**
     * 圆点指示器
     */
    public static final int CIRCLE_INDICATOR = 1;
}
