/*
 * Stand-in for the jPCT-AE engine's Texture: an image decoded with javax.imageio.
 */
package com.threed.jpct;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class Texture {
    final BufferedImage image;

    public Texture(InputStream is) {
        try {
            image = ImageIO.read(is);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
