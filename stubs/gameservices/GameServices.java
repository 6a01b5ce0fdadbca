/*
 * Stand-in for the ad and sign-in services (not rebuilt; nothing here reaches a network): ad units
 * that load a short while after they are asked and report their show on the main looper, a plain
 * banner view, and a sign-in that succeeds asynchronously.
 */
package gameservices;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public final class GameServices {
    public static final long DELAY_MS = 1000;

    private GameServices() {
    }

    private static void later(long ms, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    public interface AdListener {
        void onRewarded();

        void onClosed();
    }

    /** An interstitial, or a rewarded video that reports its reward before it closes. */
    public static class AdUnit {
        private final boolean rewarded;
        private volatile boolean loaded, loading;

        public AdUnit(boolean rewarded) {
            this.rewarded = rewarded;
        }

        public void load() {
            if (loaded || loading)
                return;
            loading = true;
            later(DELAY_MS, () -> {
                loading = false;
                loaded = true;
            });
        }

        public boolean isLoaded() {
            return loaded;
        }

        /** Shows the loaded ad, which is then no longer loaded; false when none is loaded. */
        public boolean show(AdListener listener) {
            if (!loaded)
                return false;
            loaded = false;
            later(0, () -> {
                if (rewarded)
                    listener.onRewarded();
                listener.onClosed();
            });
            return true;
        }
    }

    public static View banner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("AD");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        return banner;
    }

    public static class SignIn {
        private volatile boolean signedIn;

        public void signIn(Runnable done) {
            later(DELAY_MS, () -> {
                signedIn = true;
                done.run();
            });
        }

        public boolean isSignedIn() {
            return signedIn;
        }
    }
}
