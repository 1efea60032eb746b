/*
 * A full-screen pager of images loaded with Glide from a list of URLs, opened through
 * startImagePagerActivity with a start position and an optional size. Pages are plain ImageViews
 * created on demand and removed when the pager drops them. A text indicator shows "current/total",
 * and tapping any image closes the viewer.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右滑动查看动态里的图片
 */
public class ImagePagerActivity extends BaseActivity {

    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private ViewPager viewPager;
    private TextView tvIndicator;
    private List<String> imgUrls = new ArrayList<>();
    private ImageSize imageSize;

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra accepts only that type;
     * imageSize may be null.
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);

        List<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing list keeps the empty default, so the pager has zero pages and the indicator
        // reads "1/0".
        if (urls != null) {
            imgUrls = urls;
        }
        // A null size makes each page fill the pager.
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);

        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // showIndicator is also called directly because no page-change event fires when the start
        // position is already the current item, e.g. 0.
        viewPager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // One-based for display: position 0 with 3 URLs shows "1/3".
        tvIndicator.setText((position + 1) + "/" + imgUrls.size());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (imageSize != null) {
                width = imageSize.getWidth();
                height = imageSize.getHeight();
            }
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide loads asynchronously, so the view is added and returned before the image
            // appears.
            Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view that instantiateItem added keeps only the pages the pager holds
            // inside the container.
            container.removeView((View) object);
        }
    }

    /**
     * 图片显示的宽高 (像素或 ViewGroup.LayoutParams 的常量)
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
