/*
 * Hosts every screen of the app in one container: fragmentTransaction swaps in one of nine
 * fragment instances, built once in onCreate and kept in hashFragment under the integer constants.
 * For each screen it then sets the toolbar title, the drawer lock, the drawer indicator, the
 * search view and the context button. onBackPressed walks a fixed map of screens back toward the
 * first one, and the navigation drawer jumps to screens or opens a confirmation dialog that hands
 * off to PutReabrirAula. The activity owns a set of database helper objects and exposes them, with
 * shared state such as the chosen student, coach details and flags, to the fragments. Between
 * onStart and onStop it is registered with the default EventBus, so posted MessageEvents refresh
 * the ClassInfoFragment.
 */
package br.com.taltenia.gbapp_professor.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Fragment.CheckInFragment;
import br.com.taltenia.gbapp_professor.Fragment.ChronometerFragment;
import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.Fragment.ClassSummaryFragment;
import br.com.taltenia.gbapp_professor.Fragment.InstructorConfirmationFragment;
import br.com.taltenia.gbapp_professor.Fragment.InstructorFragment;
import br.com.taltenia.gbapp_professor.Fragment.Quiz.QuestionnaireEditFragment;
import br.com.taltenia.gbapp_professor.Fragment.Quiz.QuestionnaireFragment;
import br.com.taltenia.gbapp_professor.Fragment.SearchStudentFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.GetCheckIn.GetCheckInResponse;
import br.com.taltenia.gbapp_professor.client.GetPermissaoQuestionario.GetPermissao;
import br.com.taltenia.gbapp_professor.client.PutReabrirAula.PutReabrirAula;
import br.com.taltenia.gbapp_professor.db.business.AlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AlunoTotemBusiness;
import br.com.taltenia.gbapp_professor.db.business.AulaBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoHabilidadeBusiness;
import br.com.taltenia.gbapp_professor.db.business.GraduacaoBusiness;
import br.com.taltenia.gbapp_professor.db.business.HabilidadeBusiness;
import br.com.taltenia.gbapp_professor.db.business.OAuth2Business;
import br.com.taltenia.gbapp_professor.db.business.PerguntaBusiness;
import br.com.taltenia.gbapp_professor.db.business.PresencaBusiness;
import br.com.taltenia.gbapp_professor.db.business.ProfessorBusiness;
import br.com.taltenia.gbapp_professor.db.business.QuestionarioBusiness;
import br.com.taltenia.gbapp_professor.db.business.RespostaBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.db.model.Professor;
import br.com.taltenia.gbapp_professor.fcm.MessageEvent;
import br.com.taltenia.gbapp_professor.util.UpdateUtil;

import com.google.android.material.navigation.NavigationView;
import com.rey.material.widget.Button;
import com.wnafee.vector.compat.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the drawer's item listener itself, so every tap in the navigation menu arrives at
 * onNavigationItemSelected below.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Screen indices: they are keys into hashFragment and values of currentFragmentIndex.
     * fragmentTransaction, onBackPressed and setToolBarTitle switch on them, so a new screen needs
     * a constant, a map entry in onCreate and cases in those switches.
     */
    public static final int INSTRUCTOR_FRAGMENT = 0;
    public static final int INSTRUCTOR_CONFIRMATION_FRAGMENT = 1;
    public static final int CLASS_INFO_FRAGMENT = 2;
    public static final int CRONOMETER_FRAGMENT = 3;
    public static final int CLASS_SUMMARY_FRAGMENT = 4;
    /**
     * SEARCH_STUDENT_FRAGMENT is 6 and CHECK_IN_FRAGMENT is 5 although they are declared in the
     * opposite order. onSaveInstanceState loops from 0 to the map size minus one, so the values
     * must stay a gap-free range starting at 0.
     */
    public static final int SEARCH_STUDENT_FRAGMENT = 6;
    public static final int CHECK_IN_FRAGMENT = 5;
    public static final int QUESTIONNAIRE_FRAGMENT = 7;
    public static final int QUESTIONNAIRE_EDIT_FRAGMENT = 8;
    /**
     * Bundle key under which onSaveInstanceState stores currentFragmentIndex and onCreate reads it
     * back.
     */
    private static final String CURRENT_FRAGMENT = "current_fragment_index_flag";
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * Plain flag read and written only through isEnviando and setEnviando; nothing in this class
     * acts on it.
     */
    private boolean enviando = false;
    private AlunoBusiness alunoBusiness;
    private AlunoTotemBusiness alunoTotemBusiness;
    private ProfessorBusiness professorBusiness;
    private AvaliacaoAlunoBusiness avaliacaoAlunoBusiness;
    private AvaliacaoAlunoHabilidadeBusiness avaliacaoAlunoHabilidadeBusiness;
    private HabilidadeBusiness habilidadeBusiness;
    private OAuth2Business oAuth2Business;
    private PresencaBusiness presencaBusiness;
    private AulaBusiness aulaBusiness;
    private Aula aula;
    private PerguntaBusiness perguntaBusiness;
    private RespostaBusiness respostaBusiness;
    private QuestionarioBusiness questionarioBusiness;
    /**
     * One fragment instance per screen, created in onCreate and reused by every transaction, so
     * the same object is shown again when the user returns to a screen within this activity
     * instance.
     */
    private HashMap<Integer, Fragment> hashFragment;
    /**
     * Index of the last screen passed to fragmentTransaction; back navigation,
     * onPrepareOptionsMenu and the saved state all read it.
     */
    private int currentFragmentIndex;
    /**
     * While true, pressing back on the CRONOMETER_FRAGMENT screen does nothing; only
     * setCronometroLigado changes it.
     */
    private boolean cronometroLigado;
    private GraduacaoBusiness graduacaoBusiness;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private SearchView sv_student;
    private Button nav_context_action;
    /**
     * Id of the selected student; getClickedStudent looks it up through alunoBusiness on every
     * call instead of caching the row.
     */
    private Long clickedStudent;
    /**
     * When set, it overrides the professor of the active record in getProfessor; it stays null
     * until setProfessor is called.
     */
    private Professor professor;
    private NavigationView navigationView;
    /**
     * Boxed, so it is null until setPermissaoQuestionario is first called; callers unboxing it
     * before then would get a NullPointerException.
     */
    private Boolean permissaoQuestionario;
    private View mContentView;
    private ActionBarDrawerToggle toggle;
    /**
     * Shared list that fragments read and replace through getRespostas and setRespostas; the
     * setter swaps the reference rather than copying elements.
     */
    List<GetCheckInResponse.Respostas> respostas = new ArrayList<>();
    private String coach_name;
    private String coach_class_name;
    private String coach_class_time;
    /**
     * Filled by setSelectedCoach from a Long narrowed to int.
     */
    private int coach_class_id;
    /**
     * Starts at -1 until setNumero stores another value.
     */
    private int numero = -1;
    private boolean mVisible;
    private final Handler mHideHandler = new Handler();
    /**
     * When run, shows the support action bar; the null check covers an activity whose action bar
     * has not been set.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };
    private String nomeBusca = "";

    /**
     * Creates a fresh instance of every helper, each bound to this activity. onCreate and every
     * onResume call it, so after a resume the fields and getters point to new instances, while
     * callers that kept an earlier instance still hold that one.
     */
    public void openBusiness() {
        this.alunoBusiness = new AlunoBusiness(this);
        this.alunoTotemBusiness = new AlunoTotemBusiness(this);
        this.aulaBusiness = new AulaBusiness(this);
        this.avaliacaoAlunoBusiness = new AvaliacaoAlunoBusiness(this);
        this.avaliacaoAlunoHabilidadeBusiness = new AvaliacaoAlunoHabilidadeBusiness(this);
        this.graduacaoBusiness = new GraduacaoBusiness(this);
        this.habilidadeBusiness = new HabilidadeBusiness(this);
        this.oAuth2Business = new OAuth2Business(this, false);
        this.presencaBusiness = new PresencaBusiness(this);
        this.professorBusiness = new ProfessorBusiness(this);
        this.perguntaBusiness = new PerguntaBusiness(this);
        this.respostaBusiness = new RespostaBusiness(this);
        this.questionarioBusiness = new QuestionarioBusiness(this);
    }

    /**
     * Closes the helpers currently referenced by the fields; it must run only after openBusiness,
     * or the first closeDb call throws a NullPointerException.
     */
    public void closeBusiness() {
        this.alunoBusiness.closeDb();
        this.alunoTotemBusiness.closeDb();
        this.aulaBusiness.closeDb();
        this.avaliacaoAlunoBusiness.closeDb();
        this.avaliacaoAlunoHabilidadeBusiness.closeDb();
        this.graduacaoBusiness.closeDb();
        this.habilidadeBusiness.closeDb();
        this.oAuth2Business.closeDb();
        this.presencaBusiness.closeDb();
        this.professorBusiness.closeDb();
        this.perguntaBusiness.closeDb();
        this.respostaBusiness.closeDb();
        this.questionarioBusiness.closeDb();
    }

    /**
     * Deletes all rows through every helper except oAuth2Business, so the values read by getToken,
     * getEmpresa and getRefreshToken are left in place.
     */
    private void clearBusiness() {
        this.alunoBusiness.deleteAll();
        this.alunoTotemBusiness.deleteAll();
        this.aulaBusiness.deleteAll();
        this.avaliacaoAlunoBusiness.deleteAll();
        this.avaliacaoAlunoHabilidadeBusiness.deleteAll();
        this.graduacaoBusiness.deleteAll();
        this.habilidadeBusiness.deleteAll();
        this.presencaBusiness.deleteAll();
        this.professorBusiness.deleteAll();
        this.perguntaBusiness.deleteAll();
        this.respostaBusiness.deleteAll();
        this.questionarioBusiness.deleteAll();
    }

    @Override
    public AssetManager getAssets() {
        return super.getAssets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateUtil.updatetest(this);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sv_student = findViewById(R.id.sv_search_student);
        nav_context_action = findViewById(R.id.bt_nav_context_action);
        mContentView = findViewById(R.id.container);

        drawer = findViewById(R.id.drawer_layout);
        // Listens for every drawer state change, whether it is opening, closing or dragging.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Only when some view holds focus does it hide the soft keyboard and collapse the
                // student search view, so typing never stays open behind a moving drawer.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    sv_student.setIconified(true);
                }
            }
        });

        // The toggle ties the toolbar's navigation icon to the drawer; syncState aligns its icon
        // with the drawer's current state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.bt_login);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The indicator starts disabled; fragmentTransaction enables it for the screens that allow
        // the drawer.
        toggle.setDrawerIndicatorEnabled(false);

        navigationView = findViewById(R.id.nav_view);

        ImageView iv_header_logo = navigationView.getHeaderView(0).findViewById(R.id.iv_header_logo);
        iv_header_logo.setImageDrawable(ResourcesCompat.getDrawable(this, R.drawable.roundiconprofessor));

        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first menu entry as checked at start; onBackPressed re-checks it when leaving
        // the summary screen.
        navigationView.getMenu().getItem(0).setChecked(true);
        // The helpers must exist before setDrawerInfo, which queries aulaBusiness for the active
        // record.
        openBusiness();

        hashFragment = new HashMap<>();
        hashFragment.put(INSTRUCTOR_FRAGMENT, new InstructorFragment());
        hashFragment.put(INSTRUCTOR_CONFIRMATION_FRAGMENT, new InstructorConfirmationFragment());
        hashFragment.put(CLASS_INFO_FRAGMENT, new ClassInfoFragment());
        hashFragment.put(CRONOMETER_FRAGMENT, new ChronometerFragment());
        hashFragment.put(CLASS_SUMMARY_FRAGMENT, new ClassSummaryFragment());
        hashFragment.put(SEARCH_STUDENT_FRAGMENT, new SearchStudentFragment());
        hashFragment.put(CHECK_IN_FRAGMENT, new CheckInFragment());
        hashFragment.put(QUESTIONNAIRE_FRAGMENT, new QuestionnaireFragment());
        hashFragment.put(QUESTIONNAIRE_EDIT_FRAGMENT, new QuestionnaireEditFragment());

        setDrawerInfo();

        // On recreation the saved index is restored and that screen is shown again; getInt returns
        // 0 when the key is absent, which is INSTRUCTOR_FRAGMENT.
        if (savedInstanceState != null) {
            currentFragmentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT);
            fragmentTransaction(currentFragmentIndex);
        } else {
            fragmentTransaction(INSTRUCTOR_FRAGMENT);
        }
    }

    public List<GetCheckInResponse.Respostas> getRespostas() {
        return respostas;
    }

    public void setRespostas(List<GetCheckInResponse.Respostas> respostas) {
        this.respostas = respostas;
    }

    /**
     * The framework calls this for the options menu, and fragmentTransaction also calls it
     * directly with the navigation menu; either way the parameter is ignored, and the
     * questionnaire item in the navigation menu is the target.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // On the first screen nothing changes. Elsewhere the item is hidden unless the active
        // record's name equals "gbk" ignoring case. In that case a GetPermissao is constructed
        // with this activity, and this method leaves the visibility alone.
        if (currentFragmentIndex != INSTRUCTOR_FRAGMENT) {
            if (aulaBusiness.getActive() != null) {
                // getActive is queried a second time here; a null name on the active record would
                // throw a NullPointerException.
                if (aulaBusiness.getActive().getNome().equalsIgnoreCase("gbk")) {
                    new GetPermissao(this);
                } else
                    setvisibilidade(false);
            } else {
                setvisibilidade(false);
            }
        }
        // Returning true keeps the options menu displayable.
        return true;
    }

    /**
     * Fills the three drawer header texts from the active record; with no active record the header
     * keeps whatever it showed before.
     */
    public void setDrawerInfo() {
        Aula aula = aulaBusiness.getActive();
        if (aula != null) {
            TextView tv_header_aula;
            tv_header_aula = navigationView.getHeaderView(0).findViewById(R.id.tv_header_aula);
            tv_header_aula.setText(String.format(getString(R.string.tv_header_aula), aula.getDescricao()));
            TextView tv_header_professor;
            tv_header_professor = navigationView.getHeaderView(0).findViewById(R.id.tv_header_professor);
            tv_header_professor.setText(String.format(getString(R.string.tv_header_professor), aula.getProfessor().getNome()));
            TextView tv_header_hora;
            tv_header_hora = navigationView.getHeaderView(0).findViewById(R.id.tv_header_hora);
            // Drops the last three characters of the start time, for example "18:30:00" has length
            // 8, so substring(0, 5) gives "18:30". A value shorter than three characters would
            // make substring throw.
            tv_header_hora.setText(String.format(getString(R.string.tv_header_hora), aula.getHora_inicial_prevista().substring(0, aula.getHora_inicial_prevista().length() - 3)));

        }
    }

    /**
     * Prefers the professor set through setProfessor; otherwise it reads the active record's
     * professor, which throws a NullPointerException when there is no active record.
     */
    public Professor getProfessor() {
        if (this.professor != null) {
            return this.professor;
        }
        return aulaBusiness.getActive().getProfessor();
    }

    public void setProfessor(Professor professor) {
        this.professor = professor;
    }

    /**
     * Prefers the record set through setAula and falls back to the active one, so it can return
     * null.
     */
    public Aula getAula() {
        if (this.aula != null) {
            return this.aula;
        }
        return aulaBusiness.getActive();
    }

    public void setAula(Aula aula) {
        this.aula = aula;
    }

    /**
     * Shows the screen for fragmentIndex and then sets the chrome around it. The index is stored
     * only after commit() returns, so a failed replace leaves currentFragmentIndex on the previous
     * screen.
     */
    public void fragmentTransaction(int fragmentIndex) {
        try {
            // The replace is not added to the back stack; back navigation relies entirely on
            // onBackPressed and currentFragmentIndex.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, hashFragment.get(fragmentIndex)).commit();
            currentFragmentIndex = fragmentIndex;
            setToolBarTitle(currentFragmentIndex);

            // INSTRUCTOR_CONFIRMATION_FRAGMENT has no case, so that screen keeps the drawer lock,
            // indicator, search view and button state left by the previous screen.
            switch (currentFragmentIndex) {
                case INSTRUCTOR_FRAGMENT: {
                    toggle.setDrawerIndicatorEnabled(false);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    sv_student.setVisibility(View.GONE);
                    nav_context_action.setVisibility(View.GONE);
                    break;
                }
                case CLASS_INFO_FRAGMENT: {
                    sv_student.setVisibility(View.VISIBLE);
                    nav_context_action.setVisibility(View.VISIBLE);
                    toggle.setDrawerIndicatorEnabled(true);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    nav_context_action.setVisibility(View.VISIBLE);
                    // Re-evaluates the questionnaire item's visibility every time this screen is
                    // shown, using the active record at that moment.
                    onPrepareOptionsMenu(navigationView.getMenu());
                    break;
                }
                case CLASS_SUMMARY_FRAGMENT: {
                    toggle.setDrawerIndicatorEnabled(false);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    sv_student.setVisibility(View.GONE);
                    nav_context_action.setVisibility(View.VISIBLE);
                    onPrepareOptionsMenu(navigationView.getMenu());
                    break;
                }
                case CHECK_IN_FRAGMENT: {
                    toggle.setDrawerIndicatorEnabled(true);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    sv_student.setVisibility(View.GONE);
                    nav_context_action.setVisibility(View.GONE);
                    onPrepareOptionsMenu(navigationView.getMenu());
                    break;
                }
                case SEARCH_STUDENT_FRAGMENT: {
                    toggle.setDrawerIndicatorEnabled(true);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    sv_student.setVisibility(View.GONE);
                    nav_context_action.setVisibility(View.GONE);
                    onPrepareOptionsMenu(navigationView.getMenu());
                    break;
                }
                case CRONOMETER_FRAGMENT: {
                    toggle.setDrawerIndicatorEnabled(true);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    sv_student.setVisibility(View.GONE);
                    nav_context_action.setVisibility(View.GONE);
                    onPrepareOptionsMenu(navigationView.getMenu());
                    break;
                }
                // The questionnaire screens skip the onPrepareOptionsMenu call, so the item keeps
                // the visibility it had on arrival.
                case QUESTIONNAIRE_FRAGMENT: {
                    toggle.setDrawerIndicatorEnabled(true);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    sv_student.setVisibility(View.GONE);
                    nav_context_action.setVisibility(View.GONE);
                    break;
                }
                case QUESTIONNAIRE_EDIT_FRAGMENT: {
                    toggle.setDrawerIndicatorEnabled(true);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    sv_student.setVisibility(View.GONE);
                    nav_context_action.setVisibility(View.GONE);
                    break;
                }
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            Toast.makeText(this, "Em Desenvolvimento... :D", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Bypasses the override below and runs the framework's default back handling, which with no
     * back stack entries leaves the activity.
     */
    public void logout() {
        super.onBackPressed();
    }

    /**
     * Back follows a fixed screen map rather than a stack. CLASS_INFO_FRAGMENT has no case, so
     * back does nothing there, and on the chronometer screen it is ignored while cronometroLigado
     * is true.
     */
    @Override
    public void onBackPressed() {
        switch (currentFragmentIndex) {
            case INSTRUCTOR_FRAGMENT: {
                logout();
                break;
            }
            case INSTRUCTOR_CONFIRMATION_FRAGMENT: {
                fragmentTransaction(INSTRUCTOR_FRAGMENT);
                break;
            }
            case CRONOMETER_FRAGMENT: {
                if (!cronometroLigado) {
                    fragmentTransaction(CLASS_INFO_FRAGMENT);
                }
                break;
            }
            case SEARCH_STUDENT_FRAGMENT: {
                fragmentTransaction(CHECK_IN_FRAGMENT);
                break;
            }
            case CLASS_SUMMARY_FRAGMENT: {
                // Re-checks the first drawer entry, since returning from the summary lands on the
                // screen that entry opens.
                navigationView.getMenu().getItem(0).setChecked(true);
                fragmentTransaction(CLASS_INFO_FRAGMENT);
                break;
            }
            case CHECK_IN_FRAGMENT: {
                fragmentTransaction(CLASS_INFO_FRAGMENT);
                break;
            }
            case QUESTIONNAIRE_EDIT_FRAGMENT: {
                fragmentTransaction(QUESTIONNAIRE_FRAGMENT);
                break;
            }
            case QUESTIONNAIRE_FRAGMENT: {
                fragmentTransaction(CLASS_INFO_FRAGMENT);
                break;
            }

        }
    }

    /**
     * A local DrawerLayout lookup shadows the field but refers to the same view.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        int id = item.getItemId();

        // The checks are independent ifs; a menu id matches at most one of them, and unknown ids
        // fall through to just closing the drawer.
        if (id == R.id.nav1) {
            fragmentTransaction(CLASS_INFO_FRAGMENT);
        }
        if (id == R.id.nav2) {
            fragmentTransaction(CRONOMETER_FRAGMENT);
        }
        if (id == R.id.nav3) {
            fragmentTransaction(CHECK_IN_FRAGMENT);
        }

        if (id == R.id.nav4) {
            // The dialog's positive button constructs PutReabrirAula with this activity. If that
            // construction throws, the trace is printed and the activity is recreated; the
            // negative button only dismisses.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                new PutReabrirAula(MainActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                                recreate();
                            }

                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialog_cancel_class_title)).setMessage(getString(R.string.dialog_cancel_class_message))
                    .setPositiveButton(getString(R.string.dialog_cancel_class_positive), dialogClickListener)
                    .setNegativeButton(getString(R.string.dialog_cancel_class_negative), dialogClickListener).show();
        }

        if (id == R.id.itemQuestionario) {
            fragmentTransaction(QUESTIONNAIRE_FRAGMENT);
        }
        // The drawer closes for every item, including the one that opens the dialog, and returning
        // true shows the item as selected.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Wipes the local tables through clearBusiness and returns to the first screen, where the
     * drawer is locked again.
     */
    public void reabrirAula() {
        clearBusiness();
        fragmentTransaction(INSTRUCTOR_FRAGMENT);
    }

    /**
     * Each screen index maps to a string resource, and any other value falls back to the app name.
     * INSTRUCTOR_FRAGMENT and INSTRUCTOR_CONFIRMATION_FRAGMENT share one title, and title4 belongs
     * to check-in while title5 belongs to search, matching the swapped constants.
     */
    private void setToolBarTitle(int currentFragmentIndex) {
        switch (currentFragmentIndex) {
            case INSTRUCTOR_FRAGMENT:
                toolbar.setTitle(getString(R.string.menu_item_title0));
                break;
            case INSTRUCTOR_CONFIRMATION_FRAGMENT:
                toolbar.setTitle(getString(R.string.menu_item_title0));
                break;
            case CLASS_INFO_FRAGMENT:
                toolbar.setTitle(getString(R.string.menu_item_title1));
                break;
            case CRONOMETER_FRAGMENT:
                toolbar.setTitle(getString(R.string.menu_item_title2));
                break;
            case CLASS_SUMMARY_FRAGMENT:
                toolbar.setTitle(getString(R.string.menu_item_title3));
                break;
            case SEARCH_STUDENT_FRAGMENT:
                toolbar.setTitle(getString(R.string.menu_item_title5));
                break;
            case CHECK_IN_FRAGMENT:
                toolbar.setTitle(getString(R.string.menu_item_title4));
                break;
            case QUESTIONNAIRE_FRAGMENT:
                toolbar.setTitle(getString(R.string.menu_item_questionnaire));
                break;
            case QUESTIONNAIRE_EDIT_FRAGMENT:
                toolbar.setTitle(R.string.editQuiz);
                break;
            default:
                toolbar.setTitle(getString(R.string.app_name));
                break;
        }
    }

    /**
     * Hides the toolbar and locks the drawer closed, so it cannot be pulled out while the toolbar
     * is gone.
     */
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Unlocks the drawer whatever lock mode fragmentTransaction had set for the current screen,
     * including the locked first screen.
     */
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public SearchView getSv_student() {
        return sv_student;
    }

    public Button getNav_context_action() {
        return nav_context_action;
    }

    /**
     * Returns the shared instance for that index, or null for an index without a map entry.
     */
    public Fragment getFragment(int fragmentIndex) {
        return hashFragment.get(fragmentIndex);
    }

    /**
     * Looks up the stored id on every call; before setClickedStudent has run, the id passed is
     * null.
     */
    public Aluno getClickedStudent() {
        return alunoBusiness.get(clickedStudent);
    }

    public void setClickedStudent(Long clickedStudent) {
        this.clickedStudent = clickedStudent;
    }

    public Long getClickedStudentId() {
        return this.clickedStudent;
    }

    /**
     * Any exception thrown while dispatching a touch is swallowed, and the event is reported as
     * not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass saves first; then the current index and every fragment currently added
        // are stored under the keys "0" to "8".
        super.onSaveInstanceState(outState);

        outState.putInt(CURRENT_FRAGMENT, currentFragmentIndex);

        // hashFragment.get(i) relies on the keys covering 0 to size minus one; a gap would make
        // isAdded throw a NullPointerException.
        for(int i=0;i<hashFragment.size();i++) {
            if (hashFragment.get(i).isAdded()) {
                getSupportFragmentManager().putFragment(outState, "" + i, hashFragment.get(i));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Closes only the helper set created by the most recent openBusiness call.
        super.onDestroy();
        closeBusiness();
    }

    @Override
    protected void onStart() {
        // A registration failure, such as registering twice, is printed instead of ending onStart;
        // super.onStart inside the same try is covered too.
        try {
            super.onStart();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with onStart, so events posted while the activity is stopped
        // are not delivered to it.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public AlunoBusiness getAlunoBusiness() {
        return alunoBusiness;
    }

    public ProfessorBusiness getProfessorBusiness() {
        return professorBusiness;
    }

    public AvaliacaoAlunoBusiness getAvaliacaoAlunoBusiness() {
        return avaliacaoAlunoBusiness;
    }

    public AvaliacaoAlunoHabilidadeBusiness getAvaliacaoAlunoHabilidadeBusiness() {
        return avaliacaoAlunoHabilidadeBusiness;
    }

    public HabilidadeBusiness getHabilidadeBusiness() {
        return habilidadeBusiness;
    }

    public OAuth2Business getoAuth2Business() {
        return oAuth2Business;
    }

    public PresencaBusiness getPresencaBusiness() {
        return presencaBusiness;
    }

    public PerguntaBusiness getPerguntaBusiness() {
        return this.perguntaBusiness;
    }

    public RespostaBusiness getRespostaBusiness() {
        return this.respostaBusiness;
    }

    public QuestionarioBusiness getQuestionarioBusiness() {
        return this.questionarioBusiness;
    }

    public int getCurrentFragmentIndex() {
        return this.currentFragmentIndex;
    }

    // Called on the UI thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Every event refreshes the ClassInfoFragment instance from the map, whether or not that
        // screen is showing; the message is only printed.
        System.out.println("EVENT: " + event.message);
        ClassInfoFragment classInfoFragment = (ClassInfoFragment) hashFragment.get(CLASS_INFO_FRAGMENT);
        classInfoFragment.update();
    }

    public GraduacaoBusiness getGraduacaoBusiness() {
        return graduacaoBusiness;
    }

    public AulaBusiness getAulaBusiness() {
        return this.aulaBusiness;
    }

    public void setCronometroLigado(boolean cronometroLigado) {
        this.cronometroLigado = cronometroLigado;
    }

    /**
     * The token, company code and refresh token all come from the OAuth2 record held by the
     * current oAuth2Business; a missing record makes these calls throw.
     */
    public String getToken() {
        return getoAuth2Business().getOAuth2().get();
    }

    public String getEmpresa() {
        return getoAuth2Business().getOAuth2().getCodEmpresa();
    }

    public String getRefreshToken() {
        return getoAuth2Business().getOAuth2().getRefresh_token();
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public int getNumero() {
        return numero;
    }

    public AlunoTotemBusiness getAlunoTotemBusiness() {
        return alunoTotemBusiness;
    }

    public void setAlunoTotemBusiness(AlunoTotemBusiness alunoTotemBusiness) {
        this.alunoTotemBusiness = alunoTotemBusiness;
    }

    public void setPermissaoQuestionario(Boolean permissaoQuestionario) {
        this.permissaoQuestionario = permissaoQuestionario;
    }

    public Boolean getPermissaoQuestionario() {
        return permissaoQuestionario;
    }

    /**
     * Shows or hides the questionnaire entry in the navigation menu; onPrepareOptionsMenu calls it
     * with false.
     */
    public void setvisibilidade(boolean visivel) {
        navigationView.getMenu().findItem(R.id.itemQuestionario).setVisible(visivel);
    }

    @Override
    protected void onResume() {
        // Re-creates all helpers on each resume, including the first one right after onCreate.
        super.onResume();
        openBusiness();
    }

    /**
     * Stores the coach selection; intValue keeps only the low 32 bits, so 4294967297L becomes 1,
     * and a null id throws a NullPointerException.
     */
    public void setSelectedCoach(String coach_name, String coach_class_description, String hora_inicial_prevista, Long codigo_xplanner) {
        this.coach_class_id = codigo_xplanner.intValue();
        this.coach_name = coach_name;
        this.coach_class_name = coach_class_description;
        this.coach_class_time = hora_inicial_prevista;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public String getCoach_class_name() {
        return coach_class_name;
    }

    public String getCoach_class_time() {
        return coach_class_time;
    }

    /**
     * Starts as an empty string rather than null, so callers get a non-null value until
     * setNomeBusca is called.
     */
    public String getNomeBusca() {
        return nomeBusca;
    }

    public void setNomeBusca(String nomeBusca) {
        this.nomeBusca = nomeBusca;
    }

    public boolean isEnviando() {
        return enviando;
    }

    public void setEnviando(boolean enviando) {
        this.enviando = enviando;
    }
}
