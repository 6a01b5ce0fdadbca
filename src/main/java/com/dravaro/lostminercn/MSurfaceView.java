/*
 * The game view: creates the renderer, pauses the game when the app is left (unless an ad paused
 * it) and hands touches to the renderer on the draw thread.
 */
package com.dravaro.lostminercn;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;

public class MSurfaceView extends GLSurfaceView {

    // true while an ad paused the game
    public static boolean byad = false;

    private final MRenderer renderer;

    public MSurfaceView(Context context) {
        super(context);
        renderer = new MRenderer(context);
        ClassContainer.renderer = renderer;
        setRenderer(renderer);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!byad)
            renderer.pause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        byad = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        ClassePonte.runOnDraw(new Runnable() {
            @Override
            public void run() {
                renderer.touch(action, x, y);
            }
        });
        return true;
    }
}
