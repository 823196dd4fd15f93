/*
 * Builds the payload sent when a class is finished, from rows the local database marks as new or
 * changed. Graded skill rows are grouped by evaluation id first, so the evaluation pass can both
 * choose which evaluations to send and attach their skills. Changed graduations are copied one for
 * one. Each present student is sent with their questionnaire answers, which come from one list
 * fetched once and sliced per student. The nested classes mirror the request shape, with ids and
 * numbers carried as strings.
 */
package br.com.taltenia.gbapp_professor.client.PutAvaliacaoAluno;

import android.content.Context;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.client.GetCheckIn.GetCheckInResponse;
import br.com.taltenia.gbapp_professor.db.business.AlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoHabilidadeBusiness;
import br.com.taltenia.gbapp_professor.db.business.GraduacaoBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.Resposta;
import br.com.taltenia.gbapp_professor.util.DateFormatterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PutAvaliacaoAlunoBody {

    Long professorId;
    String aulaId;
    List<AvaliacaoAluno> avaliacoes;
    List<Graduacao> graduacoes;
    List<GetCheckInResponse.Aluno> alunos;

    public PutAvaliacaoAlunoBody(Context context) {
        MainActivity act = (MainActivity) context;

        // The logged-in professor's id takes precedence, and the class's own professor id is used
        // when there is none.
        if(act.getProfessor() != null) {
            professorId = act.getProfessor().getId();
        }else{
            professorId = act.getAula().getProfessorId();
        }

        // Concatenating with "" turns the numeric id into text, since ids in this body are sent as
        // strings.
        aulaId = act.getAula().getId()+"";

        AlunoBusiness alunoBusiness = act.getAlunoBusiness();

        AvaliacaoAlunoHabilidadeBusiness avaliacaoAlunoHabilidadeBusiness = act.getAvaliacaoAlunoHabilidadeBusiness();
        AvaliacaoAlunoBusiness avaliacaoAlunoBusiness = act.getAvaliacaoAlunoBusiness();
        GraduacaoBusiness graduacaoBusiness = act.getGraduacaoBusiness();

        List<br.com.taltenia.gbapp_professor.db.model.AvaliacaoAlunoHabilidade> habilidades = avaliacaoAlunoHabilidadeBusiness.getAllNew();
        List<br.com.taltenia.gbapp_professor.db.model.AvaliacaoAluno> avaliacoesAluno = avaliacaoAlunoBusiness.getAllNew();
        List<br.com.taltenia.gbapp_professor.db.model.Graduacao> graduacoesAluno = graduacaoBusiness.getAllChanged();

        Map<Long, List<AvaliacaoAlunoHabilidade>> habilidadeMap = new HashMap<>();

        avaliacoes = new ArrayList<>();
        graduacoes = new ArrayList<>();
        alunos = new ArrayList<>();

        List<String> avaliacaoIds = new ArrayList<>();

        List<Aluno> allAlunos = alunoBusiness.getAllPresente();

        // Iterando todas as habilidades modificadas
        for(br.com.taltenia.gbapp_professor.db.model.AvaliacaoAlunoHabilidade habilidade : habilidades){
            // A grade of 0 is skipped as ungraded, so that skill is not sent and does not make its
            // evaluation eligible.
            if(habilidade.getNota() != 0) {

                AvaliacaoAlunoHabilidade ava = new AvaliacaoAlunoHabilidade("" + habilidade.getId(),
                        "" + habilidade.getAvaliacaoId(),
                        "" + habilidade.getHabilidadeId(),
                        "" + habilidade.getNota());

                List<AvaliacaoAlunoHabilidade> list = new ArrayList<>();
                // The map holds one list per evaluation id: the first skill for an id starts a new
                // list and later ones append to it. For example, skills with evaluation ids 4, 4
                // and 9 give 4 mapped to two items and 9 mapped to one.
                if (habilidadeMap.containsKey(habilidade.getAvaliacaoId())) {
                    list = habilidadeMap.get(habilidade.getAvaliacaoId());
                }

                list.add(ava);

                habilidadeMap.put(habilidade.getAvaliacaoId(), list);
                // This string id list stays free of duplicates and is what the evaluation loop
                // checks against.
                if (!avaliacaoIds.contains("" + habilidade.getAvaliacaoId()))
                    avaliacaoIds.add("" + habilidade.getAvaliacaoId());
            }
        }

        // Iterando todas as avaliações modificadas
        for(br.com.taltenia.gbapp_professor.db.model.AvaliacaoAluno avaliacao : avaliacoesAluno){

            // An evaluation is sent if it has a non-empty note or at least one graded skill, and
            // is dropped if it has neither. Its skills come from the map, and a missing entry
            // becomes an empty list in the nested constructor.
            if(!avaliacao.getObservacao().isEmpty() || avaliacaoIds.contains(avaliacao.getId()+"")) {
                AvaliacaoAluno ava = new AvaliacaoAluno("" + avaliacao.getId(),
                        "" + professorId,
                        "" + avaliacao.getPessoaId(),
                        avaliacao.getObservacao(),
                        habilidadeMap.get(avaliacao.getId()));

                avaliacoes.add(ava);
            }
        }

        // Iterando todas as graduacoes modificadas
        for(br.com.taltenia.gbapp_professor.db.model.Graduacao graduacao : graduacoesAluno){
            // Each changed graduation is sent without filtering; its date is written in the
            // database string format and the graduated flag is read from the linked student.
            Graduacao graduacaoBody = new Graduacao(""+graduacao.getId(),
                    "" + DateFormatterUtil.getDBStringFromDate(graduacao.getData()),
                    graduacao.getFaixa(),
                    ""+graduacao.getPessoaId(),
                    ""+graduacao.getTipo(),
                    graduacao.getAluno().getGraduado());
            graduacoes.add(graduacaoBody);
        }

        List<Resposta> respostas = act.getRespostaBusiness().getAllResposta();
        GetCheckInResponse.Aluno alunoBody;
        // Iterando todos os Alunos
        for(Aluno a : allAlunos) {
            // Optional text fields that are null are sent as empty strings, while name, birth date
            // and gender are passed as they are.
            alunoBody = new GetCheckInResponse.Aluno(""+a.getId(),
                    a.getNome(),
                    ""+a.getNumero_matricula(),
                    a.getAno_matricula() == null ? "" : a.getAno_matricula(),
                    a.getData_nacimento(),
                    a.getEmail() == null ? "" : a.getEmail(),
                    a.getTel_res() == null ? "" : a.getTel_res(),
                    a.getTel_cel() == null ? "" : a.getTel_cel(),
                    a.getTel_com() == null ? "" : a.getTel_com(),
                    a.getCpf() == null ? "" : a.getCpf(),
                    a.getEndereco() == null ? "" : a.getEndereco(),
                    a.getCep() == null ? "" : a.getCep(),
                    a.getGenero(),
                    a.getNome_mae() == null ? "" : a.getNome_mae(),
                    a.getNome_pai() == null ? "" : a.getNome_pai(),
                    a.getData_inicio() == null ? "" : a.getData_inicio());
            alunoBody.setRespostas(popularRespostasPerAluno(respostas, a.getId()));
            alunos.add(alunoBody);
        }
    }

    /**
     * Collects one student's answers by finding the first and last index whose student id equals
     * the given one and copying the inclusive range between them. It therefore expects each
     * student's answers to sit next to each other in the list, and any entry inside that range is
     * copied. For example, student ids [3, 5, 5, 7] with student 5 give start 1, end 2 and two
     * answers. No match returns an empty list.
     */
    public List<GetCheckInResponse.Respostas> popularRespostasPerAluno(List<Resposta> listaRespostas, Long aluno){
        List<Resposta> completList = new ArrayList<>();
        List<GetCheckInResponse.Respostas> respostas = new ArrayList<>();
        int start = -1, end = -1;
        for (int i=0;i<listaRespostas.size(); i++) {
            if(listaRespostas.get(i).getIdAluno().equals(aluno)){
                if(start == -1){
                    start = i;
                }
                end = i;
            }
        }
        // With no match both indexes stay -1 and the test is false, and any match sets end, which
        // makes it true.
        if(start != end || end != -1) {
            // The end index of subList is exclusive, so end + 1 keeps the last match.
            completList = listaRespostas.subList(start, end+1);
            GetCheckInResponse.Respostas respostaBody;
            for (Resposta r : completList) {
                respostaBody = new GetCheckInResponse.Respostas();
                respostaBody.setFk_pta_codigo(r.getFk_pta_codigo());
                respostaBody.setResposta(r.getResposta());
                respostas.add(respostaBody);
            }
        }
        return respostas;
    }

    /**
     * Graduation entry of the payload, in which every field is text except the graduated flag.
     */
    public class Graduacao{
        String id;
        String data;
        String faixa;
        String pessoaId;
        String tipo;
        boolean graduado;

        public Graduacao(String id, String data, String faixa, String pessoaId, String tipo, boolean graduado) {
            this.id = id;
            this.data = data;
            this.faixa = faixa;
            this.pessoaId = pessoaId;
            this.tipo = tipo;
            this.graduado = graduado;
        }
    }

    public class AvaliacaoAlunoHabilidade{
        String id;
        String avaliacaoId;
        String habilidadeId;
        String nota;

        public AvaliacaoAlunoHabilidade(String id, String avaliacaoId, String habilidadeId, String nota) {
            this.id = id;
            this.avaliacaoId = avaliacaoId;
            this.habilidadeId = habilidadeId;
            this.nota = nota;
        }
    }

    /**
     * Evaluation entry with its graded skills; the constructor never leaves the skill list null.
     */
    public class AvaliacaoAluno{
        String id;
        String professorId;
        String pessoaId;
        String observacao;
        List<AvaliacaoAlunoHabilidade> habilidades;

        public AvaliacaoAluno(String id, String professorId, String pessoaId, String observacao, List<AvaliacaoAlunoHabilidade> habilidades) {
            this.id = id;
            this.professorId = professorId;
            this.pessoaId = pessoaId;
            this.observacao = observacao;
            if (habilidades != null)
                this.habilidades = habilidades;
            else
                this.habilidades = new ArrayList<>();
        }
    }
}
