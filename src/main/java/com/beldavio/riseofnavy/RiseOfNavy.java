/*
 * Cocos2d-x activity that loads the native game library when the class is loaded and supplies a GL
 * view with an RGB565, depth and stencil configuration.
 */
package com.beldavio.riseofnavy;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class RiseOfNavy extends Cocos2dxActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
    static {
        // A static block runs before any instance is created.
        System.loadLibrary("cocos2dcpp");
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 颜色，无 alpha，16 位深度，8 位模板
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
}
