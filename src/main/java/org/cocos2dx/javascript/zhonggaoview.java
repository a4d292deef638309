/*
 * Splash activity that shows R.layout.firstlayer, starts AppActivity after 5000 ms and then
 * finishes itself. The pending launch is dropped in onDestroy.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.lwy.rzwsdjz.nearme.gamecenter.R;

public class zhonggaoview extends Activity {
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.firstlayer);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(zhonggaoview.this, AppActivity.class);
                startActivity(intent);
                finish();
            }
        }, 5000);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the pending Runnable so that leaving the splash early does not start AppActivity
        // afterward.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
