/*
 * Only this screen's answer to a rewarded video is written here.
 */
package com.dravaro.lostminercn.menus.offgame;

public class ScreenSkinChooseNew {
    public static boolean completouVideo = false;

    public static void respostaRewVideo(boolean completou) {
        completouVideo = completou;
    }
}
