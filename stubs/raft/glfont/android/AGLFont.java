/*
 * Stand-in for the glfont library's AGLFont: measures and draws text with DejaVu Sans through
 * AWT, into the stand-in FrameBuffer's image.
 */
package raft.glfont.android;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class AGLFont {
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final Font font;

    public AGLFont(int size) {
        font = new Font("DejaVu Sans", Font.PLAIN, size);
    }

    public Rectangle getStringBounds(String s, Rectangle store) {
        if (store == null)
            store = new Rectangle();
        Rectangle2D b = font.getStringBounds(s, FRC);
        store.width = (int) Math.ceil(b.getWidth());
        store.height = (int) Math.ceil(b.getHeight());
        return store;
    }

    /** Draws the string with its baseline at y. */
    public void blitString(FrameBuffer buffer, String s, int x, int y, int transparency,
                           RGBColor color) {
        // The transparency argument is ignored here, while glfont passes it on to the frame
        // buffer's blit.
        Graphics2D g = buffer.getImage().createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(color.toAwt());
        g.drawString(s, x, y);
        g.dispose();
    }

    public void blitString(FrameBuffer buffer, String s, int x, int y, int transparency,
                           RGBColor color, boolean additive) {
        // additive is dropped as well.
        blitString(buffer, s, x, y, transparency, color);
    }
}
