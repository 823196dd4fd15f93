package br.com.taltenia.gbapp_professor.util;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;

/**
 * Sequencia de bips do fim da contagem regressiva: toca um bip e se agenda de novo na view
 * ate completar a quantidade pedida.
 */
public class BeepRunnable implements Runnable {

    private final View view;
    private int remaining;
    private final int interval;
    /**
     * destroy sets this to null, so a run still queued after destroy does nothing.
     */
    private ToneGenerator toneG;

    /**
     * @param view     view onde os bips sao agendados
     * @param count    quantidade de bips
     * @param interval intervalo entre os bips, em ms
     * @param volume   volume do ToneGenerator (0 a 100)
     */
    public BeepRunnable(View view, int count, int interval, int volume) {
        this.view = view;
        this.remaining = count;
        this.interval = interval;
        // The beeps follow the alarm stream volume. The generator is held until destroy runs.
        this.toneG = new ToneGenerator(AudioManager.STREAM_ALARM, volume);
    }

    @Override
    public void run() {
        if (toneG == null) {
            return;
        }
        // Each beep lasts half the interval, so consecutive beeps stay distinct.
        toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, interval / 2);
        // The count check comes after the tone, so a count of 0 or less still plays one beep. With
        // count 3 and interval 1000 ms, beeps start at +0, +1000 and +2000 ms, each lasting 500
        // ms, and the generator is released at +3000.
        remaining--;
        if (remaining > 0) {
            view.postDelayed(this, interval);
        } else {
            // The release waits one more interval so the last tone can finish first.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            }, interval);
        }
    }

    // Cancela os bips pendentes e libera o ToneGenerator
    public void destroy() {
        view.removeCallbacks(this);
        // A second call does nothing here, since toneG is already null.
        if (toneG != null) {
            toneG.release();
            toneG = null;
        }
    }
}
