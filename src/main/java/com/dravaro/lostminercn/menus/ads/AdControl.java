/*
 * Decides when an interstitial or rewarded-video ad is shown and keeps the game paused and saved
 * around it. One static instance holds the activity, and the static wrappers do nothing or return
 * false while it is absent. processa is driven with elapsed time: it polls PlayServicesAux for ad
 * availability, pauses the renderer, starts a save and waits for it, then asks PlayServicesAux to
 * show the requested ad. onCloseAd and onVideoFinished undo the pause, pass on the video result
 * and clear the per-request flags.
 */
package com.dravaro.lostminercn.menus.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiJoinOld;
import com.dravaro.lostminercn.menus.offgame.ScreenSkinChooseNew;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;

public class AdControl {

    public static AdControl adcontrol = null;

    /**
     * Replaces any earlier instance, and builds the banner helper on the same layout.
     */
    public static void create_instance(Activity act, RelativeLayout layout) {
        adcontrol = new AdControl(act);
        BannerAux.create_instance(act, layout);
    }

    /**
     * The old instance's activity is cleared as well, for any code still holding a reference to
     * it.
     */
    public static void onDestroy() {
        if (adcontrol != null)
            adcontrol.activity = null;
        adcontrol = null;
    }

    public static void onStart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    /**
     * Unlike the empty onResume, this clears the save and shown flags, so a show cut short by
     * leaving the app cannot block later requests.
     */
    public static void OnResume() {
        if (adcontrol == null)
            return;
        adcontrol._OnResume();
    }

    private void _OnResume() {
        madousalvar_passo1 = false;
        madousalvar_passo2 = false;
        dtauxsave = 0;
        dtauxmostrar = 0;
        mandoumostrar = false;
    }


    public static boolean TESTE_ADS = false;

    public static boolean FORCE_ADS = false;

    public static boolean BLIT_DEBUG = false;


    /**
     * These constants are the request codes held in toshow and the indexes into available.
     */
    public static final int REWVIDEO = 0;
    public static final int INTERSTIDIAL = 1;


    public static boolean hasnet() {
        if (adcontrol == null)
            return false;
        return adcontrol._hasnet();
    }


    /**
     * -1 means no request is pending.
     */
    public int toshow = -1;
    public boolean iniciou = false;


    /**
     * init sets this to false, so loadAllAds returns at once; deu_load_all would limit loading to
     * a single pass.
     */
    public boolean ready_to_load = false;

    private boolean deu_load_all = false;


    public static void refreshNotLoadeds() {
        if (adcontrol == null)
            return;
        adcontrol._refreshNotLoadeds();
    }

    private void _refreshNotLoadeds() {
    }


    private void loadAllAds() {
        if (ready_to_load == false)
            return;
        if (deu_load_all == false) {

            deu_load_all = true;

        }
    }


    private Activity activity;


    private final int slotCount = 2;
    /**
     * In this class a slot is only written by processa, and only while it is false, so once set to
     * true it stays true.
     */
    private volatile boolean[] available = new boolean[slotCount];


    public static boolean hasDisponibel(int qual) {
        if (adcontrol == null)
            return false;
        return adcontrol._hasDisponibel(qual);
    }


    /**
     * qual must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
     */
    private boolean _hasDisponibel(int qual) {
        if (available[qual])
            return true;
        return false;
    }


    public static void showAD(int qual) {
        if (adcontrol == null)
            return;
        adcontrol._showAD(qual);
    }

    public AdControl(Activity act) {
        this.activity = act;
    }

    public static boolean madousalvar_passo1() {
        return adcontrol != null && adcontrol.madousalvar_passo1;
    }

    public boolean madousalvar_passo1 = false;
    public boolean madousalvar_passo2 = false;

    public boolean mandoumostrar = false;

    private float dtauxmostrar = 0;


    /**
     * Otherwise the latest request wins. For example, a pending interstitial (1) followed by a
     * video request leaves toshow at 0. While mandoumostrar is set, every request is dropped.
     */
    private void _showAD(int qual) {
        // a pending rewarded video is not replaced by another kind of ad
        if (toshow == REWVIDEO && qual != REWVIDEO)
            return;

        if (mandoumostrar)
            return;
        toshow = qual;
    }


    private float dtaux = 0;
    private float dtauxsave = 0;

    private int seconds = 0;

    private int pre_aux1 = 0;
    private int pre_aux2 = 0;

    public void init() {
        ready_to_load = false;

        iniciou = true;
        LostMiner.carregouads = true;
        loadAllAds();
    }

    public void processa(float dt) {
        if (iniciou == false)
            return;


        dtaux += dt;
        // Availability is polled once 1000 units of dt have built up, or on every frame while a
        // request is pending.
        if (dtaux >= 1000 || toshow != -1) {
            dtaux = 0;
            if (available[REWVIDEO] == false || available[INTERSTIDIAL] == false)
                if (PlayServicesAux.playaux != null) {
                    if (available[REWVIDEO] == false) {
                        available[REWVIDEO] = PlayServicesAux.playaux.hasVideo();
                    }
                    if (available[INTERSTIDIAL] == false) {
                        available[INTERSTIDIAL] = PlayServicesAux.playaux.hasInter();
                    }
                }

        }
        // 500 units after a show, the flags clear and new requests are accepted again.
        if (mandoumostrar) {
            dtauxmostrar += dt;
            if (dtauxmostrar >= 500) {
                madousalvar_passo1 = false;
                madousalvar_passo2 = false;
                dtauxsave = 0;
                dtauxmostrar = 0;
                mandoumostrar = false;
            }
        }

        if (toshow != -1) {
            // the request waits, polled each frame, until its kind of ad is available
            if (!niceToShow())
                return;

            // waspaused records whether the game was already paused and the player not dead, so
            // that onCloseAd leaves such a pause in place.
            if (niceToShow()) {
                if (ClassContainer.renderer.menus0.watingPS) {
                } else {
                    waspaused = ClassContainer.renderer.pause && !ClassContainer.renderer.morreu;
                    if (!waspaused && !ClassContainer.renderer.menusoffgame)
                        MSurfaceView.byad = true;
                    ClassContainer.renderer.menus0.pause();
                }
            }


            // save the game before the ad is shown
            if (!madousalvar_passo1 && ClassContainer.renderer.goodToSave(4)
                    && niceToShow() && !ClassContainer.renderer.menusoffgame) {
                // madousalvar_passo1 limits this to one save per request.
                ClassContainer.renderer.save(2, true, false);
                dtauxsave = 0;
            }


            if (niceToShow())
                madousalvar_passo1 = true;

            // wait for the save to finish (at most 5 seconds)
            if (ClassContainer.renderer.saving && dtauxsave < 5000) {
                dtauxsave += dt;
                if (dtauxsave >= 300) {
                    if (niceToShow())
                        madousalvar_passo2 = true;
                }

                return;
            }


            // A rewarded video waits a further 250 units. At a dt of 16 per frame, that is about
            // 16 frames.
            dtauxsave += dt;
            if (dtauxsave <= 250 && madousalvar_passo1 && toshow == REWVIDEO)
                return;


            dtauxsave = 0;

            if (toshow == INTERSTIDIAL) {
                showIntersdial();
            }
            if (toshow == REWVIDEO) {
                showRewardVideo();
            }
            // This blocks new requests until the 500-unit timer above or reset clears it.
            mandoumostrar = true;
            toshow = -1;

        }


    }

    private boolean waspaused = false;


    private boolean completouVideoComp = false;


    /**
     * Returns true only when the requested kind has its availability slot set.
     */
    private boolean niceToShow() {
        boolean torep = false;


        if (toshow == INTERSTIDIAL && hasDisponibel(INTERSTIDIAL)) torep = true;
        if (toshow == REWVIDEO && hasDisponibel(REWVIDEO)) torep = true;


        return torep;
    }


    private void showIntersdial() {
        PlayServicesAux.playaux.showInter();
    }


    private void showRewardVideo() {
        // The renderer flag is set before the video starts, so it is already in place when the
        // result arrives.
        completouVideoComp = false;
        ClassContainer.renderer.assitiuvideocompensado2 = true;
        PlayServicesAux.playaux.showVideo();
    }


    /**
     * The game is unpaused only if it was not paused before the ad. waspaused is then cleared for
     * the next ad.
     */
    public void onCloseAd() {
        if (waspaused == false) {
            despausaR();
        }
        waspaused = false;
        ClassContainer.renderer.menus0.Unpause();
    }

    private void despausaR() {
        // The renderer's despausa runs through ClassePonte.runOnDraw rather than on the calling
        // thread.
        ClassePonte.runOnDraw(new Runnable() {
            @Override
            public void run() {
                ClassContainer.renderer.despausa();
            }

        });
    }


    /**
     * Every screen that can ask for a rewarded video gets the same result, and then the
     * per-request state is cleared.
     */
    public void onVideoFinished(boolean completouVideo) {
        ClassContainer.renderer.respostaRewVideo(completouVideo);
        ScreenSkinChooseNew.respostaRewVideo(completouVideo);
        ScreenMultiHostDats.respostaRewVideo(completouVideo);
        ScreenMultiJoinOld.respostaRewVideo(completouVideo);
        reset();
    }


    public boolean onBackPressed() {
        return false;
    }


    public void showInspector() {
    }

    public void blitDebug(FrameBuffer buffer) {
    }

    public boolean force_pref_video = false;

    /**
     * Reports no network only when there is no active network, or it is neither connected nor
     * connecting. A missing activity or ConnectivityManager counts as connected.
     */
    private boolean _hasnet() {
        if (activity == null)
            return true;
        ConnectivityManager connMgr = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean ok = true;
        if (connMgr != null) {
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
                ok = false;
            }

        }
        return ok;
    }

    /**
     * Clears the same state as _OnResume, plus the video-completion flag.
     */
    public void reset() {
        madousalvar_passo1 = false;
        madousalvar_passo2 = false;
        dtauxsave = 0;
        dtauxmostrar = 0;
        mandoumostrar = false;
        completouVideoComp = false;

    }

}
