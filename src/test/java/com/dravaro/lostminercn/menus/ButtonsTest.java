/*
 * These tests check the three button kinds on a real renderer. Each blit draws into a frame buffer
 * that setUp clears to black, and given frame pixels are compared with atlas pixels. has_touch is
 * probed on both sides of an edge, soltou must report a release once, and the ManejaEfeitos tones
 * are read back in order.
 */
package com.dravaro.lostminercn.menus;

import static android.media.ToneGenerator.TONE_DTMF_1;
import static android.media.ToneGenerator.TONE_DTMF_2;
import static android.media.ToneGenerator.TONE_DTMF_3;
import static android.media.ToneGenerator.TONE_DTMF_4;
import static com.dravaro.lostminercn.Quadro.atlas;
import static com.dravaro.lostminercn.Quadro.px;
import static com.dravaro.lostminercn.Quadro.tons;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.MRenderer;
import com.dravaro.lostminercn.Start;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.RGBColor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raft.glfont.android.Rectangle;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
    private MRenderer renderer;

    @Before
    public void setUp() {
        Start.inicia();
        renderer = ClassContainer.renderer;
        // The buffer is cleared to black so that each test starts from a known frame.
        renderer.fb.clear(new RGBColor(0, 0, 0));
    }

    @Test
    public void altPressReleaseSelectedUnavailableAndMoved() throws Exception {
        Button_alt b = new Button_alt(renderer.guis, 2, 0, 0, 28);
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        // Before any touch, the button's centre shows one atlas pixel.
        assertEquals(atlas(89, 89), px(14, 14));
        assertFalse(b.has_touch(29, 28));
        // A button at 0,0 with size 28 takes a touch at 28,28 but not at 29,28, so its right edge
        // is x 28.
        assertTrue(b.has_touch(28, 28));
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        assertEquals(atlas(107, 89), px(14, 14));
        // soltou reports a release once and then false, so a second check does not act again.
        assertTrue(b.soltou());
        assertFalse(b.soltou());
        // Press and release of this button give DTMF_3 and then DTMF_4.
        assertEquals(asList(TONE_DTMF_3, TONE_DTMF_4), tons());

        b.troggleSelected(true);
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        // The selected button draws the same pixel as the pressed one.
        assertEquals(atlas(107, 89), px(14, 14));
        b.setDisponibilidade(false);
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        assertEquals(atlas(125, 89), px(14, 14));
        // An unavailable button draws its own atlas pixel, ignores touches and reports no release.
        assertFalse(b.has_touch(14, 14) || b.soltou());

        b.setDisponibilidade(true);
        b.setPos(100, 100);
        // setPos moves the hit area as well: 14,14 now misses and 100+28 = 128 hits.
        assertFalse(b.has_touch(14, 14));
        assertTrue(b.has_touch(128, 128));
    }

    @Test
    public void auxCapsIconsPressDragOutAndUnavailable() throws Exception {
        Button_aux b = new Button_aux(renderer.guis, "Star", 200, 100, 100, 32, 1);
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        assertEquals(atlas(92, 50), px(200, 86));
        assertEquals(atlas(84, 64), px(146, 100));
        assertEquals(atlas(7, 119), px(158, 100));
        assertEquals(atlas(7, 119), px(242, 100));

        // The point 258,116 hits and 259,116 misses, which marks this button's right edge at that
        // row.
        assertTrue(b.has_touch(258, 116));
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        assertEquals(atlas(116, 50), px(200, 86));
        // A move outside after a press gives no release. Coming back to 142,84 gives the release.
        assertFalse(b.has_touch(259, 116) || b.soltou());
        assertTrue(b.has_touch(142, 84));
        assertTrue(b.soltou());
        // Two press/release pairs give large-button tones, DTMF_1 then DTMF_2, each time.
        assertEquals(asList(TONE_DTMF_1, TONE_DTMF_2, TONE_DTMF_1, TONE_DTMF_2), tons());

        // This is built with the six-argument constructor. Once unavailable it draws another atlas
        // pixel and ignores touches.
        b = new Button_aux(renderer.guis, "Plain", 200, 100, 100, 32);
        b.setDisponibilidade(false);
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        assertEquals(atlas(195, 42), px(200, 86));
        assertFalse(b.has_touch(200, 100));
    }

    @Test
    public void deadIsForcedAvailableUntilItFollowsTheVideo() {
        // With last argument 6, the button still takes touches while unavailable. Only
        // setDeadCheck(true) followed by a blit makes it refuse them.
        Button_aux b = new Button_aux(renderer.guis, "Dead", 200, 100, 100, 32, 6);
        b.setDisponibilidade(false);
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        assertTrue(b.has_touch(200, 100));
        b.setDeadCheck(true);
        b.blit(renderer.fb, new Rectangle(), renderer.guis, renderer.glFont, 10);
        assertFalse(b.has_touch(200, 100));
    }

    @Test
    public void joinPressBoundsAndRelease() throws Exception {
        // Built for an 800-wide frame, it hits at 798,32 but not at 799,32, and 730,2 is inside.
        Button_join b = new Button_join(renderer.guis, 800, renderer.glFont, renderer.glFont3);
        b.blit(renderer.fb);
        assertEquals(atlas(224, 242), px(735, 5));
        assertTrue(b.has_touch(798, 32));
        b.blit(renderer.fb);
        // While pressed, the pixel at 735,5 changes from one atlas pixel to another.
        assertEquals(atlas(224, 227), px(735, 5));
        assertFalse(b.has_touch(799, 32) || b.soltou());
        assertTrue(b.has_touch(730, 2));
        assertTrue(b.soltou());
        // Both taps give the large-button tones, press and then release.
        assertEquals(asList(TONE_DTMF_1, TONE_DTMF_2, TONE_DTMF_1, TONE_DTMF_2), tons());
    }
}
