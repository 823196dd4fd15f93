/*
 * Shows the clicked student's details as a dialog with four tabs (info, rate, schedule,
 * frequency), held in a ViewPagerAdapter and linked to a TabLayout. Switching pages refreshes the
 * info tab, cancels any reschedule in the calendar tab and hides the keyboard. Cancelling the
 * dialog updates the rate tab's data. The dialog closes itself when the fragment stops or when the
 * configuration changes.
 */
package br.com.taltenia.gbapp_professor.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Adapter.ViewPagerAdapter;
import br.com.taltenia.gbapp_professor.Fragment.StudentViewPager.CalendarStudentFragment;
import br.com.taltenia.gbapp_professor.Fragment.StudentViewPager.InfoStudentFragment;
import br.com.taltenia.gbapp_professor.Fragment.StudentViewPager.RateStudentFragment;
import br.com.taltenia.gbapp_professor.Fragment.StudentViewPager.StudentFreqFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.util.ResizableViewPager;

import com.google.android.material.tabs.TabLayout;

public class StudentDetailFragment extends DialogFragment {

    private ClassInfoFragment parent;
    private View rootView;
    private ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private Aluno item;

    public StudentDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_student_detail, container, false);

            item = ((MainActivity) getContext()).getClickedStudent();
            parent = ((ClassInfoFragment) ((MainActivity) getContext()).getFragment(MainActivity.CLASS_INFO_FRAGMENT));

            // Obtendo os elementos do fragment.
            final ResizableViewPager viewPager = rootView.findViewById(R.id.viewpager2);

            // Tabs
            adapter = new ViewPagerAdapter(getChildFragmentManager());
            // The order matters: onPageSelected and onCancel fetch tabs by index (0 info, 1 rate,
            // 2 calendar) and cast them, so reordering these calls breaks those casts.
            adapter.addFragment(new InfoStudentFragment(), getString(R.string.tv_info));
            adapter.addFragment(new RateStudentFragment(), getString(R.string.tv_rate));
            adapter.addFragment(new CalendarStudentFragment(), getString(R.string.tv_schedule));
            adapter.addFragment(new StudentFreqFragment(), getString(R.string.tv_frequency));
            viewPager.setAdapter(adapter);
            // Atualiza os dados, quando muda o viewpager...
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Runs only above Lollipop. Any failure, such as a NullPointerException
                        // when no view has focus and getCurrentFocus returns null, is caught and
                        // printed so paging continues.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            ((InfoStudentFragment) adapter.getItem(0)).refreshInfo();
                            ((CalendarStudentFragment) adapter.getItem(2)).cancelReschedule();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tabLayout = rootView.findViewById(R.id.tabs2);

            tabLayout.setupWithViewPager(viewPager);
            if (viewPager != null) {
                try {
                    // Selecting page 1 and then page 0 changes the selection twice, so the
                    // page-change listener above fires and the pager ends on the info tab.
                    viewPager.setCurrentItem(1);
                    viewPager.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Sits outside the rootView check, so the transparent background is set on each new dialog
        // window, including when a cached view is reused.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return this.rootView;
    }

    // called when the users click outside of a dialog or press a dialog’s back button
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((RateStudentFragment) adapter.getItem(1)).updateData();

        View v = ((MainActivity) getContext()).getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onStop() {
        // The state-loss variant is used because onStop can come after the activity's state has
        // been saved, when a plain dismiss would throw. As a result the dialog never outlives the
        // host being stopped.
        dismissAllowingStateLoss();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change reported to the fragment, such as a rotation the activity
        // handles itself, closes the dialog instead of laying it out again.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
