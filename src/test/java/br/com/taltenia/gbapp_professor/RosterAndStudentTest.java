/*
 * Robolectric tests drive the roster and the student detail dialog of MainActivity against the
 * stub AcademyServer, using main, server, startClass and the other helpers inherited from
 * JobTestBase. Each test starts a class, then clicks views and checks the roster RecyclerView, the
 * dialogs and the business objects that MainActivity exposes. The private helpers at the bottom
 * follow every interaction with an idle of the main looper, so posted work such as adapter
 * updates, dismissals and snackbars has run before an assertion reads the screen. names() and
 * layout() also force a measure and layout at fixed sizes, so rows and dialog children exist to be
 * found. Steps inside a test depend on each other, because the order and filters chosen stay in
 * force when the dialogs are opened again.
 */
package br.com.taltenia.gbapp_professor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Adapter.IndicatorRecyclerViewAdapter;
import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.client.PutAvaliacaoAluno.PutAvaliacaoAlunoBody;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAluno;
import br.com.taltenia.gbapp_professor.stubserver.AcademyServer;
import br.com.taltenia.gbapp_professor.util.Indicator;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: search, order and filter the roster; the student detail (info, rate, calendar). */
public class RosterAndStudentTest extends JobTestBase {

    @Test
    public void searchOrderAndFilterTheRoster() throws Exception {
        // The check-in comes before startClass(0), so the roster asserted next holds four rows, in
        // name order.
        server.checkIn(101, 25); // Lucas, 19 years, white belt: an adult among the kids
        startClass(0);
        assertEquals(Arrays.asList("Ana Beatriz Lima", "Julia Martins", "Lucas Pereira", "Pedro Henrique Alves"), names());

        SearchView search = main.findViewById(R.id.sv_search_student);
        // The query is not submitted (false), so the list narrows on the text change alone, and
        // the lowercase "ju" still matches exactly one row.
        search.setQuery("ju", false);
        assertEquals(Arrays.asList("Julia Martins"), names());
        // Clearing the query brings back all four rows; without it the orderings below would sort
        // a single row.
        search.setQuery("", false);

        // Each order() call also checks that the order button's label changes to the chosen
        // option.
        order(R.id.rb_dialog_order_item2, "Faixa");
        assertEquals(Arrays.asList("Lucas Pereira", "Julia Martins", "Ana Beatriz Lima", "Pedro Henrique Alves"), names());
        order(R.id.rb_dialog_order_item3, "Idade");
        assertEquals(Arrays.asList("Julia Martins", "Ana Beatriz Lima", "Pedro Henrique Alves", "Lucas Pereira"), names());
        // Name order is restored here, so the filter results below are compared in alphabetical
        // order.
        order(R.id.rb_dialog_order_item1, "Nome");

        AlertDialog filter = openFilter();
        // The two radio choices combine: only rows meeting both the age and the gender condition
        // are left.
        filter.findViewById(R.id.rb_filter_detail_age_under_16).performClick();
        filter.findViewById(R.id.rb_filter_detail_gender_female).performClick();
        apply(filter, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Ana Beatriz Lima", "Julia Martins"), names());
        // The blue filter icon is how the screen shows that a filter is in force.
        assertEquals(true, filterIsBlue());

        filter = openFilter(); // the current filters come checked; add graduating only
        filter.findViewById(R.id.cb_filter_detail_grade).performClick();
        apply(filter, DialogInterface.BUTTON_POSITIVE);
        // Adding the graduating checkbox on top of the two kept filters leaves one row, the
        // student who test studentInfoShowsTheServersDataAndTogglesGraduation shows is due to
        // graduate.
        assertEquals(Arrays.asList("Ana Beatriz Lima"), names());

        filter = openFilter();
        // The neutral button clears every filter, and the icon goes back to its plain look.
        apply(filter, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(false, filterIsBlue());

        filter = openFilter(); // white (0) or grey-white (1) belts: everyone
        // belt() reads the grid children by position, so index 0 is the first belt checkbox and
        // index 1 the second.
        belt(filter, 0).performClick();
        belt(filter, 1).performClick();
        apply(filter, DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, names().size());

        // The toast record is reset, so the toast read at the end can only come from this last
        // filter.
        ShadowToast.reset();
        filter = openFilter(); // untick white: grey-white (Pedro) and 16 and over: nobody
        // Clicking belt 0 again unticks it, since the dialog opens with the current filters
        // already checked.
        belt(filter, 0).performClick();
        filter.findViewById(R.id.rb_filter_detail_age_16_over).performClick();
        apply(filter, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, names().size());
        // An empty result also raises this toast, besides leaving no rows.
        assertEquals("Nenhum aluno encontrado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indicatorCardsStartEmptyAndOnlyTheFirstTwoActOnTheFilters() throws Exception {
        // A new IndicatorRecyclerViewAdapter is built on the live ClassInfoFragment, so its clicks
        // change that fragment's filters.
        startClass(0);
        ClassInfoFragment info = (ClassInfoFragment) main.getFragment(MainActivity.CLASS_INFO_FRAGMENT);
        IndicatorRecyclerViewAdapter cards = new IndicatorRecyclerViewAdapter(info);
        // The adapter starts with no cards; the test fills getIndicator_list() itself, with three
        // titles at positions 0 to 2.
        assertEquals(0, cards.getItemCount());
        for (String title : new String[]{"Todos", "Graduandos", "Presentes"})
            cards.getIndicator_list().add(new Indicator(title, "0"));
        // The roster RecyclerView only serves as the parent for inflating the card view.
        IndicatorRecyclerViewAdapter.ViewHolder holder = cards.onCreateViewHolder(recycler(R.id.person_card), 0);
        // Binding position 1 and clicking adds one filter to the fragment.
        cards.onBindViewHolder(holder, 1);
        holder.mView.performClick();
        assertEquals(1, info.getFilters().size());
        cards.onBindViewHolder(holder, 2); // recycled for the third card
        holder.mView.performClick();
        // Clicking the same holder after it is bound to position 2 adds nothing, so the count
        // stays at 1.
        assertEquals(1, info.getFilters().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoAlreadyCopiedToTheTabletIsShownFromTheCopy() throws Exception {
        // The photo copy is placed under external storage, in the .GBPROFESSOR folder, and named
        // by the student code 1001 with a .png suffix.
        File dir = new File(Environment.getExternalStorageDirectory(), ".GBPROFESSOR");
        dir.mkdirs();
        // An 8 by 8 bitmap filled with green is enough for the pixel check below; NATIVE graphics
        // mode is what makes real pixel data available.
        Bitmap copy = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        copy.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "1001.png"))) {
            copy.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The value stored in the "fotos" preferences under key 1001 is the server's
        // foto_data_hora for student 11, which matches the test's premise that the copy on the
        // tablet is up to date.
        RuntimeEnvironment.getApplication().getSharedPreferences("fotos", Context.MODE_PRIVATE).edit()
                .putString("1001", server.getAluno(11).foto_data_hora).commit();
        startClass(0);
        CircleImageView photo = row(0).findViewById(R.id.iv_card_person_profile); // Ana, 1001
        // waitUntil polls, because the photo is loaded after the row is shown; a green pixel at
        // (0,0) proves the drawable came from the copy written above.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == Color.GREEN);
    }

    @Test
    public void studentInfoShowsTheServersDataAndTogglesGraduation() throws Exception {
        startClass(0);
        TextView graduating = main.findViewById(R.id.tv_class_info_available_graduations);
        // Before any change, one student in the class is due to graduate.
        assertEquals("1", graduating.getText().toString());
        Dialog detail = openDetail(0); // Ana, due to graduate today

        CircleImageView photo = detail.findViewById(R.id.iv_student_info_profile);
        waitUntil(() -> photo.getDrawable() != null);
        // Drawables are compared through same(), by constant state.
        assertTrue(same(photo.getDrawable(), R.drawable.ic_profile_default));
        assertTrue(texts(layout(detail)).containsAll(Arrays.asList("Ana Beatriz Lima", "9 anos", "Feminino",
                "Postura", "Quedas", "Mariana Costa", "Boa postura, precisa cair melhor.", "Graduar")));
        ViewGroup stars = detail.findViewById(R.id.ll_student_info_skill_rate);
        // The first two rating bars show 4 and 2 stars, read from the earlier evaluation held on
        // the server.
        assertEquals(4f, ((RatingBar) stars.getChildAt(0)).getRating(), 0.01);
        assertEquals(2f, ((RatingBar) stars.getChildAt(1)).getRating(), 0.01);

        ImageView belt = detail.findViewById(R.id.iv_student_info_next_belt);
        TextView toggle = detail.findViewById(R.id.tv_student_info_next_belt);
        assertTrue(same(belt.getDrawable(), R.drawable.ic_belt0_4));
        // The first click graduates: the label changes, the next belt image moves from 0_4 to 0_5,
        // the graduating count drops to 0, the row's graduating badge is hidden and the stored
        // current belt becomes "0_5".
        detail.findViewById(R.id.ll_student_info_graduate).performClick();
        assertEquals("Desfazer graduação", toggle.getText().toString());
        assertTrue(same(belt.getDrawable(), R.drawable.ic_belt0_5));
        assertEquals("0", graduating.getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.ll_card_person_graduating).getVisibility());
        assertEquals("0_5", main.getGraduacaoBusiness().getFaixa_atual(11L));

        // A second click undoes every one of those changes, back to belt "0_4" and a count of 1.
        detail.findViewById(R.id.ll_student_info_graduate).performClick();
        assertEquals("Graduar", toggle.getText().toString());
        assertTrue(same(belt.getDrawable(), R.drawable.ic_belt0_4));
        assertEquals("1", graduating.getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.ll_card_person_graduating).getVisibility());
        assertEquals("0_4", main.getGraduacaoBusiness().getFaixa_atual(11L));
    }

    @Test
    public void rateASkillAndCommentAreKeptForTheEndOfClass() throws Exception {
        // The extra evaluation is built with Gson from lenient JSON. It rates skill 1 again, to
        // check that a skill rated in two past evaluations is carried over only once.
        server.getAluno(11).avaliacoes.add(new Gson().fromJson("{codigo: 9001, fk_pes_codigo_aluno: 11, nome: 'Carlos Silva',"
                + " observacao: '', habilidades: [{codigo: 9002, fk_aal_codigo: 9001, fk_hab_codigo: 1, avaliacao: 3}]}",
                AcademyServer.Avaliacao.class)); // a second earlier evaluation, rating Postura again
        startClass(0);
        Dialog detail = openDetail(0); // Ana
        tab(detail, 1);
        // Tab 1 is the rating page; the first opening lists the two past skills.
        assertEquals(Arrays.asList("Postura", "Quedas"), texts(detail.findViewById(R.id.ll_student_rate_skills)));
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss(); // closed unsaved

        // The dialog is opened a second time after being closed without saving; the same two
        // skills appear, not doubled.
        detail = openDetail(0);
        tab(detail, 1);
        ViewGroup skills = detail.findViewById(R.id.ll_student_rate_skills);
        assertEquals(Arrays.asList("Postura", "Quedas"), texts(skills)); // carried over once each, unrated
        // The new, unsent evaluation for student 11 holds exactly two skill entries, one for each
        // skill carried over.
        long id = main.getAvaliacaoAlunoBusiness().getNewFromThisAluno(11L).getId();
        assertEquals(2, main.getAvaliacaoAlunoHabilidadeBusiness().getFromThisAvaliacao(id).size());

        detail.findViewById(R.id.bt_student_rate_add).performClick();
        // The add button opens an AlertDialog that offers only the three skills not yet listed.
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup offered = add.findViewById(R.id.ll_new_skill);
        assertEquals(Arrays.asList("Guarda", "Passagem de guarda", "Finalizações"), texts(offered));
        // Picking a skill closes that dialog and adds the skill to the list below the others.
        offered.getChildAt(0).performClick();
        assertEquals(false, add.isShowing());
        assertEquals(Arrays.asList("Postura", "Quedas", "Guarda"), texts(skills));

        ((RatingBar) skills.getChildAt(5)).setRating(4);
        ((EditText) detail.findViewById(R.id.et_student_rate_comment)).setText("Melhorou a guarda");
        // Closing with back is the step the assertions below rely on to store the comment and the
        // new rating.
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        AvaliacaoAluno avaliacao = main.getAvaliacaoAlunoBusiness().getNewFromThisAluno(11L);
        assertEquals("Melhorou a guarda", avaliacao.getObservacao());
        // The PUT body built from main is turned into JSON with Gson; every id and rating in it is
        // written as a string, for example "nota":"4".
        String sent = new Gson().toJson(new PutAvaliacaoAlunoBody(main));
        assertTrue(sent, sent.contains("\"pessoaId\":\"11\",\"observacao\":\"Melhorou a guarda\""));
        assertTrue(sent, sent.contains("\"habilidades\":[{\"id\""));
        // The added skill's entry ends the habilidades array with habilidadeId 3 and nota 4, so
        // the rating set on child 5 belongs to the skill added through the dialog.
        assertTrue(sent, sent.contains("\"habilidadeId\":\"3\",\"nota\":\"4\"}]"));
    }

    @Test
    public void calendarMarksPresencesAndReschedulesTheNextGraduation() throws Exception {
        startClass(0);
        // The third row is marked present before the detail opens, so the later checks show that
        // rescheduling keeps the presence.
        row(2).findViewById(R.id.bt_card_person_attend).performClick();
        Dialog detail = openDetail(2); // Pedro, present, graduation in 30 days
        tab(detail, 2);
        MaterialCalendarView calendar = detail.findViewById(R.id.mcv_calendar);
        CalendarDay today = CalendarDay.today();
        // A DotSpan on the day 8 days ago marks a past presence on the calendar.
        assertTrue(((Spanned) ((TextView) day(calendar, -8)).getText()).getSpans(0, 1, DotSpan.class).length > 0);
        // Only the day exactly 30 days ahead carries the custom background used for the graduation
        // date; day 29 has none.
        assertNotNull(background(day(calendar, 30)));
        assertNull(background(day(calendar, 29)));

        // Clicking the graduation day asks for confirmation; tapping the snackbar's action leads
        // to a second snackbar asking for the new date.
        day(calendar, 30).performClick();
        assertEquals("Reagendar graduação?", snack(detail, true));
        assertEquals("Escolha a nova data da graduação", snack(detail, false));
        // A day before today is refused with a snackbar, and the graduation stays unchanged.
        day(calendar, -1).performClick();
        assertEquals("Data inválida: escolha uma data a partir de hoje", snack(detail, false));

        // Picking today and confirming moves the graduation to today: the background moves from
        // day 30 to day 0, and the student counts as graduating again with the badge shown.
        day(calendar, 0).performClick();
        snack(detail, true);
        assertTrue(snack(detail, false).startsWith("Nova graduação em"));
        assertEquals(today.getDate(), main.getGraduacaoBusiness().getGrad(12L).getData());
        assertNotNull(background(day(calendar, 0)));
        assertNull(background(day(calendar, 30)));
        assertEquals(true, main.getAlunoBusiness().get(12L).getGraduando());
        assertEquals(true, main.getAlunoBusiness().get(12L).getPresenca()); // still present
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.ll_card_person_graduating).getVisibility());

        // Moving the date once more, from today to tomorrow, makes the student no longer
        // graduating and sets the graduation's changed flag.
        day(calendar, 0).performClick(); // and on to tomorrow: no longer due
        snack(detail, true);
        day(calendar, 1).performClick();
        snack(detail, true);
        assertEquals(false, main.getAlunoBusiness().get(12L).getGraduando());
        assertEquals(View.GONE, row(2).findViewById(R.id.ll_card_person_graduating).getVisibility());
        assertEquals(true, main.getGraduacaoBusiness().getGrad(12L).getHasChanged());
    }

    /** Names of the roster rows, in the order shown. */
    private List<String> names() {
        // The looper is idled first, so pending filter or order updates reach the adapter before
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView roster = recycler(R.id.person_card);
        // The 1280 by 2000 layout gives room for every row of these tests, so the children read by
        // index cover all getItemCount() items.
        roster.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        roster.layout(0, 0, 1280, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < roster.getAdapter().getItemCount(); i++)
            names.add(((TextView) child(roster, i).findViewById(R.id.tv_card_person_name)).getText().toString());
        return names;
    }

    private void order(int option, String label) {
        // The order button opens the choice dialog; clicking an option both applies it and closes
        // the dialog.
        main.findViewById(R.id.bt_class_info_order).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, dialog.isShowing());
        assertEquals(label, ((TextView) main.findViewById(R.id.bt_class_info_order)).getText().toString());
    }

    private AlertDialog openFilter() {
        // The dialog opened here shows the filters currently in force, already checked.
        main.findViewById(R.id.bt_class_info_add_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void apply(AlertDialog filter, int button) {
        // getButton takes the DialogInterface button constants: POSITIVE applies the choices and
        // NEUTRAL clears them.
        filter.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CheckBox belt(AlertDialog filter, int faixa) {
        return (CheckBox) ((ViewGroup) filter.findViewById(R.id.gl_filter_detail_belts)).getChildAt(faixa);
    }

    private boolean filterIsBlue() {
        // Index 0 of getCompoundDrawables() is the left-hand drawable of the filter button.
        return same(((TextView) main.findViewById(R.id.bt_class_info_add_filter)).getCompoundDrawables()[0], R.drawable.ic_filter_blue);
    }

    private View row(int position) {
        // names() is called only for its idle and layout, so the row asked for exists as a
        // laid-out child.
        names();
        return child(recycler(R.id.person_card), position);
    }

    /** Long-presses the roster row and returns the student detail dialog, laid out. */
    private Dialog openDetail(int position) {
        // A long click, not a plain click, opens the student detail.
        row(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The dialog is laid out at once, so views on its current tab can be found and read.
        layout(detail);
        return detail;
    }

    private static View layout(Dialog dialog) {
        // Measuring the decor view at 1280 by 800 lays out the whole dialog window.
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        return root;
    }

    private static void tab(Dialog detail, int index) {
        ((TabLayout) detail.findViewById(R.id.tabs2)).getTabAt(index).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail is laid out again after switching, because the new tab's views were not
        // measured before.
        layout(detail);
    }

    /** The calendar's day at that many days from today, after showing its month. */
    private static View day(MaterialCalendarView calendar, int fromToday) throws Exception {
        // The target date is today plus fromToday days; for example -1 on the first of a month
        // gives the last day of the month before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        CalendarDay day = CalendarDay.from(c);
        // setCurrentDate moves the calendar to the month holding the target date, so its day view
        // exists.
        calendar.setCurrentDate(day);
        shadowOf(Looper.getMainLooper()).idle();
        for (View v : all(calendar))
            if (v.getClass().getSimpleName().equals("DayView") && v.getVisibility() == View.VISIBLE) {
                Method date = v.getClass().getMethod("getDate");
                date.setAccessible(true);
                if (day.equals(date.invoke(v)))
                    return v;
            }
        // The AssertionError names the missing date when no visible day view matches.
        throw new AssertionError("no day " + day);
    }

    private static Object background(View day) throws Exception {
        // customBackground is read through reflection from the day view; null means the day has no
        // custom background.
        Field f = day.getClass().getDeclaredField("customBackground");
        f.setAccessible(true);
        return f.get(day);
    }

    /** Text of the newest snackbar; taps its action when asked. */
    private String snack(Dialog dialog, boolean tapAction) {
        // The looper is idled first, so a snackbar that was just posted is already attached.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = null;
        // The traversal keeps the last SnackbarLayout found, which this helper treats as the
        // newest one.
        for (View v : all(dialog.getWindow().getDecorView()))
            if (v instanceof Snackbar.SnackbarLayout)
                bar = v;
        assertNotNull("snackbar", bar);
        // After the action is tapped, the looper is idled so any follow-up snackbar is posted; the
        // text returned still belongs to the bar found before the tap.
        if (tapAction) {
            bar.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private static List<View> all(View view) {
        // The list is built depth first, in pre-order, with the root itself included.
        List<View> list = new ArrayList<>();
        list.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                list.addAll(all(((ViewGroup) view).getChildAt(i)));
        return list;
    }

    private boolean same(Drawable drawable, int id) {
        // Constant states are compared because each getDrawable call returns a new Drawable
        // object, while drawables loaded from the same resource share one constant state.
        return drawable.getConstantState() == ContextCompat.getDrawable(main, id).getConstantState();
    }
}
