/*
 * Test helper: a pixel of the drawn frame, a pixel of the GUI atlas, a region of the frame, and
 * the tones played.
 */
package com.dravaro.lostminercn;

import com.dravaro.lostminercn.utils.ClassContainer;

import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class Quadro {
    public static int px(int x, int y) {
        return ClassContainer.renderer.fb.getImage().getRGB(x, y) & 0xffffff;
    }

    public static int atlas(int x, int y) throws IOException {
        return ImageIO.read(new File("src/main/res/raw/guis.png")).getRGB(x, y) & 0xffffff;
    }

    public static int[] regiao(int x, int y, int w, int h) {
        return ClassContainer.renderer.fb.getImage().getRGB(x, y, w, h, null, 0, w);
    }

    public static List<Integer> tons() {
        return ShadowToneGenerator.getPlayedTones().stream().map(t -> t.type())
                .collect(Collectors.toList());
    }
}
