/*
 * A Runnable that frees a ToneGenerator when run; the generator can't play afterwards.
 */
package unnamed;

import android.media.ToneGenerator;

public final class ToneReleaser implements Runnable {
    private final ToneGenerator tone;

    public ToneReleaser(ToneGenerator tone) {
        this.tone = tone;
    }

    @Override
    public void run() {
        tone.release();
    }
}
