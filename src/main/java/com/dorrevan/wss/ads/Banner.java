/*
 * Holds the show and hide state shared by banner implementations and relays banner events to
 * native code. show and hide only record the request. The banner becomes visible when a request is
 * pending and an ad is available, either at once or later in onFinishLoading. Every visibility
 * change calls the subclass's setVisible and then notifies native code on the Cocos2d-x GL thread.
 */
package com.dorrevan.wss.ads;

import android.os.Handler;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class Banner
{
    public interface Location {
        int Up = 0;
        int Down = 1;
    }

    private ByteBuffer _ccpObject;
	private int _location;
    /**
     * What the game last asked for, kept even while no ad is loaded.
     */
    private boolean _isRequestedToShow;
    private boolean _isVisible;
    private double _reloadAttemptCooldown;

    public Banner(ByteBuffer ccpObject, double reloadAttemptCooldown) {
        _ccpObject = ccpObject;
		_reloadAttemptCooldown = reloadAttemptCooldown;
        _isRequestedToShow = false;
        _location = Location.Up;
	}

    public abstract float getHeightInPoints();
   	public abstract boolean isAvailable();
    public abstract boolean isVisible();
    protected abstract void load();
    protected abstract void setVisible(boolean visible);

    // Private:

    private void onChangeVisibility(final boolean visible) {

        // Acts only on an actual change, so native code is never told about the same state twice.
        // Compares with the last state asked for, as the view changes later on the UI thread.
        if (visible != _isVisible) {

        _isVisible = visible;
        setVisible(visible);

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run () {
                onChangeVisibility(_ccpObject, visible);
            }
        }); 

        }
    }

    private native void onChangeVisibility(ByteBuffer ccpObject, boolean visible);
    private native void onClicked(ByteBuffer ccpObject);

    // Protected:

	protected void onClicked() {

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run () {
                onClicked(_ccpObject);
            }
        }); 

	}

   	protected void onFailedToLoad()
	{
		// new Handler() binds to the calling thread's looper, so the retry runs there. The
		// cooldown is in seconds, so 2.5 becomes a delay of 2500 ms.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				load();
			}
		}, (long)(_reloadAttemptCooldown * 1000.0f));
	}

    protected void onFinishLoading() {
        if (_isRequestedToShow) {
            onChangeVisibility(true);
        }
	}

    // Public:

    public int getLocation() {
        return _location;
    }

    public void hide() {

 		if (!_isRequestedToShow) {
            return;
        }

        _isRequestedToShow = false;

        if (isAvailable()) {
            onChangeVisibility(false);
        }
    }

    public void setLocation(final int location) {
		_location = location;
    }

    public void show() {

        // Repeated calls are ignored. If no ad is ready yet, the request waits, and
        // onFinishLoading shows the banner once one loads.
        if (_isRequestedToShow) {
            return;
        }

        _isRequestedToShow = true;

        if (isAvailable()) {
            onChangeVisibility(true);
        }
    }
}
