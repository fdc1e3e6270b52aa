/*
 * Plays a sample as soon as the SoundPool finishes loading it, at 0.2 volume on both channels and
 * normal rate, then tells the splash screen.
 */
package the.vitamindprotector;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	private final int soundId;
	final SplashScreen screen;

	SoundLoadListener(SplashScreen splashScreen, int id) {
		screen = splashScreen;
		soundId = id;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		soundPool.play(sampleId, 0.2f, 0.2f, 0, 0, 1.0f);
		// Passes on the id given at construction, not the pool's sampleId.
		screen.onSoundLoaded(soundId);
	}
}
