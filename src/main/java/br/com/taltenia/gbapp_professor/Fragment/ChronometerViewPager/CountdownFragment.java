/*
 * Runs a minute-based countdown screen: preset and plus/minus buttons set seconds_remaining, and
 * the start button toggles a CountDownTimer that ticks once per second. Starting puts the layout
 * into a full-screen mode, which hides the parent ChronometerFragment's tabs and the button rows,
 * pins large white text to the top and colors the background; stopping or finishing restores the
 * idle layout. In the last 30 shown seconds every tick flashes the text between black and white
 * and plays a short alarm tone, and at zero a BeepRunnable is posted on the view. onDestroy
 * cancels the timer, any pending BeepRunnable and the tone generator.
 */
package br.com.taltenia.gbapp_professor.Fragment.ChronometerViewPager;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.ChronometerFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.util.BeepRunnable;
import br.com.taltenia.gbapp_professor.util.Util;

import com.rey.material.widget.Button;

/**
 * Must be hosted by MainActivity whose CRONOMETER_FRAGMENT slot holds a ChronometerFragment,
 * because the context and the parent are cast to those types without checks.
 */
public class CountdownFragment extends Fragment {

    /**
     * Kept across view re-creation: onCreateView inflates, looks up views and wires listeners only
     * while this is null, and later calls return the same view.
     */
    private View rootView;
    /**
     * Null while idle and non-null while counting; the start button picks its branch from this,
     * and onFinish, the stop branch and onDestroy all set it back to null.
     */
    private CountDownTimer countdown;
    private Button plus, minus, one, five, ten, fifteen, start;
    private TextView time;
    /**
     * Whole seconds chosen or left, shared by the preset buttons, the plus and minus buttons and
     * the ticks; zero makes start show an error toast instead of counting.
     */
    private int seconds_remaining;
    private ChronometerFragment parent;
    private LinearLayout default_values, max_value, add_sub_time;
    // Beep
    private BeepRunnable beepRunnable;
    private ToneGenerator toneG;

    public CountdownFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.countdown = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_chronometer_countdown, container, false);
            // Looked up once per inflated view, so showTab and hideTab later reach whichever
            // ChronometerFragment the activity returned at that moment.
            parent = ((ChronometerFragment) ((MainActivity) getContext()).getFragment(MainActivity.CRONOMETER_FRAGMENT));
            default_values = rootView.findViewById(R.id.ll_chronometer_countdown_default_values);
            add_sub_time = rootView.findViewById(R.id.ll_chronometer_countdown_add_sub_time);
            max_value = rootView.findViewById(R.id.ll_chronometer_countdown_max_value);
            time = rootView.findViewById(R.id.tv_chronometer_countdown_timer);
            // The listeners and the tone generator are set up only when the fragment is attached;
            // otherwise the bare view is returned, and because rootView is now set, later calls do
            // not try again.
            if (getActivity() != null && isAdded())
                setButtons();
        }
        return rootView;
    }

    /**
     * Called once per inflated view from onCreateView; each listener redraws the label through
     * Util.getMinutesLeftLabel after changing seconds_remaining.
     */
    public void setButtons() {
        plus = rootView.findViewById(R.id.bt_chronometer_countdown_plus);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one minute with no upper bound, so 300 becomes 360.
                seconds_remaining = seconds_remaining + 60;
                time.setText(Util.getMinutesLeftLabel(seconds_remaining));
            }
        });
        minus = rootView.findViewById(R.id.bt_chronometer_countdown_minus);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts a minute but clamps at zero: 90 becomes 30, while 60 or 45 both become
                // 0, a value that start then refuses.
                if (seconds_remaining > 60)
                    seconds_remaining = seconds_remaining - 60;
                else
                    seconds_remaining = 0;
                time.setText(Util.getMinutesLeftLabel(seconds_remaining));
            }
        });
        one = rootView.findViewById(R.id.bt_chronometer_countdown_one_minute);
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset replaces the value rather than adding to it: 60, 300, 600 and 900
                // seconds for one, five, ten and fifteen minutes.
                seconds_remaining = 60;
                time.setText(Util.getMinutesLeftLabel(seconds_remaining));
            }
        });
        five = rootView.findViewById(R.id.bt_chronometer_countdown_five_minute);
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seconds_remaining = 300;
                time.setText(Util.getMinutesLeftLabel(seconds_remaining));
            }
        });
        ten = rootView.findViewById(R.id.bt_chronometer_countdown_ten_minute);
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seconds_remaining = 600;
                time.setText(Util.getMinutesLeftLabel(seconds_remaining));
            }
        });
        fifteen = rootView.findViewById(R.id.bt_chronometer_countdown_fifteen_minute);
        fifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seconds_remaining = 900;
                time.setText(Util.getMinutesLeftLabel(seconds_remaining));
            }
        });

        // A single tone generator on the alarm stream at volume 100 is shared by every tick of
        // every countdown started from this view, and released with the fragment.
        toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
        start = rootView.findViewById(R.id.bt_chronometer_countdown_start);
        start.setOnClickListener(new View.OnClickListener() {
            // removeRule on RelativeLayout.LayoutParams exists only from API 17, which this
            // annotation declares for the start and stop code below.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View v) {
                // Erro de tempo
                if (CountdownFragment.this.seconds_remaining == 0)
                    Toast.makeText(getContext(), R.string.ts_chonometer_countdown_time_error, Toast.LENGTH_SHORT).show();

                    // Contador parado: inicia a contagem.
                else if (CountdownFragment.this.countdown == null) {

                    // Modo de contagem em tela cheia
                    CountdownFragment.this.start.setText(getContext().getText(R.string.bt_chronometer_countdown_stop));
                    ((MainActivity) getContext()).setCronometroLigado(true);
                    // Enters full-screen mode: hides the parent's tabs and both button rows, then
                    // enlarges the text to 300 and turns it white.
                    parent.hideTab();
                    CountdownFragment.this.default_values.setVisibility(View.GONE);
                    CountdownFragment.this.add_sub_time.setVisibility(View.GONE);
                    CountdownFragment.this.time.setTextSize(300);
                    CountdownFragment.this.time.setTextColor(getResources().getColor(R.color.white));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CountdownFragment.this.max_value.getLayoutParams();
                    // The old rule is removed before the new one is added, and setLayoutParams
                    // re-applies the changed params so the block moves from the vertical center to
                    // the top.
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    CountdownFragment.this.max_value.setLayoutParams(params);
                    CountdownFragment.this.rootView.setBackgroundColor(getResources().getColor(R.color.graciered_400));
                    // One extra second is scheduled because each tick shows seconds_remaining - 1.
                    // With 300 seconds chosen the timer runs 301000 ms, and a tick at 150400 ms
                    // left stores 150 and shows 149.
                    long millis = ((seconds_remaining) + 1) * 1000L;

                    CountdownFragment.this.countdown = new CountDownTimer(millis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Truncates to whole seconds. The field keeps this raw value, one
                            // above what the label shows, so stopping and starting again resumes
                            // from it.
                            CountdownFragment.this.seconds_remaining = (int) (millisUntilFinished) / 1000;
                            CountdownFragment.this.time.setText(Util.getMinutesLeftLabel(CountdownFragment.this.seconds_remaining - 1));

                            // É Hora de emitir sons!
                            if (CountdownFragment.this.seconds_remaining - 1 <= 30) {
                                // Each tick in the last 30 shown seconds swaps the color, black to
                                // white or white to black, so the digits flash once per second;
                                // both branches play the same tone.
                                if (CountdownFragment.this.time.getCurrentTextColor() == getResources().getColor(R.color.black)) {
                                    CountdownFragment.this.time.setTextColor(getResources().getColor(R.color.white));
                                    // Beep
                                    toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200); // 200 is duration in ms
                                } else {
                                    CountdownFragment.this.time.setTextColor(getResources().getColor(R.color.black));
                                    // Beep
                                    toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200); // 200 is duration in ms
                                }
                            }
                            // Beep at end of count
                            if (CountdownFragment.this.seconds_remaining - 1 == 0) {
                                // Reached on the tick where the whole seconds left is 1, so the
                                // label reads zero. The runnable is kept in a field so onDestroy
                                // can destroy it if the fragment goes away first.
                                beepRunnable = new BeepRunnable(getView(), 15, 120, 100);
                                getView().post(beepRunnable);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Resets the layout to the idle state: centered text at size 140, tabs
                            // visible, presets shown, time cleared to its placeholder label.
                            CountdownFragment.this.countdown.cancel();
                            // Cancelling and nulling here lets the next press of start take the
                            // start branch again.
                            CountdownFragment.this.countdown = null;
                            ((MainActivity) getContext()).setCronometroLigado(false);
                            CountdownFragment.this.time.setTextColor(getResources().getColor(R.color.black));
                            CountdownFragment.this.start.setText(getContext().getText(R.string.bt_chronometer_countdown_start));
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CountdownFragment.this.max_value.getLayoutParams();
                            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                            CountdownFragment.this.max_value.setLayoutParams(params);
                            CountdownFragment.this.time.setTextSize(140);
                            CountdownFragment.this.rootView.setBackgroundColor(getResources().getColor(R.color.background_white));
                            parent.showTab();
                            CountdownFragment.this.default_values.setVisibility(View.VISIBLE);
                            CountdownFragment.this.add_sub_time.setVisibility(View.VISIBLE);
                            // Unlike the stop branch, finishing clears seconds_remaining, so start
                            // refuses to run until a new time is chosen.
                            CountdownFragment.this.seconds_remaining = 0;
                            CountdownFragment.this.time.setText(getContext().getText(R.string.tv_chronometer_countdown_timer));
                        }
                    }.start();

                } else {
                    // Stop branch: restores the idle layout as onFinish does but keeps
                    // seconds_remaining and the shown time, so pressing start again continues from
                    // the last tick.
                    CountdownFragment.this.countdown.cancel();
                    CountdownFragment.this.countdown = null;
                    ((MainActivity) getContext()).setCronometroLigado(false);

                    CountdownFragment.this.time.setTextColor(getResources().getColor(R.color.black));
                    CountdownFragment.this.start.setText(getContext().getText(R.string.bt_chronometer_countdown_start));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CountdownFragment.this.max_value.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    CountdownFragment.this.max_value.setLayoutParams(params);
                    CountdownFragment.this.time.setTextSize(140);
                    CountdownFragment.this.rootView.setBackgroundColor(getResources().getColor(R.color.background_white));
                    parent.showTab();
                    CountdownFragment.this.default_values.setVisibility(View.VISIBLE);
                    CountdownFragment.this.add_sub_time.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Libera o beep pendente
    @Override
    public void onDestroy() {
        // Stops a running countdown, any end-of-count beeping that is still pending and the tone
        // generator, so none of them outlives the fragment.
        super.onDestroy();
        if (this.countdown != null) {
            this.countdown.cancel();
            this.countdown = null;
        }
        if (this.beepRunnable != null) {
            this.beepRunnable.destroy();
            this.beepRunnable = null;
        }
        if (this.toneG != null)
            this.toneG.release();
    }
}
