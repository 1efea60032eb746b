/*
 * A text view that counts down to a fixed end moment and shows the time left, rounded up to whole
 * seconds. start records the end on the elapsed-realtime clock and posts mTickRunnable. Each tick
 * works out the remainder from that clock instead of counting ticks, so a late post does not make
 * the display drift. isRunning gates every tick, and both stop and detaching from the window
 * remove the pending post.
 */
package com.weldevel.mjsq.view.downview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件：start(毫秒) 后每秒刷新剩余时间（mm:ss，满一小时显示 HH:mm:ss），
 * 到 0 时回调 OnCountdownEndListener；stop() 停止计时
 */
public class CountdownView extends TextView {

    private static final long INTERVAL = 1000;

    /**
     * 结束时刻（SystemClock.elapsedRealtime 时间基准）
     */
    private long mEndTime;

    private boolean isRunning = false;

    private OnCountdownEndListener onCountdownEndListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) {
                return;
            }
            long remain = mEndTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                isRunning = false;
                showTime(0);
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            showTime(remain);
            // 对齐到下一个整秒
            long delay = remain % INTERVAL;
            postDelayed(this, delay == 0 ? INTERVAL : delay);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时
     *
     * @param millisecond 倒计时时长（毫秒）
     */
    public void start(long millisecond) {
        // Any earlier tick chain is cancelled first, so calling start twice never leaves two
        // chains running at once.
        removeCallbacks(mTickRunnable);
        if (millisecond <= 0) {
            return;
        }
        // elapsedRealtime does not change when the user changes the wall clock, so moving the
        // clock does not shift the end moment.
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        isRunning = true;
        showTime(millisecond);
        long delay = millisecond % INTERVAL;
        postDelayed(mTickRunnable, delay == 0 ? INTERVAL : delay);
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        isRunning = false;
        removeCallbacks(mTickRunnable);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    private void showTime(long millisecond) {
        // Ceiling division, so 1001 ms counts as 2 s and 00:00 appears only at the end. 3,600,000
        // ms gives 01:00:00 and 3,599,000 ms gives 59:59.
        long totalSeconds = (millisecond + INTERVAL - 1) / INTERVAL;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTickRunnable);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
