/*
 * Hands work from other threads to the draw thread: the renderer runs the queue at the start of
 * each frame.
 */
package com.dravaro.lostminercn.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ClassePonte {
    private static final ConcurrentLinkedQueue<Runnable> fila = new ConcurrentLinkedQueue<>();

    public static void runOnDraw(Runnable r) {
        fila.add(r);
    }

    public static void runAll() {
        Runnable r;
        while ((r = fila.poll()) != null)
            r.run();
    }
}
