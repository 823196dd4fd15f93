/*
 * Models the check-in reply as a status, a message and a list of students. Each student carries
 * personal and enrolment data as strings, plus nested lists: attendance records, graduations,
 * evaluations with per-skill ratings, and questionnaire answers. Most fields are package-private
 * with no accessors. Only a student's answer list and the answer fields have getters and setters.
 * Respostas also works as a comparator that orders answers by student id.
 */
package br.com.taltenia.gbapp_professor.client.GetCheckIn;

import java.util.Comparator;
import java.util.List;

/*
This Class will get the request response for the CheckIn action.
 */
public class GetCheckInResponse {
    String status;
    String message;
    /**
     * Like every reference field here, this stays null until assigned, so an absent list must be
     * checked for null before iterating.
     */
    List<Aluno> alunos;

    /*
    Represents the container for a Single Student's data
     */
    public  static class Aluno {
        String codigo;
        String nome;
        String foto;
        String foto_data_hora;
        String num_matricula;
        String ano_matricula;
        String data_nascimento;
        String email;
        String tel_residencial;
        String tel_celular;
        String tel_comercial;
        String cpf;
        String endereco;
        String cep;
        String genero;
        String nome_mae;
        String nome_pai;
        String data_inicio;
        List<Presenca> presencas;
        List<Graduacao> graduacoes;
        List<AvaliacaoAluno> avaliacoes;
        List<Respostas> respostas;

        /*
        Accessor and mutator methods for the sub-classes 'Respostas'
         */
        public List<Respostas> getRespostas() {
            return respostas;
        }
        public void setRespostas(List<Respostas> respostas) {
            this.respostas = respostas;
        }

        /**
         * The constructor leaves foto, foto_data_hora and all four nested lists unset, so they
         * stay null. Of those lists, only respostas has a setter to fill it afterwards.
         */
        public Aluno(String codigo, String nome, String num_matricula, String ano_matricula, String data_nascimento, String email, String tel_residencial, String tel_celular, String tel_comercial, String cpf, String endereco, String cep, String genero, String nome_mae, String nome_pai, String data_inicio) {
            this.codigo = codigo;
            this.nome = nome;
            this.num_matricula = num_matricula;
            this.ano_matricula = ano_matricula;
            this.data_nascimento = data_nascimento;
            this.email = email;
            this.tel_residencial = tel_residencial;
            this.tel_celular = tel_celular;
            this.tel_comercial = tel_comercial;
            this.cpf = cpf;
            this.endereco = endereco;
            this.cep = cep;
            this.genero = genero;
            this.nome_mae = nome_mae;
            this.nome_pai = nome_pai;
            this.data_inicio = data_inicio;
        }
    }

    /**
     * Represents the container for a student's attendance details
     */
    public class Presenca {
        /**
         * Presenca, Graduacao, AvaliacaoAluno and AvaliacaoAlunoHabilidade are inner, non-static
         * classes, so each instance belongs to an enclosing GetCheckInResponse. Unlike Aluno and
         * Respostas, they cannot be created on their own.
         */
        String codigo;
        String data;
        String fk_pes_codigo;
    }

    /*
    Represents a Student's graduation (belt and degree)
     */
    public class Graduacao {
        String codigo;
        String fk_pes_codigo;
        String faixa;
        String grau;
        String data;
        String status;
    }

    /*
    Represents a Student's evaluation details
     */
    public class AvaliacaoAluno {
        String codigo;
        String fk_pes_codigo_aluno;
        String nome;
        String observacao;
        List<AvaliacaoAlunoHabilidade> habilidades;
    }

    public class AvaliacaoAlunoHabilidade {
        String codigo;
        String fk_aal_codigo;
        String fk_hab_codigo;
        String avaliacao;
    }

    /*
    Represents a Student's answer to a questionnaire question
     */
    public static class Respostas implements Comparator<Respostas> {
        /**
         * The primitive code defaults to 0 when never set, while idAluno is a boxed Long that
         * stays null until setAluno is called.
         */
        private long fk_pta_codigo;
        private String resposta;
        private Long idAluno;

        public Long getIdAluno() { return idAluno; }

        public long getFk_pta_codigo() {
            return fk_pta_codigo;
        }

        public void setFk_pta_codigo(long fk_pta_codigo) {
            this.fk_pta_codigo = fk_pta_codigo;
        }

        public String getResposta() {
            return resposta;
        }

        public void setResposta(String resposta) {
            this.resposta = resposta;
        }

        public void setAluno(Long idAluno) {
            this.idAluno = idAluno;
        }

        /**
         * Sorts ascending by student id through Long.compareTo and ignores this instance's own
         * fields. For example, ids 3 and 7 give a negative result, so 3 sorts first. Both answers
         * need a non-null idAluno, because calling compareTo on a null one, or with a null
         * argument, throws NullPointerException.
         */
        @Override
        public int compare(Respostas r1, Respostas r2) { return r1.getIdAluno().compareTo(r2.getIdAluno()); }
    }
}
