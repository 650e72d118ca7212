/*
 * Common base for interstitial ads. It forwards clicks and the end of each showing to native code
 * on the Cocos2d-x GL thread. It also keeps an ad loading and retries after a cooldown in seconds
 * when a load fails.
 */
package com.dorrevan.wss.ads;

import android.os.Handler;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class Interstitial
{
    private ByteBuffer _ccpObject;
    private double _reloadAttemptCooldown;
    
    public Interstitial(ByteBuffer ccpObject, double reloadAttemptCooldown) {
        _reloadAttemptCooldown = reloadAttemptCooldown;
        _ccpObject = ccpObject;
    }

    public abstract boolean isAvailable();
    public abstract void show();
 
    protected abstract void load();

    // Private:

    private native void onClicked(ByteBuffer ccpObject);
    private native void onFinish(ByteBuffer ccpObject, boolean completed);

    // Protected:

    protected void onClickPerformed() {

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run () {
                onClicked(_ccpObject);
            }
        }); 
    }

    protected void onFailedToLoad()
    {
        // The cooldown is in seconds, so 3 gives a 3000 ms delay on the calling thread's looper.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, (long)(_reloadAttemptCooldown * 1000.0f));
    }

    protected void onFinishShowing(final boolean fullyWatched) {

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run () {
                onFinish(_ccpObject, fullyWatched);
            }
        }); 

        // Loads the next ad right after reporting, so one is being prepared for the following
        // show.
        load();
    }
}
