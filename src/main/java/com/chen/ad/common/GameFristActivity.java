/*
 * Launch screen that sets an empty ResizeLayout as its content, then posts a message that starts
 * the game activity 500 ms later, naming it by class string.
 */
package com.chen.ad.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.ResizeLayout;

public class GameFristActivity extends Activity {

    /**
     * Field-initialised, so it binds to the looper of the thread that builds the activity, and the
     * launch runs there.
     */
    Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch( msg.what ) {
                case MSG_GO_TO_GAME_ACTIVITY: {
                    gotoGameActivityHandler();
                }
                break;
            }
        }
    };
    final static int MSG_GO_TO_GAME_ACTIVITY = 1000;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResizeLayout mFrameLayout = new ResizeLayout(this);
        this.setContentView(mFrameLayout);
        gotoGameActivity();
    }

    public void gotoGameActivity() {
        Message message = mHander.obtainMessage();
        message.what = MSG_GO_TO_GAME_ACTIVITY;
        // Because the send is delayed, onCreate returns and the layout is set before the game
        // activity is started.
        mHander.sendMessageDelayed(message,500);
    }

    public void gotoGameActivityHandler() {
        Intent gameIntent = new Intent();
        // The component is given as a class name string, so this class needs no compile-time
        // reference to the cocos2d-x activity.
        gameIntent.setComponent(new ComponentName(GameFristActivity.this,"org.cocos2dx.cpp.AppActivity"));
        startActivity(gameIntent);
    }
}
