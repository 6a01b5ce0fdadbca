/*
 * The game's renderer. It keeps the state that the menus and AdControl read, saves the game, and
 * on each frame runs the work handed to the draw thread, lets AdControl count the time and draws
 * the main menu (language flag, sign-in, video and join buttons) or the game screen (video
 * button). Buttons take the touch on down and move and act on release.
 */
package com.dravaro.lostminercn;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.Button_join;
import com.dravaro.lostminercn.menus.Menus0;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "LostMiner";
    private static final RGBColor COR_MENU = new RGBColor(30, 40, 70);
    private static final RGBColor COR_JOGO = new RGBColor(40, 90, 40);

    private final Context context;

    public final Menus0 menus0 = new Menus0();
    /**
     * MSurfaceView.onPause writes this on the UI thread while onDrawFrame and touch read it on the
     * draw thread, so it is volatile.
     */
    public volatile boolean pause = false;
    public boolean morreu = false;
    /**
     * This is true while the main menu shows. A release on join sets it to false, which switches
     * the clear colour and stops the flag, sign-in and join buttons from being drawn or touched.
     */
    public boolean menusoffgame = true;
    /**
     * A background save clears this from its own thread, so it is volatile.
     */
    public volatile boolean saving = false;
    /**
     * respostaRewVideo acts only while this is true and then clears it, so a second answer to the
     * same video does nothing.
     */
    public boolean assitiuvideocompensado2 = false;

    public FrameBuffer fb;
    public Texture guis;
    public AGLFont glFont, glFont3;
    private final Rectangle r = new Rectangle();

    private Button_alt flag, gps;
    private Button_aux film;
    private Button_join join;

    /**
     * A value of 0 means no frame has been drawn yet.
     */
    private long tempo = 0;

    public MRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // The screen size is stored before the fonts and buttons are sized, because
        // getCorrecterTam scales by the smaller side. At 800x480, getCorrecterTam(28) gives
        // 28*480/240 = 56.
        GameConfigs.largura = w;
        GameConfigs.altura = h;
        fb = new FrameBuffer(w, h);
        // The texture and the fonts are made again on every surface change, and the buttons are
        // then rebuilt to the new sizes.
        guis = new Texture(context.getResources().openRawResource(R.raw.guis));
        glFont = new AGLFont(GameConfigs.getCorrecterTam(12));
        glFont3 = new AGLFont(GameConfigs.getCorrecterTam(8));
        criaBotoes();
    }

    // os textos dos botoes seguem a lingua atual
    private void criaBotoes() {
        int tam = GameConfigs.getCorrecterTam(28);
        flag = new Button_alt(guis, 9, -1, -1, tam);
        flag.setLnguage(Textos.lingua);
        // The sign-in button shares the flag's top edge and starts one button width plus a gap to
        // its right. At 800x480 that is 56 + 4 = 60 pixels after the flag's x.
        gps = new Button_alt(guis, 8, flag.getXini() + tam + GameConfigs.getCorrecterTam(2),
                flag.getYini(), tam);
        film = new Button_aux(guis, Textos.getString(R.string.video), fb.getWidth() / 2,
                fb.getHeight() / 2, GameConfigs.getCorrecterTam(120),
                GameConfigs.getCorrecterTam(32), 2);
        join = new Button_join(guis, fb.getWidth(), glFont, glFont3);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long agora = System.currentTimeMillis();
        // On the first frame dt is 0, so AdControl is not handed the whole clock value. After that
        // dt is the milliseconds since the last frame: frames at 1000 and 1016 give 16.
        float dt = tempo == 0 ? 0 : agora - tempo;
        tempo = agora;

        // The queued work, which includes touches, runs on this thread before AdControl and
        // drawing, so the buttons are only ever changed and drawn on the draw thread.
        ClassePonte.runAll();
        AdControl.adcontrol.processa(dt);

        fb.clear(menusoffgame ? COR_MENU : COR_JOGO);
        // The video button is drawn both in the menu and in the game.
        film.blit(fb, r, guis, glFont, 10);
        if (menusoffgame) {
            flag.blit(fb, r, guis, glFont, 10);
            gps.blit(fb, r, guis, glFont, 10);
            join.blit(fb);
        }
        if (pause) {
            String texto = Textos.getString(R.string.pausado);
            glFont.getStringBounds(texto, r);
            // The text is centred from its measured width and drawn at three quarters of the
            // height. At 800x480 a 100-pixel-wide text goes at x 350, y 360.
            glFont.blitString(fb, texto, fb.getWidth() / 2 - r.width / 2,
                    fb.getHeight() * 3 / 4, 10, RGBColor.WHITE);
        }
    }

    // chamado na thread de desenho, pela ClassePonte
    void touch(int action, int x, int y) {
        // Only a release acts. Every other action, such as down or move, only updates the buttons
        // through has_touch, and does so only while the game is not paused.
        if (action == MotionEvent.ACTION_UP) {
            // While paused, a release only unpauses, and not even that while menus0 waits for the
            // ad service. It returns either way, so no button acts on that release.
            if (pause) {
                if (!menus0.watingPS)
                    despausa();
                return;
            }
            // The video button is checked before the menusoffgame test, so it works in the game as
            // well as in the menu.
            if (film.soltou()) {
                Log.i(TAG, "video asked");
                AdControl.showAD(AdControl.REWVIDEO);
            }
            if (!menusoffgame)
                return;
            if (flag.soltou()) {
                // The language cycles with a wrap: from 3, (3+1)%4 gives 0, so four taps bring
                // back the first language. The buttons are then rebuilt so that their texts
                // follow.
                Textos.setLingua(context, (Textos.lingua + 1) % Textos.QUANTAS);
                Log.i(TAG, "language: " + Textos.getString(R.string.mp7));
                criaBotoes();
            }
            // Sign-in starts only when the player is not already signed in.
            if (gps.soltou() && !LostMiner.conectadoGS())
                PlayServicesAux.playaux.signIn();
            if (join.soltou()) {
                menusoffgame = false;
                Log.i(TAG, "game entered");
                AdControl.showAD(AdControl.INTERSTIDIAL);
            }
        } else if (!pause) {
            film.has_touch(x, y);
            if (menusoffgame) {
                flag.has_touch(x, y);
                gps.has_touch(x, y);
                join.has_touch(x, y);
            }
        }
    }

    public boolean goodToSave(int qual) {
        return !saving;
    }

    // grava o estado do jogo; em segundo plano, saving fica true ate terminar
    public void save(final int qual, boolean background, boolean sair) {
        // saving is set before the write starts, so goodToSave returns false from here until that
        // write ends.
        saving = true;
        // The state is captured on the calling thread, so a background write stores the values as
        // they were at the call.
        final String estado = "morreu=" + morreu + "\nlingua=" + Textos.lingua + "\n";
        Runnable grava = new Runnable() {
            @Override
            public void run() {
                // The file is "save" plus the slot, so slot 2 gives save2, kept in app-private
                // storage. MODE_PRIVATE replaces the old contents on each write.
                try (FileOutputStream out = context.openFileOutput("save" + qual,
                        Context.MODE_PRIVATE)) {
                    out.write(estado.getBytes(StandardCharsets.UTF_8));
                    Log.i(TAG, "save written: save" + qual);
                } catch (IOException e) {
                    Log.e(TAG, "save failed", e);
                }
                // saving is cleared after a failed write too, so one IOException does not block
                // every later save.
                saving = false;
            }
        };
        // With background false, the write runs on the caller's thread and is complete when save
        // returns.
        if (background)
            new Thread(grava).start();
        else
            grava.run();
    }

    public void despausa() {
        pause = false;
        Log.i(TAG, "game unpaused");
    }

    public void respostaRewVideo(boolean completou) {
        if (!assitiuvideocompensado2)
            return;
        assitiuvideocompensado2 = false;
        // Only a completed video clears morreu; an incomplete one still uses up the pending
        // answer.
        if (completou)
            morreu = false;
        Log.i(TAG, "video result: " + (completou ? "completed" : "not completed"));
    }
}
