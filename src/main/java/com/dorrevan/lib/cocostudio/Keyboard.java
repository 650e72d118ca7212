/*
 * Switches the soft keyboard of the Cocos2d-x text field between a phone-style numeric pad and
 * plain text input.
 */
package com.dorrevan.lib.cocostudio;

import android.text.InputType;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Keyboard
{
	/**
	 * FLOAT, INTEGER
	 */
	public static void setNumbersType()
	{
		Cocos2dxGLSurfaceView.getInstance().getCocos2dxEditText().setRawInputType(InputType.TYPE_CLASS_PHONE);
	}

	/**
	 * NORMAL
	 */
	public static void setDefaultType()
	{
		Cocos2dxGLSurfaceView.getInstance().getCocos2dxEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
	}
}
