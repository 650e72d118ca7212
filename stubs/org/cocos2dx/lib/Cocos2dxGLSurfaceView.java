/* Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView: a plain layout with no renderer,
 * holding the engine's text field. */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class Cocos2dxGLSurfaceView extends FrameLayout {
    private static Cocos2dxGLSurfaceView sInstance;
    private final Cocos2dxEditText mEditText;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mEditText = new Cocos2dxEditText(context);
        addView(mEditText);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public Cocos2dxEditText getCocos2dxEditText() {
        return mEditText;
    }
}
