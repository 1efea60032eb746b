/*
 * Same sequential calling as its parent, but always by video.
 */
package com.weldevel.chad4;

/**
 * 户户通视频通话：与语音通话相同的呼叫顺序，以视频方式呼叫
 */
public class VideoConverseActivity extends AudioConverseActivity {

    @Override
    protected boolean isVideo() {
        return true;
    }
}
