/*
 * Common base for rewarded ads. It relays load, click, reward and finish events to native code,
 * each posted to the Cocos2d-x GL thread with the stored native object. It keeps an ad loading,
 * retrying after a cooldown when a load fails and reloading after each showing.
 */
package com.dorrevan.wss.ads;

import android.os.Handler;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class RewardedVideo
{
    private ByteBuffer _ccpObject;
    private double _reloadAttemptCooldown;
    
    public RewardedVideo(ByteBuffer ccpObject, double reloadAttemptCooldown) {
        _reloadAttemptCooldown = reloadAttemptCooldown;
        _ccpObject = ccpObject;
    }

    public abstract boolean isAvailable();
    abstract protected void load();
    public abstract void show();

    // Private:

    private native void onClicked(ByteBuffer ccpObject);
    private native void onFinish(ByteBuffer ccpObject, boolean fullyWatched);
    private native void onLoaded(ByteBuffer ccpObject);
    private native void onReward(ByteBuffer ccpObject);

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
        // Retries on the calling thread's looper, and a cooldown of 1.5 seconds becomes 1500 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, (long)(_reloadAttemptCooldown * 1000.0f));
    }

    protected void onFinishLoading() {

        // Unlike the interstitial base, this class tells native code when an ad becomes ready.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run () {
                onLoaded(_ccpObject);
            }
        }); 
    }

    protected void onFinishShowing(final boolean completed) {

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run () {
                onFinish(_ccpObject, completed);
            }
        }); 

        // The next ad starts loading as soon as the finish notice is posted.
        load();
    }

    protected void onReceiveReward() {

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run () {
                onReward(_ccpObject);
            }
        }); 
    }
}
