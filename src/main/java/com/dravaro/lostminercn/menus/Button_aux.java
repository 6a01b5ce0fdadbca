/*
 * Draws a pill-shaped text button from three texture slices: a left cap, a stretched middle and a
 * right cap. An optional variant adds icons at its ends. The constructor takes a centre point and
 * size and computes bounds that include both caps. For the film and dead variants, `blit` also
 * polls `AdControl.hasDisponibel(AdControl.REWVIDEO)` each frame and switches availability. While
 * the button is unavailable, it shows a `DialogConnecting` spinner once 60 ms have built up.
 * `has_touch` and `soltou` work as a press/release pair with click sounds.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.offgame.DialogConnecting;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_aux {

    private DialogConnecting wait;

    int x_ini, x_f, y_ini, y_f;

    private boolean pressed = false;

    /**
     * For the film and dead variants, `blit` rewrites this every frame, so a value set from
     * outside may last only until the next draw.
     */
    public boolean disponivel = true;
    private boolean star = false;
    private boolean film = false;
    private boolean skin = false;
    private boolean plus = false;
    private boolean play = false;
    private boolean dead = false;
    /**
     * `dtaux` is the time of the last frame, and `dtini` is the milliseconds built up since
     * availability last changed; the spinner waits on `dtini`.
     */
    private long dtaux = 0;
    private boolean checkdead = false;
    private float dtini = 0;

    private int destWidth;
    private int destHeight;

    private int sw;
    private int sh;

    private int desls;

    private String text;
    private RGBColor fontColor, fontColor_ind;

    /**
     * `xpos`/`ypos` give the centre. Each cap is a quarter of the height wide, and the caps are
     * added outside `xtam`. Example: xtam 200, ytam 64 gives caps of 16, x_ini = xpos-116, x_f =
     * xpos+116, y_ini = ypos-32, icon size sw 40 and inset desls 12.
     */
    public Button_aux(Texture guis, String text, final int xpos,
                      final int ypos, int xtam, int ytam) {// constructor
        this.text = text;

        fontColor = RGBColor.WHITE;
        fontColor_ind = new RGBColor(128, 128, 128);

        // "cantos arredondados"

        // correcao do tamanho pq o botao fica com formato de pillula
        int adcionatex = ytam * 8 / 32;

        x_ini = xpos - xtam / 2 - adcionatex;
        x_f = xpos + xtam / 2 + adcionatex;
        y_ini = ypos - ytam / 2;
        y_f = y_ini + ytam;

        destWidth = xtam;
        destHeight = ytam;

        // Icon size is 10/16 of the height and the inset is 3/16, so inset + icon + inset fills
        // the height and the icons sit centred vertically.
        sw = ytam * 10 / 16;
        sh = sw;

        desls = ytam * 3 / 16;

    }

    /**
     * Each `switch_` value from 1 to 6 turns on one icon variant; any other value gives a plain
     * button.
     */
    public Button_aux(Texture guis, String text, final int xpos,
                      final int ypos, int xtam, int ytam, int switch_) {// constructor
        // construtor para icones na borda

        this(guis, text, xpos, ypos, xtam, ytam);

        if (switch_ == 1)
            star = true;

        if (switch_ == 2)
            film = true;

        if (switch_ == 3)
            skin = true;

        if (switch_ == 4)
            play = true;

        if (switch_ == 5)
            plus = true;

        if (switch_ == 6)
            dead = true;

    }

    public void blit(FrameBuffer buffer, Rectangle r, Texture guis,
                     AGLFont glFont, int transparency) {

        if (film || dead) {

            // The spinner is created on the first draw, because it needs the FrameBuffer. It sits
            // in the left icon slot.
            if (wait == null) {
                wait = new DialogConnecting(buffer, sw, x_ini + desls, y_ini
                        + desls, null, DialogConnecting.NO_SOMBRA);

                dtaux = System.currentTimeMillis();
                dtini = 0;
            }

            // Until `setDeadCheck(true)` is called, the dead variant is forced available on every
            // frame.
            if (dead && !checkdead) {
                disponivel = true;

            }

            // Availability follows the ad check. Each change restarts the timer and resets the
            // spinner, so the 60 ms delay starts again.
            if (film || checkdead) {
                if (AdControl.hasDisponibel(AdControl.REWVIDEO)) {
                    if (!disponivel) {
                        dtaux = System.currentTimeMillis();
                        disponivel = true;
                        dtini = 0;
                        wait.reset();
                    }
                } else if (disponivel) {
                    dtaux = System.currentTimeMillis();
                    disponivel = false;
                    dtini = 0;
                    wait.reset();
                }

            }

        }

        r = glFont.getStringBounds(text, r);

        // Cap width on screen, equal to the extra width added on each side in the constructor, so
        // the three slices fill x_ini..x_f exactly.
        int quanto_desl = 8 * destHeight / 32;
        int quanto_desl2 = 8 * destHeight / 32;

        RGBColor aux = fontColor;

        if (disponivel) {

            if (!pressed) {

                // The middle slice is stretched across destWidth. The 8x32 cap sources are scaled
                // to the cap width at each side.
                buffer.blit(guis, 88, 48, x_ini + quanto_desl, y_ini, 8, 32,
                        destWidth, destHeight, transparency, false);

                buffer.blit(guis, 80, 48, x_ini, y_ini, 8, 32, quanto_desl,
                        destHeight, transparency, false);
                buffer.blit(guis, 96, 48, x_ini + quanto_desl + destWidth, y_ini, 8,
                        32, quanto_desl2, destHeight, transparency, false);

            } else {

                buffer.blit(guis, 112, 48, x_ini + quanto_desl, y_ini, 8, 32,
                        destWidth, destHeight, transparency, false);

                buffer.blit(guis, 104, 48, x_ini, y_ini, 8, 32, quanto_desl,
                        destHeight, transparency, false);
                buffer.blit(guis, 120, 48, x_ini + quanto_desl + destWidth, y_ini,
                        8, 32, quanto_desl2, destHeight, transparency, false);
            }

        } else {// indisponivel

            buffer.blit(guis, 191, 40, x_ini + quanto_desl, y_ini, 8, 32,
                    destWidth, destHeight, transparency, false);

            buffer.blit(guis, 183, 40, x_ini, y_ini, 8, 32, quanto_desl,
                    destHeight, transparency, false);
            buffer.blit(guis, 199, 40, x_ini + quanto_desl + destWidth, y_ini, 8,
                    32, quanto_desl2, destHeight, transparency, false);
            aux = fontColor_ind;
        }

        // When the text is wider than half the middle, the text moves left by 0.36 of the icon
        // size to leave room for the right-hand icon of play/plus. For example, sw 40 gives a
        // shift of 14.
        int minusInit = 0;

        if (play || plus) {

            r = glFont.getStringBounds(text, r);

            if (r.width > (destWidth / 2)) {
                minusInit = (int) (sw * 0.36f);
            }

        }

        if (star) {
            buffer.blit(guis, 0, 112, x_ini + desls, y_ini + desls, 15, 15, sw,
                    sh, 10, false);

            // The right icon mirrors the left one: right edge minus the inset minus the icon size.
            buffer.blit(guis, 0, 112, x_ini + quanto_desl + destWidth
                            + quanto_desl2 - desls - sw, y_ini + desls, 15, 15, sw,
                    sh, 10, false);
        }

        if (skin) {
            buffer.blit(guis, 241, 176, x_ini + desls, y_ini + desls, 15, 15,
                    sw, sh, 10, false);

            buffer.blit(guis, 241, 176, x_ini + quanto_desl + destWidth
                            + quanto_desl2 - desls - sw, y_ini + desls, 15, 15, sw,
                    sh, 10, false);
        }

        if (play) {

            // Picks the icon row by availability; play and plus use the same two rows.
            int tex_iniy = disponivel ? 168 : 153;

            buffer.blit(guis, 111, tex_iniy, x_ini + quanto_desl + destWidth
                            + quanto_desl2 - desls - sw, y_ini + desls, 15, 15, sw,
                    sh, 10, false);

        }

        if (plus) {

            int tex_iniy = !disponivel ? 153 : 168;

            buffer.blit(guis, 126, tex_iniy, x_ini + quanto_desl + destWidth
                            + quanto_desl2 - desls - sw, y_ini + desls, 15, 15, sw,
                    sh, 10, false);
        }

        if (film || dead) {

            if (film) {
                buffer.blit(guis, 218, 192, x_ini + desls, y_ini + desls,
                        13, 13, sw, sh, 10, false);

                buffer.blit(guis, 218, 192, x_ini + quanto_desl + destWidth
                                + quanto_desl2 - desls - sw, y_ini + desls, 13, 13, sw,
                        sh, 10, false);

            }

            if (!disponivel) {

                // Frame time, clamped to 33 ms once it reaches 30, so a long pause counts as a
                // single frame. With 16 ms frames, dtini reaches 16, 32, 48 and then 64, so the
                // spinner first appears on the fourth unavailable frame.
                float dtbase = System.currentTimeMillis() - dtaux;

                if (dtbase >= 30) {
                    dtbase = 33;
                }

                dtaux = System.currentTimeMillis();

                dtini += dtbase;

                if (dtini >= 60) {

                    wait.blit(buffer, dtbase);

                }

            }

        }

        // Centres the text on the middle slice, then applies the icon shift; it uses grey when the
        // button is unavailable.
        glFont.blitString(buffer, text, x_ini + destWidth / 2 + quanto_desl
                - r.width / 2 - minusInit, y_ini + destHeight / 2 + r.height
                / 4, transparency, aux);

    }

    /**
     * Dragging out of the bounds while pressed plays the release sound and clears the press. While
     * the button is unavailable, `pressed` is cleared silently. Bounds are inclusive.
     */
    public boolean has_touch(int x, int y) {
        if (disponivel) {

            if (x >= x_ini && x <= x_f) {

                if (y >= y_ini && y <= y_f) {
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
        }
        pressed = false;
        return false;
    }

    /**
     * Restarts the spinner timer. When b is true, the dead variant's availability follows the ad
     * check; when false, the next `blit` makes it available again.
     */
    public void setDeadCheck(boolean b) {
        dtini = 0;
        dtaux = System.currentTimeMillis();

        if (wait != null)
            wait.reset();

        checkdead = b;
    }

    public void setDisponibilidade(boolean disp) {
        disponivel = disp;
    }

    /**
     * Returns true once per press and clears it; it always returns false while unavailable.
     */
    public boolean soltou() {

        if (disponivel) {
            if (pressed) {
                ManejaEfeitos.getInstance().press(false);
                pressed = false;
                return true;
            }
            return false;
        }
        return false;
    }

}
