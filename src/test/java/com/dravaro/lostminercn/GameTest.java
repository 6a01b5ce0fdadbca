/*
 * Robolectric tests run the whole game through Start. Each test builds a fresh English activity at
 * 800x480, advances frames with real sleeps, sends down/up taps through the view, and then checks
 * the frame against the GUI atlas, the ordered "LostMiner" log lines, renderer fields, tones and
 * save files. The frame waits give AdControl processing time, so the assertions depend on them.
 */
package com.dravaro.lostminercn;

import static com.dravaro.lostminercn.Quadro.atlas;
import static com.dravaro.lostminercn.Quadro.px;
import static com.dravaro.lostminercn.Quadro.regiao;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.ToneGenerator;

import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiJoinOld;
import com.dravaro.lostminercn.menus.offgame.ScreenSkinChooseNew;
import com.dravaro.lostminercn.utils.ClassContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private LostMiner game;
    private MRenderer renderer;

    @Before
    public void setUp() {
        game = Start.inicia();
        // MSurfaceView puts its renderer in ClassContainer, so it is read back after inicia.
        renderer = ClassContainer.renderer;
    }

    private List<String> log() {
        // Only the messages are kept, in the order they were logged.
        return ShadowLog.getLogsForTag("LostMiner").stream().map(l -> l.msg)
                .collect(Collectors.toList());
    }

    @Test
    public void flagCyclesLanguageAndGpsSignsIn() throws Exception {
        Start.frames(renderer, 32);
        // The regions are copied before the tap so that later copies can be compared with them.
        int[] flag = regiao(4, 4, 56, 56), join = regiao(730, 2, 68, 30);
        assertEquals(atlas(78, 160), px(70, 10));

        // The point 32,32 lies in the flag's region. One release moves English to Portuguese,
        // redraws the flag and the join button, and plays DTMF_3 and then DTMF_4.
        Start.tap(game.view, renderer, 32, 32);
        assertEquals(Textos.PORTUGUES, Textos.lingua);
        assertFalse(Arrays.equals(flag, regiao(4, 4, 56, 56)));
        assertFalse(Arrays.equals(join, regiao(730, 2, 68, 30)));
        assertEquals(asList(ToneGenerator.TONE_DTMF_3, ToneGenerator.TONE_DTMF_4), Quadro.tons());
        // Three more taps go 1, 2, 3 and wrap to 0, so the flag pixels match those from the start.
        for (int i = 0; i < 3; i++)
            Start.tap(game.view, renderer, 32, 32);
        assertArrayEquals(flag, regiao(4, 4, 56, 56));

        Start.tap(game.view, renderer, 92, 32);
        // The point 92,32 is on the sign-in button. The 1100 ms of frames let the sign-in finish
        // before conectadoGS is checked.
        Start.frames(renderer, 1100);
        assertTrue(LostMiner.conectadoGS());
        assertEquals(atlas(64, 174), px(70, 10));
    }

    @Test
    public void filmWaitsForVideoThenShowsItPausedAndAnswers() throws Exception {
        ScreenSkinChooseNew.completouVideo = false;
        ScreenMultiHostDats.completouVideo = false;
        ScreenMultiJoinOld.completouVideo = false;
        Start.frames(renderer, 100);
        assertEquals(atlas(195, 56), px(400, 215));
        boolean spinner = false;
        for (int p : regiao(276, 220, 40, 40))
            spinner |= (p & 0xffffff) == atlas(12, 248);
        assertTrue(spinner);

        Start.frames(renderer, 2500);
        assertEquals(atlas(92, 64), px(400, 215));
        // morreu is set so that the completed answer has to clear it. The tap at the centre hits
        // the video button.
        renderer.morreu = true;
        Start.tap(game.view, renderer, 400, 240);
        Start.frames(renderer, 500);
        // The reward is answered before the close, and the game unpauses only after the close.
        assertEquals(asList("video asked", "video shown", "video reward earned",
                "video result: completed", "video closed", "game unpaused"), log());
        assertFalse(renderer.morreu || renderer.pause || renderer.menus0.watingPS);
        assertTrue(ScreenSkinChooseNew.completouVideo && ScreenMultiHostDats.completouVideo
                && ScreenMultiJoinOld.completouVideo);
    }

    @Test
    public void joinEntersGameWithInterstitialAfterSave() throws Exception {
        Start.frames(renderer, 1200);
        // The point 764,17 lies in the join region (730 to 797 by 2 to 31). The log then shows
        // save2 written before the interstitial is shown.
        Start.tap(game.view, renderer, 764, 17);
        Start.frames(renderer, 300);
        assertEquals(asList("game entered", "save written: save2", "interstitial shown",
                "interstitial closed", "game unpaused"), log());
        assertFalse(renderer.menusoffgame || renderer.pause);
        assertTrue(new File(game.getFilesDir(), "save2").exists());
    }

    @Test
    public void leavingPausesAndTapContinues() throws Exception {
        // onPause sets pause because byad is false. onResume clears byad but leaves pause as it
        // is, so the game stays paused.
        game.onPause();
        game.onResume();
        Start.frames(renderer, 32);
        assertTrue(renderer.pause);
        int[] pausado = regiao(0, 330, 800, 30);
        // Any release while paused unpauses, and the pause text's band of the frame then changes.
        Start.tap(game.view, renderer, 400, 400);
        assertFalse(renderer.pause);
        assertFalse(Arrays.equals(pausado, regiao(0, 330, 800, 30)));
    }
}
