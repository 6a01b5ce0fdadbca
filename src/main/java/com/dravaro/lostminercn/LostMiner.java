/*
 * The game's activity: a full-screen layout with the game view, the ad control with its banner and
 * the play services; each lifecycle step goes on to AdControl and to the view.
 */
package com.dravaro.lostminercn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.playservices.PlayServicesAux;

/**
 * The view field is package-private, and the tests hand game.view to Start.tap so that their
 * touches take the same path as real ones.
 */
public class LostMiner extends Activity {

    public static boolean carregouads = false;

    MSurfaceView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Textos.getString reads the Resources object that only setLingua assigns, so this call
        // has to come before anything that asks for a text, such as the buttons that the renderer
        // builds when its surface changes.
        Textos.setLingua(this, Textos.lingua);

        RelativeLayout layout = new RelativeLayout(this);
        view = new MSurfaceView(this);
        layout.addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // The layout goes to AdControl after setContentView, so anything that AdControl adds to it
        // sits in the window beside the full-size game view.
        AdControl.create_instance(this, layout);
        // The constructor stores itself in the static PlayServicesAux.playaux and starts loading
        // both ads, so it runs after AdControl.create_instance and before init, which then finds
        // playaux set.
        new PlayServicesAux(this);
        AdControl.adcontrol.init();
    }

    /**
     * This returns false rather than throwing while playaux is still null, that is, before
     * onCreate has built it.
     */
    public static boolean conectadoGS() {
        return PlayServicesAux.playaux != null && PlayServicesAux.playaux.isSignedIn();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdControl.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
        AdControl.onResume();
        AdControl.OnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.onPause();
        AdControl.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdControl.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdControl.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // AdControl sees Back first, and the activity's default handling runs only when AdControl
        // returns false.
        if (!AdControl.adcontrol.onBackPressed())
            super.onBackPressed();
    }
}
