/*
 * A waiting spinner: a square of the given size at the given point, drawn from the eight spinner
 * frames of the GUI texture and advanced by the time that blit gets.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

public class DialogConnecting {
    public static final int NO_SOMBRA = 0;

    private static final int QUADROS = 8;
    private static final float MS_QUADRO = 100;

    private final Texture guis;
    private final int tam, x, y;
    private float tempo = 0;

    // sem textura, usa a da interface
    public DialogConnecting(FrameBuffer buffer, int tam, int x, int y, Texture guis, int sombra) {
        this.guis = guis != null ? guis : ClassContainer.renderer.guis;
        this.tam = tam;
        this.x = x;
        this.y = y;
    }

    public void reset() {
        tempo = 0;
    }

    public void blit(FrameBuffer buffer, float dt) {
        tempo += dt;
        int quadro = (int) (tempo / MS_QUADRO) % QUADROS;
        buffer.blit(guis, quadro * 16, 240, x, y, 16, 16, tam, tam, 10, false);
    }
}
