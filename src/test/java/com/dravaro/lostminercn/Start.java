/*
 * Starts the game, with Robolectric as the Android host: builds LostMiner, plays the GL thread's
 * part (screen size, a frame about every 16 ms, the main looper idled between frames), sends the
 * taps given in -Dtaps ("x,y" taps and "wMS" waits, space separated) to the game view, prints the
 * game's log and writes the last frame to the PNG given in -Dpng.
 */
package com.dravaro.lostminercn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static final int LARGURA = 800, ALTURA = 480;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        LostMiner game = inicia();
        MRenderer renderer = ClassContainer.renderer;
        for (String passo : System.getProperty("taps", "").trim().split("\\s+")) {
            if (passo.startsWith("w")) {
                frames(renderer, Long.parseLong(passo.substring(1)));
            } else if (!passo.isEmpty()) {
                String[] xy = passo.split(",");
                tap(game.view, renderer, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
        }
        frames(renderer, 100);
        File png = new File(System.getProperty("png", "target/start.png"));
        ImageIO.write(renderer.fb.getImage(), "png", png);
        System.out.println("frame written to " + png);
    }

    // a new game, as from a fresh install, in English
    public static LostMiner inicia() {
        Textos.lingua = Textos.INGLES;
        LostMiner game = Robolectric.buildActivity(LostMiner.class).setup().get();
        ClassContainer.renderer.onSurfaceCreated(null, null);
        ClassContainer.renderer.onSurfaceChanged(null, LARGURA, ALTURA);
        return game;
    }

    // the game times itself by the wall clock and the looper by Robolectric's clock: both advance
    public static void frames(MRenderer renderer, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 16) {
            renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(16);
        }
    }

    public static void tap(MSurfaceView view, MRenderer renderer, float x, float y)
            throws InterruptedException {
        long agora = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(renderer, 100);
        view.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 100, MotionEvent.ACTION_UP, x, y, 0));
        frames(renderer, 100);
    }
}
