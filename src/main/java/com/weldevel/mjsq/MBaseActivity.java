package com.weldevel.mjsq;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

public class MBaseActivity extends BaseActivity {
    @Override
    protected void setClass(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        MBaseActivity.this.startActivity(intent);
    }

    // Prepares a Looper so the toast can be shown from a worker thread
    @Override
    public void showToast(String msg) {
        Looper.prepare();
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }

    @Override
    public void DisplayToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
