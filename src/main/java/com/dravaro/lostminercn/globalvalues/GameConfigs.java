/*
 * Screen size, set by the renderer when its surface changes, and the scaling of sizes given for a
 * 240-pixel screen to this screen.
 */
package com.dravaro.lostminercn.globalvalues;

public class GameConfigs {
    public static int largura = 240;
    public static int altura = 240;

    // corrige um tamanho base pelo lado menor da tela
    public static int getCorrecterTam(int tam) {
        return tam * Math.min(largura, altura) / 240;
    }
}
