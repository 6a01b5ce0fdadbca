/*
 * Stand-in for the jPCT-AE engine's FrameBuffer (the renderer is not rebuilt): it paints into a
 * BufferedImage instead of a GL surface, with only the members that the game calls.
 */
package com.threed.jpct;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class FrameBuffer {
    private final BufferedImage image;

    public FrameBuffer(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    public void clear(RGBColor color) {
        Graphics2D g = image.createGraphics();
        g.setColor(color.toAwt());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.dispose();
    }

    /**
     * Scales the source region of the texture into the destination rectangle; the texture's
     * transparent pixels stay transparent. Transparency and additive blending are not drawn.
     */
    public void blit(Texture src, int srcX, int srcY, int destX, int destY, int srcWidth,
                     int srcHeight, int destWidth, int destHeight, int transparency,
                     boolean additive) {
        Graphics2D g = image.createGraphics();
        g.drawImage(src.image, destX, destY, destX + destWidth, destY + destHeight, srcX, srcY,
                srcX + srcWidth, srcY + srcHeight, null);
        g.dispose();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public BufferedImage getImage() {
        return image;
    }
}
