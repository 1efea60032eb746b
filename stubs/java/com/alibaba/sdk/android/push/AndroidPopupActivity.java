/* Stand-in for the Alibaba push SDK's AndroidPopupActivity (com.alibaba.sdk.android.push): the screen a tapped
   notification opens. No push service is reached here: onCreate reads the notification from the intent extras
   "title", "summary" and "ext" (a JSON object of the custom key/values, e.g. {"type":"2"}) and hands it to
   onSysNoticeOpened, as the SDK does with the notification it delivered. */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null || !(intent.hasExtra("title") || intent.hasExtra("summary") || intent.hasExtra("ext"))) {
            return;
        }
        Map<String, String> extraMap = new HashMap<String, String>();
        String ext = intent.getStringExtra("ext");
        if (ext != null && ext.length() > 0) {
            try {
                JSONObject json = new JSONObject(ext);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extraMap.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), extraMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
