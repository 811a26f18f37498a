/*
 * Base fragment for ad screens. It keeps a shown flag, and it turns hide requests and reward
 * results into messages on mHandler. Because of this, the subclass's hidADHandler and the call
 * into JniAdAbout run on the handler's thread rather than the caller's. A reward result travels in
 * arg1 as 1 for true and -1 for false, and it becomes a boolean again before it reaches
 * JniAdAbout.watchVedioResult. The defaults report zero ad height, ignore positioning and say the
 * ad can always be shown.
 */
package com.chen.ad.common;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class GameAdFragment extends Fragment implements AdFragmentInterface {
    protected boolean mBIsShow = false;
    protected static final int MSG_HIDE_AD = 1001;
    protected static final int MSG_WATCH_RESULT = 1002;
    /**
     * Static, so the first fragment's onCreate creates and starts one thread, and every later
     * instance shares it.
     */
    protected static HandlerThread mHandlerThread = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == mHandlerThread) {
            mHandlerThread = new HandlerThread(GameAdFragment.class.getSimpleName());
            mHandlerThread.start();
        }
    }

    /**
     * Built when the fragment object is constructed, so its messages run on the looper of the
     * thread that constructed it.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            int nMsg = message.what;
            switch (nMsg) {
                case MSG_HIDE_AD: {
                    hidADHandler();
                }
                break;
                case MSG_WATCH_RESULT: {
                    int nGetResult = message.arg1;
                    JniAdAbout.getInstance().watchVedioResult(1 == nGetResult);
                }
                break;
            }
        }
    };

    abstract public void hidADHandler();

    public void hideAD() {
        mHandler.sendEmptyMessage(MSG_HIDE_AD);
    }

    public void watchVedioResultGetResult(boolean bGetResult) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_WATCH_RESULT;
        // Encoded as 1 or -1 so the handler can recover the flag with a 1 == arg1 test; false
        // gives -1, which that test reads back as false.
        msg.arg1 = bGetResult ? 1 : -1;
        mHandler.sendMessage(msg);
    }

    @Override
    public void setIsShow(boolean bIsShow) {
        mBIsShow = bIsShow;
    }

    @Override
    public boolean getIsShow() {
        return mBIsShow;
    }

    @Override
    public float getAdViewHeight() {
        return 0;
    }

    public void setViewInfo(int x, int y, int width, int height) {
    }

    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean getIsCanShow() {
        return true;
    }
}
