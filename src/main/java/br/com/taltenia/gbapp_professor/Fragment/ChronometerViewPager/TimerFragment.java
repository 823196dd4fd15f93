/*
 * Runs a count-up stopwatch. The start button toggles between scheduling a java.util.Timer that
 * adds one second per tick and cancelling it, and reset sets the count back to zero. Ticks fire on
 * the Timer's thread but only post to the label, so time changes and is shown through
 * Util.getHoursLeftLabel on the UI thread. Running mode hides the parent ChronometerFragment's
 * tabs, enlarges the text and changes the colors; stopping restores them, and onDestroy cancels
 * any running Timer.
 */
package br.com.taltenia.gbapp_professor.Fragment.ChronometerViewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.ChronometerFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.util.Util;

import com.rey.material.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class TimerFragment extends Fragment {

    private View rootView;
    /**
     * Elapsed seconds. Stopping does not clear it, so starting again continues the count, and only
     * reset sets it back to 0.
     */
    private int time = 0;
    private Timer timer;
    /**
     * Selects the start or stop branch of the button; set true when a Timer is scheduled and false
     * when it is cancelled.
     */
    private boolean running = false;
    private ChronometerFragment parent;

    public static TimerFragment newInstance() {
        return new TimerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_chronometer_timer, container, false);
            parent = ((ChronometerFragment) ((MainActivity) getContext()).getFragment(MainActivity.CRONOMETER_FRAGMENT));
            final TextView tv_timer = rootView.findViewById(R.id.tv_chronometer_timer_timer);
            // Inicia/ stop o contador
            final Button bt_start = rootView.findViewById(R.id.bt_chronometer_timer_start);
            bt_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TimerFragment.this.running) {
                        ((MainActivity) getContext()).setCronometroLigado(false);
                        bt_start.setText(getResources().getText(R.string.bt_timer_start));
                        TimerFragment.this.running = false;
                        // A cancelled java.util.Timer cannot schedule tasks again, which is why
                        // the start branch builds a new Timer on every start.
                        TimerFragment.this.timer.cancel();
                        parent.showTab();
                        tv_timer.setTextSize(150);
                        TimerFragment.this.rootView.setBackgroundColor(getResources().getColor(R.color.background_white));
                        tv_timer.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        ((MainActivity) getContext()).setCronometroLigado(true);
                        TimerFragment.this.running = true;
                        bt_start.setText(getResources().getText(R.string.bt_timer_stop));
                        TimerFragment.this.timer = new Timer();
                        TimerFragment.this.rootView.setBackgroundColor(getResources().getColor(R.color.graciered_400));
                        tv_timer.setTextColor(getResources().getColor(R.color.white));
                        // The first tick comes after a one-second delay and then once per second,
                        // so the label moves from 0 to 1 after one second of running.
                        TimerFragment.this.timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The Timer's background thread only posts each tick to the UI
                                // thread, where the count and the label change, as reset does.
                                tv_timer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        TimerFragment.this.time = TimerFragment.this.time + 1;
                                        tv_timer.setText(Util.getHoursLeftLabel(time));
                                    }
                                });
                            }
                        }, 1000, 1000);
                        parent.hideTab();
                        tv_timer.setTextSize(200);
                    }
                }
            });
            // Zera o contador
            Button bt_reset = rootView.findViewById(R.id.bt_reset);
            bt_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Also works while running: the count restarts from 0 and the next tick shows
                    // 1.
                    TimerFragment.this.time = 0;
                    tv_timer.setText(getResources().getText(R.string.placeholder_time));
                }
            });
        }
        return rootView;
    }

    // A running stopwatch's Timer thread stops with the fragment
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.timer != null)
            this.timer.cancel();
    }
}
