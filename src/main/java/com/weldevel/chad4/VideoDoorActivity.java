/*
 * Places a single video call through the UCS SDK to the id passed as MacId, sending the stored
 * HOUSING value with the dial. It dials at once when connected, or after a successful login. Any
 * hang-up closes the screen, and whether the call was answered picks the toast.
 */
package com.weldevel.chad4;

import android.content.Intent;
import android.os.Bundle;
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
 * 可视门口机：视频呼叫 MacId 对应的门口机，可挂断
 */
public class VideoDoorActivity extends BaseActivity implements View.OnClickListener, CallStateListener, ILoginListener {

    private TextView tvState;
    private String macId;
    private String callId;
    /**
     * Only chooses the closing toast; there is no retry.
     */
    private boolean answered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_door);
        TextView tvName = (TextView) findViewById(R.id.tv_door_name);
        tvState = (TextView) findViewById(R.id.tv_door_state);
        findViewById(R.id.iv_hangup).setOnClickListener(this);

        Intent intent = getIntent();
        tvName.setText(intent.getStringExtra("MacName"));
        macId = intent.getStringExtra("MacId");

        UCSCall.setCallStateListener(this);
        if (UCSService.isConnected()) {
            dial();
        } else {
            tvState.setText("正在连接...");
            UCSManager.connect(PrefrenceUtils.getStringUser_("LOGINTOKEN", this), this);
        }
    }

    private void dial() {
        tvState.setText("正在呼叫门口机...");
        callId = UCSCall.dial(UCSCall.CALL_VIDEO, macId, PrefrenceUtils.getStringUser_("HOUSING", this));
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
        // A late login result is ignored once the screen is closing.
        if (isFinishing()) {
            return;
        }
        // Reason code 0 counts as success; null or any other code ends the screen.
        if (reason != null && reason.getReason() == 0) {
            dial();
        } else {
            ToastUtil.showMessage(this, "呼叫失败");
            finish();
        }
    }

    @Override
    public void onAlerting(String id) {
        tvState.setText("等待门口机接听...");
    }

    @Override
    public void onAnswer(String id) {
        answered = true;
        tvState.setText("视频通话中");
    }

    @Override
    public void onDialFailed(String id, UcsReason reason) {
        ToastUtil.showMessage(this, "呼叫失败");
        finish();
    }

    @Override
    public void onHangUp(String id, UcsReason reason) {
        // Cleared because the call already ended, so onDestroy does not hang it up again.
        callId = null;
        ToastUtil.showMessage(this, answered ? "通话结束" : "门口机无应答");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still set when the screen closes another way, such as a back press, so the call is
        // ended.
        if (callId != null) {
            UCSCall.hangUp(callId);
        }
        UCSCall.setCallStateListener(null);
    }
}
