/* Stand-in for the Cocos2d-x engine's Cocos2dxActivity: no GL renderer or C++ game here; it makes
 * itself the helper's activity and shows a Cocos2dxGLSurfaceView holding the engine's text field. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dx";

    protected void setEnableVirtualButton(boolean value) {
        Log.i(TAG, "setEnableVirtualButton " + value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        setContentView(new Cocos2dxGLSurfaceView(this));
        Log.i(TAG, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }
}
