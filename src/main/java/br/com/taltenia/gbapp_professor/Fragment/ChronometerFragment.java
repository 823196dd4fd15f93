/*
 * Hosts a two-tab pager holding a countdown page and a progressive timer page. The view is
 * inflated and wired once per fragment instance and cached in rootview, so later onCreateView
 * calls return it unchanged. The selected page index is tracked by a page listener and saved with
 * the instance state. hideTab and showTab toggle the tab strip, the activity toolbar and swipe
 * blocking together.
 */
package br.com.taltenia.gbapp_professor.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Adapter.ViewPagerAdapter;
import br.com.taltenia.gbapp_professor.Fragment.ChronometerViewPager.CountdownFragment;
import br.com.taltenia.gbapp_professor.Fragment.ChronometerViewPager.TimerFragment;
import br.com.taltenia.gbapp_professor.R;

import com.google.android.material.tabs.TabLayout;

public class ChronometerFragment extends Fragment {

    private static final String CURRENT_CHRONOMETER = "current_chronometer_index_flag";
    /**
     * When false, the pager's touch listener consumes every touch, so the pages cannot be swiped.
     */
    private Boolean canSwipe = true;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View rootview;
    /**
     * Index of the selected page: 0 is the countdown and 1 is the timer, following the order of
     * addFragment calls.
     */
    private int currentChronometerIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Setup runs only when no view is cached. A second call skips it, so the adapter and
        // listeners are never attached twice.
        if(rootview == null) {

            rootview = inflater.inflate(R.layout.fragment_chronometer, container, false);

            tabLayout = rootview.findViewById(R.id.tabs);
            viewPager = rootview.findViewById(R.id.viewpager);

            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the event before the pager sees it. Returning false
                    // lets the pager swipe normally.
                    return !canSwipe;
                }
            });

            // adicionando os fragments no array do viewpager adapter
            ViewPagerAdapter adapter = new ViewPagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager());
            adapter.addFragment(new CountdownFragment(), getString(R.string.tv_regressive));
            adapter.addFragment(new TimerFragment(), getString(R.string.tv_progressive));

            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

            // A new pager gets its adapter above in every case; on restore the saved page is then
            // selected.
            if (savedInstanceState != null) {

                // The saved index is applied after the adapter is set, because setCurrentItem
                // needs the pages to exist.
                currentChronometerIndex = savedInstanceState.getInt(CURRENT_CHRONOMETER);
                viewPager.setCurrentItem(currentChronometerIndex);

            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentChronometerIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
        return rootview;
    }

    @Override
    public void onSaveInstanceState( Bundle savedInstanceState){
        super.onSaveInstanceState( savedInstanceState);
        savedInstanceState.putInt(CURRENT_CHRONOMETER, currentChronometerIndex);
        // Stores a reference to this fragment in the bundle under the CRONOMETER_FRAGMENT constant
        // as a string, so the same key can be passed to getFragment to retrieve it.
        getActivity().getSupportFragmentManager().putFragment(savedInstanceState, "" + MainActivity.CRONOMETER_FRAGMENT, this );
    }

    /**
     * Locks the pager on its current page and hides both the tabs and the activity toolbar.
     * showTab reverses all three.
     */
    public void hideTab() {
        canSwipe = false;
        tabLayout.setVisibility(View.GONE);
        ((MainActivity) getContext()).hideToolbar();
    }

    public void showTab() {
        canSwipe = true;
        tabLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getContext()).showToolbar();
    }
}
