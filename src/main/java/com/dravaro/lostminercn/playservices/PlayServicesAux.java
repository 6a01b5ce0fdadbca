/*
 * Joins the game to the ad and sign-in service: loads an interstitial and a rewarded video, shows
 * them on the UI thread and passes the reward and the close to AdControl, then loads that kind
 * again. A show with nothing loaded still reports closed, so the game is not left paused.
 */
package com.dravaro.lostminercn.playservices;

import android.app.Activity;
import android.util.Log;

import com.dravaro.lostminercn.menus.ads.AdControl;

import gameservices.GameServices;

public class PlayServicesAux {
    private static final String TAG = "LostMiner";

    /**
     * This is null until LostMiner.onCreate builds an instance, and each new instance replaces the
     * previous one.
     */
    public static PlayServicesAux playaux = null;

    private final Activity activity;
    private final GameServices.AdUnit video = new GameServices.AdUnit(true);
    private final GameServices.AdUnit inter = new GameServices.AdUnit(false);
    private final GameServices.SignIn signin = new GameServices.SignIn();

    public PlayServicesAux(Activity act) {
        activity = act;
        playaux = this;
        load(video);
        load(inter);
    }

    private void load(GameServices.AdUnit ad) {
        // Without a network the load is skipped. Every close calls load again, so a later close
        // retries it.
        if (AdControl.hasnet())
            ad.load();
    }

    public boolean hasVideo() {
        return video.isLoaded();
    }

    public boolean hasInter() {
        return inter.isLoaded();
    }

    public void showVideo() {
        show(video, "video");
    }

    public void showInter() {
        show(inter, "interstitial");
    }

    private void show(final GameServices.AdUnit ad, final String nome) {
        // The listener is built and the ad shown on the UI thread, while the callers of showVideo
        // and showInter may be on the draw thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameServices.AdListener listener = new GameServices.AdListener() {
                    // This flag is kept for each show, so a video reports onVideoFinished exactly
                    // once: true from onRewarded, or false from onClosed when no reward came.
                    private boolean recompensou = false;

                    @Override
                    public void onRewarded() {
                        recompensou = true;
                        Log.i(TAG, "video reward earned");
                        AdControl.adcontrol.onVideoFinished(true);
                    }

                    @Override
                    public void onClosed() {
                        Log.i(TAG, nome + " closed");
                        // On a close the video answer goes first, then onCloseAd, then the reload,
                        // so AdControl has the result before it learns the ad has closed.
                        if (ad == video && !recompensou)
                            AdControl.adcontrol.onVideoFinished(false);
                        AdControl.adcontrol.onCloseAd();
                        load(ad);
                    }
                };
                // When show returns false, onClosed runs at once. For the video that means
                // onVideoFinished(false), then onCloseAd, then a new load attempt.
                if (ad.show(listener))
                    Log.i(TAG, nome + " shown");
                else
                    listener.onClosed();
            }
        });
    }

    public void signIn() {
        Log.i(TAG, "signing in");
        // The callback only logs; isSignedIn is what the renderer checks.
        signin.signIn(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "signed in");
            }
        });
    }

    public boolean isSignedIn() {
        return signin.isSignedIn();
    }
}
