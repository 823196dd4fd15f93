/*
 * Runs the check-in screen, where a student is found by a number typed into a PIN field, by a name
 * search, or by a number left pending in MainActivity, and is then confirmed for check-in. Lookups
 * start GetAlunoTotem, GetSearchAluno or PostCheckIn with this fragment. The public methods
 * setAluno, updateAlunos, updateFoto, enable and disable update the screen from the student row
 * kept in AlunoTotemBusiness. That row is shared state: setAluno and updateFoto read it, and
 * deleteAluno clears it. Each screen change toggles the same four views, showing either the number
 * panel alone or the student panel, confirm buttons and attendance card together.
 */
package br.com.taltenia.gbapp_professor.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.GetAlunoTotem.GetAlunoTotem;
import br.com.taltenia.gbapp_professor.client.GetSearchAluno.GetSearchAluno;
import br.com.taltenia.gbapp_professor.client.PostCheckIn.PostCheckIn;
import br.com.taltenia.gbapp_professor.db.business.AlunoTotemBusiness;
import br.com.taltenia.gbapp_professor.db.business.PresencaBusiness;
import br.com.taltenia.gbapp_professor.db.model.AlunoTotem;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;
import br.com.taltenia.gbapp_professor.util.FreqcardTransformation;
import br.com.taltenia.gbapp_professor.util.NovoAluno;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.wnafee.vector.compat.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Fragment hosted only by MainActivity. Every getContext() here is cast to it, so another host
 * would throw ClassCastException.
 */
public class CheckInFragment extends Fragment {
    private ImageView iv_check_in_back;
    private ImageView iv_check_in_search;

    private TextView tv_check_in_coach_name;
    private TextView tv_check_in_coach_time;
    private TextView tv_check_in_coach_class;

    private ConstraintLayout ll_check_in_number;
    private PinEntryEditText pin_check_in_number;

    private ConstraintLayout ll_check_in_student;
    private ConstraintLayout ll_check_in_confirm;

    private CircleImageView iv_check_in_student;
    private ImageView iv_check_in_student_degree;
    private TextView tv_check_in_student_name;
    private TextView tv_check_in_student_degree;

    private Button bt_check_in_positive;
    private Button bt_check_in_negative;
    private ImageView iv_freqcard;

    private AlunoTotemBusiness alunoTotemBusiness;
    private PresencaBusiness presencaBusiness;
    /**
     * The registration number of the current lookup. It is set from the PIN, from a pending number
     * in MainActivity, from a single search match or by setPin_check_in_number, and is exposed
     * through getNumero_matricula.
     */
    private int numero_matricula;
    private boolean debounceButton = false; // Recurso para evitar duplo clique nos botoes
    private EditText ed_search_student;
    private TextView tv_check_in_search;
    /**
     * Last result list passed to updateAlunos.
     */
    private List<NovoAluno> list;
    /**
     * Program name of the stored student. setAluno requires it to be non-null before showing the
     * student.
     */
    private String nomeprogr;
    /**
     * Guard for load_views, so a failure leads to at most one nested retry.
     */
    private boolean views_retried;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_in, container, false);

        // Both business objects come from the activity, so this fragment and the activity share
        // the same stored student and attendance data.
        alunoTotemBusiness = ((MainActivity) getContext()).getAlunoTotemBusiness();
        presencaBusiness = ((MainActivity) getContext()).getPresencaBusiness();


        // A value of -1 means no number is pending. A pending number is used once and reset to -1,
        // so recreating the view does not look the student up again.
        if (((MainActivity) getContext()).getNumero() != -1 ){
            numero_matricula = ((MainActivity) getContext()).getNumero();
            // Clears any previously stored student before the new lookup, so setAluno cannot show
            // a stale row.
            alunoTotemBusiness.deleteAll();
            ((MainActivity) getContext()).setNumero(-1);

            if (numero_matricula != -1)
                new GetAlunoTotem(this);
        }


        // load_views must run before set_onClicks, because the listeners are attached to the
        // fields it fills.
        load_views(rootView);
        set_onClicks();

        return rootView;
    }

    private void set_onClicks() {
        // Voltar para o menu principal
        iv_check_in_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the panels to the number-entry state and clears the stored student
                // before leaving the screen.
                ll_check_in_number.setVisibility(View.VISIBLE);
                ll_check_in_student.setVisibility(View.GONE);
                ll_check_in_confirm.setVisibility(View.GONE);
                iv_freqcard.setVisibility(View.GONE);
                deleteAluno();
                ((MainActivity) getContext()).onBackPressed();
            }
        });

        iv_check_in_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_check_in_number.setVisibility(View.VISIBLE);
                ll_check_in_student.setVisibility(View.GONE);
                ll_check_in_confirm.setVisibility(View.GONE);
                iv_freqcard.setVisibility(View.GONE);
                deleteAluno();
                ((MainActivity) getContext()).fragmentTransaction(MainActivity.SEARCH_STUDENT_FRAGMENT);
            }
        });
        // A PIN of, for example, "1234" becomes numero_matricula 1234. Text that is not a number
        // makes parseInt throw, and the catch only prints the trace, so no lookup starts.
        if(pin_check_in_number != null ) {
            pin_check_in_number.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                public void onPinEntered(CharSequence str) {
                    try {
                        numero_matricula = Integer.parseInt(str.toString());
                        new GetAlunoTotem(CheckInFragment.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // desativar o aluno retornado e voltar para os campos de inserir o numero do aluno
        bt_check_in_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_check_in_number.setVisibility(View.VISIBLE);
                ll_check_in_student.setVisibility(View.GONE);
                ll_check_in_confirm.setVisibility(View.GONE);
                iv_freqcard.setVisibility(View.GONE);
                deleteAluno();
                ((MainActivity) getContext()).onBackPressed();
            }
        });

        // Envia o name aluno para o servidor postcheckin (Botão de check-in)
        bt_check_in_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Para evitar que o usuario pressione o botao varias vezes
                if (!debounceButton) {

                    // Only a click that finds the flag clear starts PostCheckIn. Every click,
                    // ignored or not, schedules its own reset 2000 ms later. For example, clicks
                    // at 0 s and 1 s send one request, and the reset scheduled at 0 s clears the
                    // flag at 2 s.
                    new PostCheckIn(CheckInFragment.this);
                }
                debounceButton = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        debounceButton = false;
                    }
                }, 2000);
            }
        });

        // If the search field is missing from the layout, registering the listener throws. The
        // screen then switches to CHECK_IN_FRAGMENT instead of leaving search dead.
        try {
            ed_search_student.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The search request runs before the keyboard is hidden. Returning true
                        // marks the search action as handled, and any other IME action falls
                        // through to the default handling.
                        new GetSearchAluno(CheckInFragment.this);

                        InputMethodManager inputManager = (InputMethodManager)
                                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(ed_search_student.getWindowToken(),
                                0);


                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) getContext()).fragmentTransaction(MainActivity.CHECK_IN_FRAGMENT);
        }


    }

    /**
     * Returns the name currently typed in the search field, unchanged.
     */
    public String getQueryText() {
        return ed_search_student.getText().toString();
    }

    /**
     * disable and enable are mirror images: a grey button with the wait text that ignores clicks,
     * or a blue button with the check-in label that accepts them.
     */
    public void disable() {
        bt_check_in_positive.setEnabled(false);
        bt_check_in_positive.setText(getContext().getString(R.string.dialog_wait));
        bt_check_in_positive.setBackground(ResourcesCompat.getDrawable(getContext(),
                R.drawable.rounded_rectangle_grey));
    }

    public void enable() {
        bt_check_in_positive.setEnabled(true);
        bt_check_in_positive.setText(getContext().getString(R.string.bt_check_in_positive));
        bt_check_in_positive.setBackground(ResourcesCompat.getDrawable(getContext(),
                R.drawable.rounded_rectangle_blue_500));
    }

    /**
     * Shows the student stored in AlunoTotemBusiness. With no row it resets the number entry. With
     * a row that has no program name it resets and shows a failure dialog. Otherwise it shows the
     * student panel with the photo and attendance card.
     */
    public void setAluno() {

        // While a student is shown, the search icon and its label are hidden, and the icon gets a
        // listener that does nothing.
        iv_check_in_search.setVisibility(View.INVISIBLE);
        iv_check_in_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tv_check_in_search.setVisibility(View.INVISIBLE);

        final AlunoTotem aluno = alunoTotemBusiness.getAluno();


        if (aluno != null) {
        View view = ((MainActivity) getContext()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
            nomeprogr = aluno.getNome_programa();
            // A null program name is treated as a failed check-in. The screen goes back to number
            // entry, the row is deleted, and a dialog that cannot be cancelled returns to the
            // previous screen when OK is pressed.
            if (nomeprogr == null) {

                ll_check_in_number.setVisibility(View.VISIBLE);
                ll_check_in_student.setVisibility(View.GONE);
                ll_check_in_confirm.setVisibility(View.GONE);
                iv_freqcard.setVisibility(View.GONE);
                deleteAluno();
                pin_check_in_number.setText(null);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.ts_checkin_failed))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    ((MainActivity) getContext()).onBackPressed();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                return;
            }
            pin_check_in_number.setText(null);
            ll_check_in_number.setVisibility(View.GONE);
            ll_check_in_student.setVisibility(View.VISIBLE);
            ll_check_in_confirm.setVisibility(View.VISIBLE);
            iv_freqcard.setVisibility(View.VISIBLE);


            BitmapUtil.setPicture(iv_check_in_student, aluno.getFoto(), getContext());

            // The student's attendance list is passed to FreqcardTransformation, which draws on
            // the card image loaded below.
            final List listaPresencas = presencaBusiness.getPresencaAsCalendarDayByDateFromThisAluno(aluno.getId());
            System.out.println("Cor " + aluno.getCor());

            FreqcardTransformation freqTransformation = new FreqcardTransformation(getContext(), listaPresencas, aluno);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The base card image is chosen by program: GBK uses gbk, GB1 and GBF share
                    // gb1, GB2 uses gb2 and GB3 uses gb3. Any other program name starts no Glide
                    // load.
                    if (aluno.getNome_programa().equals("GBK")) {
                        System.out.println(aluno.getNome() + " Entrou GBK " + listaPresencas.size());

                        // Memory and disk caching are off, and the signature includes the current
                        // time, so each call builds a new key such as "42_7_<millis>". The
                        // transformation therefore redraws with the latest attendance instead of
                        // reusing an earlier card.
                        Glide.with(getContext())
                                .load(R.drawable.gbk)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .signature(new StringSignature(aluno.getId() + "_" + listaPresencas.size() + "_" + System.currentTimeMillis()))
                                .transform(freqTransformation)
                                .crossFade()
                                .into(iv_freqcard);
                    } else if (aluno.getNome_programa().equals("GB1") || aluno.getNome_programa().equals("GBF")) {
                        System.out.println(aluno.getNome() + " Entrou GB1 " + listaPresencas.size());

                        Glide.with(getContext())
                                .load(R.drawable.gb1)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .signature(new StringSignature(aluno.getId() + "_" + listaPresencas.size() + "_" + System.currentTimeMillis()))
                                .transform(freqTransformation)
                                .crossFade()
                                .into(iv_freqcard);
                    } else if (aluno.getNome_programa().equals("GB2")) {
                        System.out.println(aluno.getNome() + " Entrou GB2 " + listaPresencas.size());

                        Glide.with(getContext())
                                .load(R.drawable.gb2)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .signature(new StringSignature(aluno.getId() + "_" + listaPresencas.size() + "_" + System.currentTimeMillis()))
                                .transform(freqTransformation)
                                .crossFade()
                                .into(iv_freqcard);
                    } else if (aluno.getNome_programa().equals("GB3")) {
                        System.out.println(aluno.getNome() + " Entrou GB3 " + listaPresencas.size());

                        Glide.with(getContext())
                                .load(R.drawable.gb3)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .signature(new StringSignature(aluno.getId() + "_" + listaPresencas.size() + "_" + System.currentTimeMillis()))
                                .transform(freqTransformation)
                                .crossFade()
                                .into(iv_freqcard);
                    }
                    iv_freqcard.setImageResource(R.drawable.branco);
                }
            });

            pin_check_in_number.clearFocus();
        } else {
            // No stored student, for example after a failed lookup, clears the state and puts
            // focus back on the PIN field.
            resetNumero_matricula();
        }
    }

    /**
     * Hides the search icon and label, gives the icon a listener that resets the panels and opens
     * the search screen, and deletes every stored AlunoTotem row.
     */
    public void deleteAluno() {

                    iv_check_in_search.setVisibility(View.INVISIBLE);
                    iv_check_in_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        ll_check_in_number.setVisibility(View.VISIBLE);
                        ll_check_in_student.setVisibility(View.GONE);
                        ll_check_in_confirm.setVisibility(View.GONE);
                        iv_freqcard.setVisibility(View.GONE);
                        // This nested call only registers the same listener again and repeats
                        // deleteAll before the search screen opens.
                        deleteAluno();
                        ((MainActivity) getContext()).fragmentTransaction(MainActivity.SEARCH_STUDENT_FRAGMENT);


                        }
                    });
                    tv_check_in_search.setVisibility(View.INVISIBLE);
                    alunoTotemBusiness.deleteAll();

    }

    /**
     * Clears the stored student, clicks the PIN field to give it focus for input, and empties it
     * for the next number.
     */
    public void resetNumero_matricula() {
        deleteAluno();
        pin_check_in_number.performClick();
        pin_check_in_number.setText(null);
    }

    /**
     * On any failure, such as business objects or the class not being ready yet, it calls
     * openBusiness and retries once. A failure that persists is only logged; the views found
     * before it stay usable.
     * substring(0, 5) expects the start time to be at least 5 characters, such as "HH:MM".
     */
    private void load_views(View view) {
        try {
        iv_check_in_back = view.findViewById(R.id.iv_check_in_back);
        iv_check_in_search = view.findViewById(R.id.iv_check_in_search);


        // The search label uses the generic id textView in the layout.
        tv_check_in_search = view.findViewById(R.id.textView);


        iv_check_in_back.setImageDrawable(ResourcesCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_white));
        iv_check_in_search.setImageDrawable(ResourcesCompat.getDrawable(getContext(), R.drawable.ic_search));

        tv_check_in_coach_name = view.findViewById(R.id.tv_check_in_coach_nome);
        tv_check_in_coach_time = view.findViewById(R.id.tv_check_in_coach_hora);

        ll_check_in_number = view.findViewById(R.id.ll_check_in_number);

        pin_check_in_number = view.findViewById(R.id.pin_check_in_number);

        ll_check_in_student = view.findViewById(R.id.ll_check_in_student);
        ll_check_in_confirm = view.findViewById(R.id.ll_check_in_confirm);

        iv_check_in_student = view.findViewById(R.id.iv_check_in_student);
        iv_check_in_student.setImageDrawable(ResourcesCompat.getDrawable(
                getContext(), R.drawable.ic_profile_default));

        bt_check_in_positive = view.findViewById(R.id.bt_check_in_positive);
        bt_check_in_negative = view.findViewById(R.id.bt_check_in_negative);

        iv_freqcard = view.findViewById(R.id.iv_freqcard);

        ed_search_student = view.findViewById(R.id.et_search_name);


        ll_check_in_number.setVisibility(View.VISIBLE);
        ll_check_in_student.setVisibility(View.GONE);
        ll_check_in_confirm.setVisibility(View.GONE);
        iv_freqcard.setVisibility(View.GONE);

        // Shows the class as "description - name" from the current class held in MainActivity. A
        // missing class makes this throw, which starts the retry below.
        tv_check_in_coach_name.setText(((MainActivity) getContext()).getAula().getDescricao() + " - " +
                ((MainActivity) getContext()).getAula().getNome());

        // For example, "18:30:00" is shown as "18:30".
        tv_check_in_coach_time.setText(((MainActivity) getContext()).getAula().getHora_inicial_prevista().substring(0, 5));
        } catch (Exception e) {
            e.printStackTrace();
            // The flag is set before the nested call, so if that call fails again it only prints
            // the trace. The flag is cleared afterwards, so a later call to load_views can retry
            // again.
            if (!views_retried) {
                views_retried = true;
                ((MainActivity) getContext()).openBusiness();
                load_views(view);
                views_retried = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears both input fields each time the screen comes back. The try covers views left null
        // when load_views failed.
        try {
            pin_check_in_number.setText(null);
            ed_search_student.setText("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getNumero_matricula() {
        return numero_matricula;
    }


    /**
     * Reloads only the photo from the stored student and does nothing when no row exists.
     */
    public void updateFoto() {

        AlunoTotem aluno = alunoTotemBusiness.getAluno();

        if (aluno != null) {
            BitmapUtil.setPicture(iv_check_in_student, aluno.getFoto(), getContext());
        }
    }

    /**
     * Refreshes only the cached program name, which stays unchanged when no student is stored.
     */
    public void updateNomePrograma(){
        AlunoTotem aluno = alunoTotemBusiness.getAluno();
        if(aluno != null){
            nomeprogr = aluno.getNome_programa();
        }

    }

    // Define o numero de matrícula deste aluno e envia para o servidor
    public void setPin_check_in_number(int num) {
        this.numero_matricula = num;
        new GetAlunoTotem(this);
    }

    /**
     * Exactly one match is looked up directly and saved as the pending number in MainActivity.
     * Zero or several matches keep the query in MainActivity and open the search screen to choose.
     */
    public void updateAlunos(List<NovoAluno> list) {
        try {
            this.list = list;
            // A null list makes size() throw here, and the catch at the end only prints the trace.
            Log.d("Teste Lista checkin", "Tamanho: " + this.list.size());

            if(this.list.size() == 1){

                // The field and MainActivity's saved query are cleared, and the match's number is
                // also stored as the pending number in MainActivity.
                ed_search_student.setText("");
                ((MainActivity) getContext()).setNomeBusca("");
                ((MainActivity) getContext()).setNumero(list.get(0).getNumero_matricula());
                numero_matricula = list.get(0).getNumero_matricula();

                new GetAlunoTotem(this);
            }
            else {
                ((MainActivity)getContext()).setNomeBusca(ed_search_student.getText().toString());

                ll_check_in_number.setVisibility(View.VISIBLE);
                ll_check_in_student.setVisibility(View.GONE);
                ll_check_in_confirm.setVisibility(View.GONE);
                iv_freqcard.setVisibility(View.GONE);
                deleteAluno();
                ed_search_student.setText("");
                ((MainActivity) getContext()).fragmentTransaction(MainActivity.SEARCH_STUDENT_FRAGMENT);
            }

        }

        catch (Exception e){
            e.printStackTrace();
        }

    }
}
