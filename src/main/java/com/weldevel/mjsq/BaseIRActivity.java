/*
 * Base for infrared remote screens; onDestroy cancels the reply timer before teardown.
 */
package com.weldevel.mjsq;

/**
 * 红外遥控页面的基类：按键经室内机的红外转发器发出，work() 开始等待应答的计时，cancelTimer() 结束计时
 */
public abstract class BaseIRActivity extends BaseActivity {

	protected abstract void cancelTimer();

	protected abstract void work();

	@Override
	protected void onDestroy() {
		cancelTimer();
		super.onDestroy();
	}
}
