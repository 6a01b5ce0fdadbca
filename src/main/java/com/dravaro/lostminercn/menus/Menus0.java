/*
 * The menu state that AdControl drives around an ad: watingPS is set while the game waits for
 * the ad service.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.utils.ClassContainer;

public class Menus0 {
    public boolean watingPS = false;

    public void pause() {
        watingPS = true;
        ClassContainer.renderer.pause = true;
    }

    public void Unpause() {
        watingPS = false;
    }
}
