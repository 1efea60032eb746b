/*
 * Shows the user's stored point total as an animated ring with a counter and a rank label.
 * initView reads the "PTNADDUP" preference and turns it into two values: a rank label with tiers
 * at 500 and 1000, and a ring fraction in steps of 100. animate then drives the ring's "progress"
 * property. Each frame also rescales the counter so it ends at the point total.
 */
package com.weldevel.mjsq;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.util.PrefrenceUtils;
import com.weldevel.widget.HoloCircularProgressBar;

public class PtnActivity extends BaseActivity {

	ImageView ivBack;
	TextView tv_num;
	private String userPtn;
	private double points;
	HoloCircularProgressBar holoCircularProgressBar;
	private String type;
	/**
	 * Fraction of the full ring to fill, from 0 to 1, chosen from points in initView.
	 */
	float integral = 0.2f;
	private ObjectAnimator mProgressBarAnimator;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptn);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.regis_back);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_num = (TextView) findViewById(R.id.tv_integral_num);

		holoCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);

		userPtn = PrefrenceUtils.getStringUser("PTNADDUP",this);
		// With no points the ring target is 0 and type stays unset, so no rank label is computed.
		if(userPtn.equals("") || userPtn.equals("0")){
			integral = 0f;
		}else{
			points=Double.valueOf(userPtn);
			// Rank tiers use 500 and 1000 as limits, separate from the 100-point ring steps below.
			if(points>=0&&points<=500){
				type = " 开门小白";
			}else if(points>500&&points<=1000){
				type = " 开门学徒";
			}else{
				type = " 开门大师";
			}

			// For example, 250 points gives 0.6; any value from 400 up fills the whole ring.
			if(points>0&&points<100){
				integral = 0.2f;
			}else if(points>=100&&points<200){
				integral = 0.4f;
			}else if(points>=200&&points<300){
				integral = 0.6f;
			}else if(points>=300&&points<400){
				integral = 0.8f;
			}else if(points>=400){
				integral = 1.0f;
			}
		}


		animate(holoCircularProgressBar, null, integral, 1000);

	}

	/**
	 * ProgressBar设置动画
	 *
	 * @param progressBar
	 *            指定需要添加动画的ProgressBar
	 * @param listener
	 *            动画监听器
	 * @param progress
	 *            指定将动画的动态设置为progress
	 */
	private void animate(final HoloCircularProgressBar progressBar,
						 final Animator.AnimatorListener listener, final float progress, final int duration) {
		// ObjectAnimator calls the bar's setProgress through the "progress" property name, ending
		// at the given fraction.
		mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
		mProgressBarAnimator.setDuration(duration);

		mProgressBarAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(final Animator animation) {
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				progressBar.setProgress(progress);
				// The rank label is shown only after the animation ends.
				holoCircularProgressBar.setThumbStrokeText(type);


			}

			@Override
			public void onAnimationRepeat(final Animator animation) {
			}

			@Override
			public void onAnimationStart(final Animator animation) {
			}
		});
		if (listener != null) {
			mProgressBarAnimator.addListener(listener);
		}
		mProgressBarAnimator.reverse();

		mProgressBarAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {

						progressBar.setProgress((Float) animation
								.getAnimatedValue());


						// Dividing by integral maps the ring fraction back to points: with 250
						// points and integral 0.6, a frame at 0.3 shows 125, and the last frame
						// shows 250.
						tv_num.setText(""+(int)((Float) animation
								.getAnimatedValue()/integral*points));
					}

				});
		mProgressBarAnimator.start();

	}

}
