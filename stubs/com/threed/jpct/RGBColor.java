/*
 * Stand-in for the jPCT-AE engine's RGBColor.
 */
package com.threed.jpct;

import java.awt.Color;

public class RGBColor {
    public static final RGBColor WHITE = new RGBColor(255, 255, 255);

    private final Color color;

    public RGBColor(int r, int g, int b) {
        color = new Color(r, g, b);
    }

    public Color toAwt() {
        return color;
    }
}
