/*
 * Places a call through the UCS SDK, trying numbers from the stored PHONE_ARRAY one by one,
 * starting at the stored CALL_HUHU_COUNT index. onCreate reads the intent and preferences and
 * registers this screen as call-state listener. It then dials at once if the service is connected;
 * otherwise it connects with the stored login token and dials from onLogin. Each unanswered
 * hang-up advances and saves the index, then dials the next number; after an answer, the next
 * hang-up closes the screen.
 */
package com.weldevel.chad4;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.util.PrefrenceUtils;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSService;
import com.yzx.listener.CallStateListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

/**
 * 户户通通话：依次呼叫 PHONE_ARRAY 里的号码（CALL_HUHU_COUNT 为当前第几个），
 * 有人接听即通话，都无人接听时结束；CALL_TYPE_HUHU 为 "2" 时是视频呼叫
 */
public class AudioConverseActivity extends BaseActivity implements View.OnClickListener, CallStateListener, ILoginListener {

    private TextView tvName;
    private TextView tvState;
    private String userId;
    private String housingInfo;
    private String[] phones;
    /**
     * Index into phones of the number being called; read from and written back to CALL_HUHU_COUNT,
     * so a later start begins where this one stopped.
     */
    private int count = 0;
    private String callId;
    /**
     * Decides whether a hang-up closes the screen or moves on to the next number.
     */
    private boolean answered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converse);
        tvName = (TextView) findViewById(R.id.tv_converse_name);
        tvState = (TextView) findViewById(R.id.tv_converse_state);
        findViewById(R.id.iv_hangup).setOnClickListener(this);

        Intent intent = getIntent();
        tvName.setText(intent.getStringExtra("userName"));
        userId = intent.getStringExtra("userId");
        housingInfo = intent.getStringExtra("HOUSINGINFO");

        // Numbers are separated by a literal '|', escaped because split takes a regex; "a|b|c"
        // gives three entries tried in order.
        phones = PrefrenceUtils.getStringUser("PHONE_ARRAY", this).split("\\|");
        try {
            // A missing or non-numeric stored index falls back to the first number.
            count = Integer.parseInt(PrefrenceUtils.getStringUser("CALL_HUHU_COUNT", this));
        } catch (NumberFormatException e) {
            count = 0;
        }

        // Registered before dialing so state callbacks for this call reach this screen.
        UCSCall.setCallStateListener(this);
        if (UCSService.isConnected()) {
            dial();
        } else {
            String loginToken = PrefrenceUtils.getStringUser_("LOGINTOKEN", this);
            tvState.setText("正在连接...");
            UCSManager.connect(loginToken, this);
        }
    }

    /**
     * Video only when CALL_TYPE_HUHU is exactly "2"; any other value dials audio.
     */
    protected boolean isVideo() {
        return "2".equals(PrefrenceUtils.getStringUser("CALL_TYPE_HUHU", this));
    }

    private void dial() {
        // Falls back to the intent's userId when the index is past the array or that entry is
        // empty.
        String callee = count < phones.length && !TextUtils.isEmpty(phones[count]) ? phones[count] : userId;
        tvState.setText("正在呼叫...");
        callId = UCSCall.dial(isVideo() ? UCSCall.CALL_VIDEO : UCSCall.CALL_AUDIO, callee, housingInfo);
    }

    // 当前号码无人接听：呼叫下一个号码
    private void callNext() {
        // Example with three numbers: after the third goes unanswered, count becomes 3, which is
        // not below 3, so a toast is shown and the screen closes.
        count++;
        PrefrenceUtils.saveUser("CALL_HUHU_COUNT", count + "", this);
        if (count < phones.length) {
            dial();
        } else {
            ToastUtil.showMessage(this, "无人接听");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_hangup) {
            UCSCall.hangUp(callId);
            callId = null;
            finish();
        }
    }

    @Override
    public void onLogin(UcsReason reason) {
        // A login result arriving after the screen started closing is ignored, so no call is
        // placed.
        if (isFinishing()) {
            return;
        }
        // Reason code 0 counts as a successful login; null or any other code ends the screen.
        if (reason != null && reason.getReason() == 0) {
            dial();
        } else {
            ToastUtil.showMessage(this, "呼叫失败");
            finish();
        }
    }

    @Override
    public void onAlerting(String id) {
        tvState.setText("等待对方接听...");
    }

    @Override
    public void onAnswer(String id) {
        answered = true;
        tvState.setText("通话中");
    }

    @Override
    public void onDialFailed(String id, UcsReason reason) {
        ToastUtil.showMessage(this, "呼叫失败");
        finish();
    }

    @Override
    public void onHangUp(String id, UcsReason reason) {
        // Before an answer, a hang-up means the current number did not pick up.
        if (answered) {
            ToastUtil.showMessage(this, "通话结束");
            finish();
        } else {
            callNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hang-up button clears callId after ending the call; leaving any other way still
        // hangs up here.
        if (callId != null) {
            UCSCall.hangUp(callId);
        }
        UCSCall.setCallStateListener(null);
    }
}
