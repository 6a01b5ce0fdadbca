/*
 * Puts the ad service's banner at the bottom of the game's layout.
 */
package com.dravaro.lostminercn.menus.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import gameservices.GameServices;

public class BannerAux {
    public static void create_instance(Activity act, RelativeLayout layout) {
        // The banner is sized to its content. The two rules pin it to the bottom edge and centre
        // it across, and a later child of a RelativeLayout draws above the earlier ones.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(GameServices.banner(act), params);
    }
}
