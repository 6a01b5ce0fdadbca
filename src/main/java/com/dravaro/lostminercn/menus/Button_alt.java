/*
 * Draws a square icon button from regions of the shared GUI texture and tracks its touch state.
 * The constructor turns the `qual` variant into source coordinates for the idle, pressed and
 * unavailable looks, plus flags for extra layers. `blit` redraws the button each frame from those
 * fields and the current `pressed`, `selected` and `disponivel` state. `has_touch` and `soltou`
 * form a press/release pair: `has_touch` marks the button pressed while a touch is inside its
 * bounds, and `soltou` reports that press once, when the touch is lifted. `setLnguage` changes the
 * flag region or the two-letter code shown by the flag variant.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_alt {
    private AGLFont glFont2;
    int x_ini;
    int x_f;
    int y_ini;
    int y_f;
    private boolean pressed = false;
    /**
     * When false, `blit` draws the unavailable region (`tex_inixI`/`tex_iniyI`), and `has_touch`
     * and `soltou` always return false.
     */
    private boolean disponivel = true;
    private boolean bandeira = false;
    private boolean usa_img = false;
    private boolean ehlixo = false;
    private boolean ehedit = false;
    private boolean ehcopy = false;
    private boolean semborda = false;
    private boolean selected = false;
    private String lang = "EN";
    /**
     * Size of the square button on screen; `x_f`/`y_f` are always derived from these, so the touch
     * area matches the drawn area.
     */
    private int destWidth, destHeight;
    /**
     * Size and top-left corner of the flag image, which is centred inside the button square.
     */
    private int destWidthb, destHeightb;
    private int x_inib, y_inib;
    private int tex_inix, tex_iniy;
    private int tex_inixP, tex_iniyP;
    /**
     * Idle region for the gps variant, used only while `LostMiner.conectadoGS()` returns true.
     */
    private int tex_inix2 = 0, tex_iniy2 = 0;
    /**
     * Overlay region drawn by the gps and flag variants; it stays -1 unless case 8 or 9 or
     * `setLnguage` sets it.
     */
    private int tex_inixB = -1, tex_iniyB = -1;
    /**
     * Unavailable region; it stays at 0,0 except for variants 2 and 3.
     */
    private int tex_inixI = 0, tex_iniyI = 0;
    private boolean gps = false;

    // classe para criar os botoes alternativos, como lingua
    public Button_alt(Texture guis, int qual, int xpos, int ypos, int tam_BASE) {

        int x, y;

        // If either coordinate is -1, both are replaced by the corrected 2-unit margin, placing
        // the button near the top-left corner.
        if (xpos == -1 || ypos == -1) {
            x = GameConfigs.getCorrecterTam(2);
            y = GameConfigs.getCorrecterTam(2);

        } else {
            x = xpos;
            y = ypos;

        }

        destWidth = tam_BASE;
        destHeight = tam_BASE;
        x_ini = x;
        x_f = x + tam_BASE;
        y_ini = y;
        y_f = y + tam_BASE;

        // The flag takes three quarters of 10/14 of the button width and keeps the 27:16 shape of
        // its source region. With tam_BASE 56: 56*10/14*0.75 = 30 wide, 30*16/27 = 17.7, giving 17
        // high, and the offsets are x+13 and y+19.5, truncated to y+19.
        destWidthb = (int) (tam_BASE * 10f / 14f * 0.75f);
        destHeightb = (int) (destWidthb * 16f / 27f);
        x_inib = (int) (x + (tam_BASE - destWidthb) / 2f);
        y_inib = (int) (y + (tam_BASE - destHeightb) / 2f);

        // Each case sets the idle (`tex_inix`) and pressed (`tex_inixP`) source corners and may
        // switch on extra layers. An unknown `qual` leaves every source corner at 0.
        switch (qual) {
            case 0:
                tex_inix = 149;
                tex_iniy = 41;
                tex_inixP = 167;
                tex_iniyP = 41;
                break;
            case 1:
                tex_inix = 149;
                tex_iniy = 59;
                tex_inixP = 167;
                tex_iniyP = 59;
                break;

            case 2:
                tex_inix = 82;
                tex_iniy = 82;
                tex_inixP = 100;
                tex_iniyP = 82;
                tex_inixI = 118;
                tex_iniyI = 82;
                break;
            case 3:
                tex_inix = 82;
                tex_iniy = 100;
                tex_inixP = 100;
                tex_iniyP = 100;
                tex_inixI = 118;
                tex_iniyI = 100;
                break;
            case 4:
                tex_inix = 136;
                tex_iniy = 82;
                tex_inixP = 136;
                tex_iniyP = 100;

                // Adds a 20x20 background, drawn under the state icon in `blit`.
                ehlixo = true;
                break;

            case 5:
                tex_inix = 142;
                tex_iniy = 123;
                tex_inixP = 142;
                tex_iniyP = 137;

                break;

            case 6:
                tex_inix = 81;
                tex_iniy = 16;
                tex_inixP = 81;
                tex_iniyP = 34;

                break;

            case 7:
                tex_inix = 203;
                tex_iniy = 192;
                tex_inixP = 203;
                tex_iniyP = 207;

                break;
            case 8:
                // The gps variant has a separate connected idle region and a 56x56 overlay drawn
                // on top in every state.
                gps = true;
                tex_inix = 77;
                tex_iniy = 159;
                tex_inixP = 77;
                tex_iniyP = 173;
                tex_inix2 = 63;
                tex_iniy2 = 173;

                tex_inixB = 91;
                tex_iniyB = 151;

                break;
            case 9:
                tex_inix = 114;
                tex_iniy = 0;
                tex_inixP = 114;
                tex_iniyP = 14;

                tex_inixB = 101;
                tex_iniyB = 72;

                // Only this variant sets `glFont2`, which the flag layer uses to write the
                // language code.
                glFont2 = ClassContainer.renderer.glFont3;
                bandeira = true;
                break;

            case 10:
                tex_inix = 142;
                tex_iniy = 123;
                tex_inixP = 142;
                tex_iniyP = 137;

                break;
            case 11:
                tex_inix = 156;
                tex_iniy = 123;
                tex_inixP = 156;
                tex_iniyP = 137;

                break;
            case 12:
                tex_inix = 112;
                tex_iniy = 0;
                tex_inixP = 112;
                tex_iniyP = 18;

                break;
            case 13:
                tex_inix = 35;
                tex_iniy = 142;
                tex_inixP = 35;
                tex_iniyP = 160;

                break;
            case 14:
                tex_inix = 69;
                tex_iniy = 141;
                tex_inixP = 69;
                tex_iniyP = 159;
                ehedit = true;
                break;
            case 15:
                tex_inix = 69;
                tex_iniy = 141;
                tex_inixP = 69;
                tex_iniyP = 159;

                ehcopy = true;
                break;
            case 16:
                tex_inix = 69;
                tex_iniy = 141;
                tex_inixP = 69;
                tex_iniyP = 159;
                ehedit = true;
                // With `semborda` set, the idle state draws only the 20x20 edit background and no
                // 14x14 border icon.
                semborda = true;
                break;

            default:
                break;
        }
    }

    /**
     * Draws the layers from back to front: the optional 20x20 background, then the state icon,
     * then the gps overlay or the flag. Each later blit covers the earlier ones.
     */
    public void blit(FrameBuffer buffer, Rectangle r, Texture guis,
                     AGLFont glFont, int transparency) {

        if (disponivel) {

            if (ehlixo) {
                buffer.blit(guis, 59, 2, x_ini, y_ini, 20, 20, destWidth,
                        destHeight, transparency, false);
            }
            if (ehedit) {
                buffer.blit(guis, 83, 141, x_ini, y_ini, 20, 20, destWidth,
                        destHeight, transparency, false);
            }

            if (ehcopy) {
                buffer.blit(guis, 83, 162, x_ini, y_ini, 20, 20, destWidth,
                        destHeight, transparency, false);
            }


            // `selected` uses the pressed region, so `troggleSelected(true)` keeps the button
            // looking pressed with no touch.
            if (!pressed && !selected) {
                if (!semborda)
                    if (!gps) {

                        buffer.blit(guis, tex_inix, tex_iniy, x_ini, y_ini, 14,
                                14, destWidth, destHeight, transparency, false);

                    } else {
                        if (LostMiner.conectadoGS()) {

                            buffer.blit(guis, tex_inix2, tex_iniy2, x_ini,
                                    y_ini, 14, 14, destWidth, destHeight,
                                    transparency, false);
                        } else {
                            buffer.blit(guis, tex_inix, tex_iniy, x_ini, y_ini,
                                    14, 14, destWidth, destHeight, transparency,
                                    false);
                        }

                    }

            } else {

                buffer.blit(guis, tex_inixP, tex_iniyP, x_ini, y_ini, 14, 14,
                        destWidth, destHeight, transparency, false);

            }

        } else {

            buffer.blit(guis, tex_inixI, tex_iniyI, x_ini, y_ini, 14, 14,
                    destWidth, destHeight, transparency, false);

        }
        // The gps overlay is drawn even when the button is unavailable.
        if (gps) {
            buffer.blit(guis, tex_inixB, tex_iniyB, x_ini, y_ini, 56, 56,
                    destWidth, destHeight, transparency, false);
        }
        if (bandeira) {
            if (usa_img) {
                buffer.blit(guis, tex_inixB, tex_iniyB, x_inib, y_inib, 27, 16,
                        destWidthb, destHeightb, transparency, false);

            } else {
                r = glFont2.getStringBounds(lang, r);
                // Centres the code horizontally, and puts its baseline a quarter of the text
                // height below the middle. For example, destHeight 56 and r.height 20 give posy =
                // y_ini + 28 + 5.
                int posx = x_ini + destWidth / 2 - r.width / 2;
                int posy = y_ini + destHeight / 2 + r.height / 4;

                glFont2.blitString(buffer, lang, posx, posy, transparency,
                        RGBColor.WHITE, false);
            }
        }

    }

    // retorna a posicao inicial do botao em x
    public int getXini() {
        return x_ini;
    }

    // retorna a posicao inicial do botao em y
    public int getYini() {
        return y_ini;
    }

    // verifica se o toque foi no botao
    public boolean has_touch(int x, int y) {

        if (disponivel)
            if (x >= x_ini && x <= x_f) {
                if (y >= y_ini && y <= y_f) {
                    if (!pressed) {
                        ManejaEfeitos.getInstance().pressMini(true);
                    }
                    pressed = true;
                    return true;
                } else {
                    pressed = false;
                    return false;
                }
            } else {
                pressed = false;
                return false;
            }
        pressed = false;
        return false;
    }

    // set da disponibilidade do botao
    public void setDisponibilidade(boolean disp) {
        disponivel = disp;
    }

    // set da lingua
    public void setLnguage(int QUAL) {

        tex_inixB = 101;
        tex_iniyB = 72;
        if (!usa_img)
            lang = "EN";

        if (QUAL == Textos.PORTUGUES) {

            tex_inixB = 101;
            tex_iniyB = 72 - 16;
            if (!usa_img)
                lang = "BR";
        }

        if (QUAL == Textos.RUSSO) {

            tex_inixB = 101;
            tex_iniyB = 72 - 16;

            if (!usa_img)
                lang = "RU";
        }

        if (QUAL == Textos.ESPANHOL) {

            tex_inixB = 101;
            tex_iniyB = 72 - 16;

            if (!usa_img)
                lang = "ES";
        }

    }

    // set da posicao do botao
    public void setPos(int x, int y) {
        x_ini = x;
        x_f = x + destWidth;
        y_ini = y;
        y_f = y + destHeight;
    }

    // verifica se o usuario soltou o botao
    public boolean soltou() {

        if (disponivel) {

            if (pressed) {
                ManejaEfeitos.getInstance().pressMini(false);
                pressed = false;
                return true;
            }

            return false;

        }

        return false;
    }

    /**
     * Sets a lasting pressed look that does not depend on touch input.
     */
    public void troggleSelected(boolean qual) {
        selected = qual;
    }
}
