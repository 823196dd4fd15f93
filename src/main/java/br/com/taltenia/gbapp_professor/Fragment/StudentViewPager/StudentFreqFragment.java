/*
 * Shows the clicked student's attendance card as an image built on a program-specific background.
 * onCreateView takes the business objects and the clicked student from MainActivity, inflates the
 * layout and constructs GetAlunoTotem with this fragment. populateView looks up the student's
 * AlunoTotem record by enrolment number. Only when one exists does generateFreqCard load the
 * background through Glide, applying FreqcardTransformation built from the student's attendance
 * list and that record.
 */
package br.com.taltenia.gbapp_professor.Fragment.StudentViewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.GetAlunoTotem.GetAlunoTotem;
import br.com.taltenia.gbapp_professor.db.business.AlunoTotemBusiness;
import br.com.taltenia.gbapp_professor.db.business.PresencaBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.AlunoTotem;
import br.com.taltenia.gbapp_professor.util.FreqcardTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.signature.StringSignature;

import java.util.List;

public class StudentFreqFragment extends DialogFragment {
    private ImageView freqCardView;
    private AlunoTotemBusiness alunoTotemBusiness;
    private PresencaBusiness presencaBusiness;
    private View view;
    private AlunoTotem alunoTotem;
    private Aluno aluno;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getContext must be MainActivity; the student is read here, so setAluno changes only what
        // later calls of populateView use.
        alunoTotemBusiness = ((MainActivity) getContext()).getAlunoTotemBusiness();
        presencaBusiness = ((MainActivity) getContext()).getPresencaBusiness();
        aluno = ((MainActivity) getContext()).getClickedStudent();
        view = inflater.inflate(R.layout.fragment_student_freq, container, false);
        freqCardView = view.findViewById(R.id.iv_info_freq_card);
        // GetAlunoTotem is handed this fragment; no card image is set at this point.
        new GetAlunoTotem(this);
        return view;
    }

    /**
     * Does nothing when no AlunoTotem is stored for the student's enrolment number, leaving the
     * image view as the layout defines it.
     */
    public void populateView(){
        alunoTotem = alunoTotemBusiness.getAluno(aluno.getNumero_matricula());
        if(alunoTotem != null) {
            generateFreqCard();
        }
    }

    private void generateFreqCard(){
        // Attendance is read on the calling thread before the switch; the list and transformation
        // are final so the Runnable can capture them.
        final List listaPresencas = presencaBusiness.getPresencaAsCalendarDayByDateFromThisAluno(aluno.getId());

        final FreqcardTransformation freqTransformation = new FreqcardTransformation(getContext(), listaPresencas, alunoTotem);
        // The Glide requests and view changes are posted to the UI thread, so generateFreqCard can
        // be reached from another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The program name picks the background: GBK uses gbk, GB1 and GBF share gb1, GB2
                // uses gb2 and GB3 uses gb3; any other name starts no load.
                if(alunoTotem.getNome_programa().equals("GBK")) {
                    // Memory and disk caches are skipped and the signature includes the current
                    // time, so every call redraws the card from the current attendance instead of
                    // reusing an earlier bitmap.
                    Glide.with(getContext())
                            .load(R.drawable.gbk)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .signature(new StringSignature(aluno.getId() + "_"+listaPresencas.size() +"_" + System.currentTimeMillis()))
                            .transform(new BitmapTransformation[]{freqTransformation})
                            .crossFade()
                            .into(freqCardView);
                }else if(alunoTotem.getNome_programa().equals("GB1")||alunoTotem.getNome_programa().equals("GBF")){
                    Glide.with(getContext())
                            .load(R.drawable.gb1)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .signature(new StringSignature(aluno.getId() + "_"+listaPresencas.size() +"_" + System.currentTimeMillis()))
                            .transform(new BitmapTransformation[]{freqTransformation})
                            .crossFade()
                            .into(freqCardView);
                } else if(alunoTotem.getNome_programa().equals("GB2")){
                    Glide.with(getContext())
                            .load(R.drawable.gb2)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .signature(new StringSignature(aluno.getId() + "_"+listaPresencas.size() +"_" + System.currentTimeMillis()))
                            .transform(new BitmapTransformation[]{freqTransformation})
                            .crossFade()
                            .into(freqCardView);
                } else if(alunoTotem.getNome_programa().equals("GB3")) {
                    System.out.println(aluno.getNome() + " Entrou GB3 "+listaPresencas.size());
                    Glide.with(getContext())
                            .load(R.drawable.gb3)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .signature(new StringSignature(aluno.getId() + "_"+listaPresencas.size() +"_" + System.currentTimeMillis()))
                            .transform(new BitmapTransformation[]{freqTransformation})
                            .crossFade()
                            .into(freqCardView);
                }

                // Runs after the request is started in every branch; it shows the branco drawable
                // until Glide delivers the card, and it is the only image for an unmatched program
                // name.
                freqCardView.setImageResource(R.drawable.branco);
            }
        });
    }

    public Aluno getAluno() {
        return aluno;
    }

    public void setAluno(Aluno aluno) {
        this.aluno = aluno;
    }
}
