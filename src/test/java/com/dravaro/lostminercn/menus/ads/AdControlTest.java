/*
 * Drives AdControl through a Robolectric main looper whose clock the tests move by hand, while
 * processa gets explicit millisecond steps, so load delays, polling, save waits and cooldowns are
 * checked at exact boundaries. Most tests start from the game that Start.inicia builds and use the
 * renderer and AdControl singletons read from static fields afterwards. Requests enter through the
 * static showAD and advance with processa. They end in posted callbacks that idle and
 * ClassePonte.runAll flush. The tests also cover the activity lifecycle, the banner layout and the
 * no-network path.
 */
package com.dravaro.lostminercn.menus.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.MRenderer;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.Start;
import com.dravaro.lostminercn.menus.offgame.ScreenSkinChooseNew;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdControlTest {
    private LostMiner game;
    private MRenderer renderer;
    private AdControl a;

    @Before
    public void setUp() {
        game = Start.inicia();
        renderer = ClassContainer.renderer;
        a = AdControl.adcontrol;
        // byad is static and a video test sets it, so it is cleared here so that no test sees the
        // previous test's value.
        MSurfaceView.byad = false;
    }

    private static void idle(long ms) {
        // Moves the main looper's clock ahead and runs everything posted up to then; idle(0) runs
        // only what is already due, such as the ad callbacks GameServices posts with zero delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // the stand-in's ads load, and a poll finds them
    private void loaded() {
        // 1100 ms passes the 1000 ms load delay of the GameServices ad units, and 1000 ms of
        // processa fills a whole polling second.
        idle(1100);
        a.processa(1000);
    }

    private void terminaSave() throws InterruptedException {
        // Sleeps in 5 ms steps with no time limit until the save ends, so a save that never
        // finishes hangs the test.
        while (renderer.saving)
            Thread.sleep(5);
    }

    @Test
    public void lifecycleBannerResumeBackAndDestroy() {
        LostMiner.carregouads = false;
        // setup runs create, start and resume; carregouads is cleared first so that the true value
        // asserted next comes from this activity.
        ActivityController<LostMiner> c = Robolectric.buildActivity(LostMiner.class).setup();
        assertTrue(LostMiner.carregouads && AdControl.adcontrol.iniciou);
        // The content view's first child is the game's RelativeLayout, and its second child is
        // expected to be the banner, pinned to the bottom.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) c.get()
                .findViewById(android.R.id.content)).getChildAt(0);
        RelativeLayout.LayoutParams banner =
                (RelativeLayout.LayoutParams) layout.getChildAt(1).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, banner.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        AdControl.adcontrol.mandoumostrar = true;
        AdControl.adcontrol.madousalvar_passo1 = true;
        // A pause and resume is expected to clear both a pending show and the first save step.
        c.pause().resume();
        assertFalse(AdControl.adcontrol.mandoumostrar || AdControl.madousalvar_passo1());

        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        c.destroy();
        // destroy drops the AdControl singleton; the static calls after it must not throw and must
        // report no network, no ad and no save step.
        assertNull(AdControl.adcontrol);
        AdControl.showAD(AdControl.REWVIDEO);
        AdControl.OnResume();
        AdControl.refreshNotLoadeds();
        assertFalse(AdControl.hasnet() || AdControl.hasDisponibel(AdControl.REWVIDEO)
                || AdControl.madousalvar_passo1());
    }

    @Test
    public void showADKeepsPendingVideoLatestWinsAndDropsWhileShown() {
        // A rewarded video replaces a pending interstitial, but a later interstitial does not
        // replace the video; while mandoumostrar is true, a new request is dropped and toshow
        // stays -1.
        AdControl.showAD(AdControl.INTERSTIDIAL);
        AdControl.showAD(AdControl.REWVIDEO);
        assertEquals(AdControl.REWVIDEO, a.toshow);
        AdControl.showAD(AdControl.INTERSTIDIAL);
        assertEquals(AdControl.REWVIDEO, a.toshow);
        a.toshow = -1;
        a.mandoumostrar = true;
        AdControl.showAD(AdControl.INTERSTIDIAL);
        assertEquals(-1, a.toshow);
    }

    @Test
    public void pollsOnlyAfterInitEverySecondOrEveryFrameWhilePending() {
        idle(1100);
        a = AdControl.adcontrol = new AdControl(game);
        // Without init, even a full second of processa does not poll.
        a.processa(1000);
        assertFalse(AdControl.hasDisponibel(AdControl.REWVIDEO));
        a.init();
        // After init, elapsed time adds up across calls: 999 ms gives no poll, and 1 ms more
        // reaches 1000 and finds both ad kinds.
        a.processa(999);
        assertFalse(AdControl.hasDisponibel(AdControl.REWVIDEO));
        a.processa(1);
        assertTrue(AdControl.hasDisponibel(AdControl.REWVIDEO)
                && AdControl.hasDisponibel(AdControl.INTERSTIDIAL));

        a = AdControl.adcontrol = new AdControl(game);
        a.init();
        AdControl.showAD(AdControl.INTERSTIDIAL);
        // With a show pending, processa polls on every call, so a 1 ms step is enough.
        a.processa(1);
        assertTrue(AdControl.hasDisponibel(AdControl.INTERSTIDIAL));
    }

    @Test
    public void aRequestWaitsForItsAdThenPausesAndSaves() {
        renderer.menusoffgame = false;
        PlayServicesAux aux = PlayServicesAux.playaux;
        // While PlayServicesAux.playaux is null, a poll with an interstitial pending must not
        // fail; playaux is put back before the next call.
        PlayServicesAux.playaux = null;
        AdControl.showAD(AdControl.INTERSTIDIAL);
        a.processa(1000);
        PlayServicesAux.playaux = aux;
        // The ad is not loaded yet, so the request stays in toshow without pausing or showing.
        a.processa(0);
        assertEquals(AdControl.INTERSTIDIAL, a.toshow);
        assertFalse(renderer.pause || a.mandoumostrar);
        loaded();
        // Once the ad is loaded, the in-game request pauses the renderer and starts the first save
        // step.
        assertTrue(renderer.pause && a.madousalvar_passo1);
    }

    @Test
    public void videoInGameSavesOnceWaitsForSaveShowsCoolsDownAndUnpauses() throws Exception {
        renderer.menusoffgame = false;
        loaded();
        AdControl.showAD(AdControl.REWVIDEO);
        a.processa(0);
        // In game, a video pauses the renderer and marks the pause as caused by an ad.
        assertTrue(renderer.pause && MSurfaceView.byad);
        terminaSave();
        a.processa(0);
        // Exactly one save2 write is logged, so the extra processa after the save does not save
        // again.
        assertEquals(1, ShadowLog.getLogsForTag("LostMiner").stream()
                .filter(l -> l.msg.equals("save written: save2")).count());

        renderer.saving = true; // a slow save
        // With saving forced true, the second step still comes at 300 ms: after 299 ms it is still
        // false, and 1 ms more sets it.
        a.processa(299);
        assertFalse(a.madousalvar_passo2);
        a.processa(1);
        assertTrue(a.madousalvar_passo2);
        // The video then stays queued for 5000 ms (4699 + 1) while saving is true, and the next
        // call takes it out of toshow.
        a.processa(4699);
        a.processa(1);
        assertEquals(AdControl.REWVIDEO, a.toshow);
        a.processa(0);
        assertEquals(-1, a.toshow);

        // mandoumostrar then lasts 500 ms: it is true after 499 ms and false after 500 ms.
        a.processa(499);
        assertTrue(a.mandoumostrar);
        a.processa(1);
        assertFalse(a.mandoumostrar);
        // idle(0) delivers the listener calls posted with zero delay, and runAll runs
        // ClassePonte's queue; after that the game is unpaused.
        idle(0);
        ClassePonte.runAll();
        assertFalse(renderer.pause || renderer.menus0.watingPS);
    }

    @Test
    public void adOnAnAlreadyPausedGameLeavesItPaused() throws Exception {
        renderer.menusoffgame = false;
        renderer.pause = true;
        loaded();
        AdControl.showAD(AdControl.INTERSTIDIAL);
        a.processa(0);
        // A game that is already paused is not marked byad, and it stays paused after the ad.
        assertFalse(MSurfaceView.byad);
        terminaSave();
        a.processa(0);
        assertEquals(-1, a.toshow);
        idle(0);
        ClassePonte.runAll();
        assertTrue(renderer.pause);
    }

    @Test
    public void noNetworkLoadsNothingAndAVideoShownAnywayUnpausesUnanswered() {
        loaded();
        assertTrue(AdControl.hasnet());
        ShadowConnectivityManager rede = shadowOf(
                (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both a disconnected network and no active network count as offline.
        rede.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AdControl.hasnet());
        rede.setActiveNetworkInfo(null);
        assertFalse(AdControl.hasnet());
        // A PlayServicesAux created while offline loads neither ad within 2000 ms.
        new PlayServicesAux(game);
        idle(2000);
        assertFalse(PlayServicesAux.playaux.hasVideo() || PlayServicesAux.playaux.hasInter());

        ScreenSkinChooseNew.completouVideo = true;
        AdControl.showAD(AdControl.REWVIDEO);
        // With no ad, the video request pauses the game without byad and is held for 250 ms; at
        // 251 ms it is dropped, completouVideo is reset and the queued work unpauses the game.
        a.processa(250);
        assertTrue(renderer.pause && !MSurfaceView.byad);
        assertEquals(AdControl.REWVIDEO, a.toshow);
        a.processa(1);
        assertEquals(-1, a.toshow);
        assertFalse(ScreenSkinChooseNew.completouVideo);
        ClassePonte.runAll();
        assertFalse(renderer.pause);
    }
}
