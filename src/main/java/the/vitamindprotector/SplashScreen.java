/*
 * Shows the splash layout, loads one sound, and then starts a delayed hand-off to SplashNavigator.
 */
package the.vitamindprotector;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher: a splash with the jingle, then the main screen once privacy was accepted, or the
 * start wizard on the first start.
 */
public class SplashScreen extends FragmentActivity {
    SoundPool soundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // At most one stream plays at once; loading is asynchronous, so the load-complete event
        // goes to the SoundLoadListener set below.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, R.raw.logo33short));
        soundPool.load(this, R.raw.logo33short, 1);
    }

    /** Goes on after a short pause: positive launch mode opens the main screen, else the wizard. */
    void onSoundLoaded(int soundId) {
        // Reads 0 when the preference was never written, as on a first start.
        int launchMode = getSharedPreferences("privacyaccepted", Context.MODE_PRIVATE).getInt("value", 0);
        // new Handler() binds to the calling thread's looper, and SplashNavigator runs on it 1500
        // ms later with the mode read above.
        new Handler().postDelayed(new SplashNavigator(this, launchMode), 1500);
    }
}
