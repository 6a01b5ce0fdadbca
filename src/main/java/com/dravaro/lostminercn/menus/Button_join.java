/*
 * Draws a fixed button at the top-right, anchored to `wc`, showing the `mp7` text, and tracks its
 * press and release. The constructor sets its size from a 34x15 texture region and measures the
 * label. `blit` then draws the idle or pressed region with the label on top. `has_touch` and
 * `soltou` pair as in the other buttons, but this button has no unavailable state.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_join {
    private boolean pressed = false;
    int x_ini, x_f, y_ini, y_f;
    private int destWidth, destHeight, upperY = 0;
    private AGLFont font;
    private Texture guis;
    private Rectangle r;

    public Button_join(Texture guis, int wc, AGLFont glFont, AGLFont glFont2) {
        // 34 matches the source width of the region drawn in `blit`, and the height keeps the
        // 34:15 ratio. For example, a corrected width of 68 gives 68*15/34 = 30.
        int tamBase = 36 - 2;

        font = glFont2;
        this.guis = guis;

        destWidth = GameConfigs.getCorrecterTam(tamBase);
        destHeight = destWidth * 15 / tamBase;

        // Right-aligned: the button's right edge sits one corrected unit inside `wc`.
        x_ini = wc - destWidth
                - GameConfigs.getCorrecterTam(1);
        x_f = x_ini + destWidth;
        y_ini = GameConfigs.getCorrecterTam(1);
        r = new Rectangle();

        y_f = y_ini + destHeight;

        // The height measured with glFont sets the baseline: y_ini + (destHeight + height/2)/2.
        // For example, destHeight 30 and height 20 give y_ini + 20.
        r = glFont.getStringBounds(Textos.getString(R.string.mp7), r);

        upperY = y_ini + (destHeight + r.height / 2) / 2;

        // `r` now holds glFont2's bounds. Its width centres the label in `blit`, because the label
        // is drawn with glFont2.
        r = glFont2.getStringBounds(Textos.getString(R.string.mp7),
                r);

    }

    /**
     * The pressed region lies just above the idle one in the texture; both are drawn with
     * transparency 10.
     */
    public void blit(FrameBuffer buffer) {

        if (!pressed) {
            buffer.blit(guis, 222, 241, x_ini, y_ini, 34, 15, destWidth,
                    destHeight, 10, false);

        } else {
            buffer.blit(guis, 222, 226, x_ini, y_ini, 34, 15, destWidth,
                    destHeight, 10, false);

        }

        int posx_aux = x_ini + destWidth / 2 - r.width / 2;

        font.blitString(buffer, Textos.getString(R.string.mp7),
                posx_aux, upperY, 10, RGBColor.WHITE, false);

    }

    /**
     * Bounds are inclusive. The press sound plays only when the state changes to pressed, and
     * leaving the bounds while pressed plays the release sound.
     */
    public boolean has_touch(int x, int y) {

        if (x >= x_ini && x <= x_f) {

            if (y >= y_ini) {

                if (y <= y_f) {

                    if (!pressed) {
                        ManejaEfeitos.getInstance().press(true);
                    }

                    pressed = true;

                    return true;
                } else {
                    if (pressed) {
                        ManejaEfeitos.getInstance().press(false);
                        pressed = false;
                    }
                }

            } else {

                if (pressed) {
                    ManejaEfeitos.getInstance().press(false);
                    pressed = false;
                }
            }
        } else {
            if (pressed) {
                ManejaEfeitos.getInstance().press(false);
                pressed = false;
            }
        }
        pressed = false;
        return false;

    }

    /**
     * Reports a press once, on release, and clears it, so repeated calls return false until
     * `has_touch` hits again.
     */
    public boolean soltou() {

        if (pressed) {
            ManejaEfeitos.getInstance().press(false);
            pressed = false;
            return true;
        }

        return false;
    }

}
