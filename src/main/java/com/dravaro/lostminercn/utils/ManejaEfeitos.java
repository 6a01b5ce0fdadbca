/*
 * The buttons' click sounds, played as short tones so that no sound files are needed.
 */
package com.dravaro.lostminercn.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class ManejaEfeitos {
    private static final int DURACAO = 60;
    private static ManejaEfeitos instance;

    private final ToneGenerator tons = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);

    public static synchronized ManejaEfeitos getInstance() {
        if (instance == null)
            instance = new ManejaEfeitos();
        return instance;
    }

    // som do botao grande: apertou (true) ou soltou (false)
    public void press(boolean down) {
        tons.startTone(down ? ToneGenerator.TONE_DTMF_1 : ToneGenerator.TONE_DTMF_2, DURACAO);
    }

    // som do botao pequeno
    public void pressMini(boolean down) {
        tons.startTone(down ? ToneGenerator.TONE_DTMF_3 : ToneGenerator.TONE_DTMF_4, DURACAO);
    }
}
