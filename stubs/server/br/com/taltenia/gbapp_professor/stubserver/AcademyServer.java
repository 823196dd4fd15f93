/*
 * Replacement for the academy's REST server, which can't be had: a small working server on
 * 127.0.0.1 (com.sun.net.httpserver + Gson). Its state is loaded from seed.json beside it; every
 * answer is computed from that state and calls change it. Used by the tests and the start example,
 * or on its own: main [port] (default 8089).
 */
package br.com.taltenia.gbapp_professor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AcademyServer {

    static final String ZERO = "00:00:00";
    static final String[] DIAS = {"SEG", "TER", "QUA", "QUI", "SEX", "SAB", "DOM"};

    public static class Dados {
        String academia, senha;
        List<Professor> professores;
        List<Aula> aulas;
        List<Habilidade> habilidades;
        List<Configuracao> configuracoes;
        List<Questionario> questionarios;
        List<Aluno> alunos;
    }

    public static class Professor {
        public long codigo;
        public String nome, num_matricula, genero, foto;
        public Integer faixa, grau;
    }

    public static class Aula {
        public long codigo, codigo_prof;
        public String descricao, dia, data, hora_inicial_prevista, hora_final_prevista, hora_inicial, hora_final, nome, nome_prof;
        public List<Long> checkins;
    }

    public static class Aluno {
        public long codigo;
        public int num_matricula;
        public String nome, foto, foto_data_hora, ano_matricula, data_nascimento, email, tel_residencial, tel_celular,
                tel_comercial, cpf, endereco, cep, genero, nome_mae, nome_pai, data_inicio, cor, nome_programa;
        public List<Presenca> presencas = new ArrayList<>();
        public List<Graduacao> graduacoes = new ArrayList<>();
        public List<Avaliacao> avaliacoes = new ArrayList<>();
        public List<Resposta> respostas = new ArrayList<>();
    }

    public static class Presenca {
        public long codigo, fk_pes_codigo;
        public String data;
    }

    /** status: 0 = past, 1 = current, 2 = scheduled. */
    public static class Graduacao {
        public long codigo, fk_pes_codigo;
        public int faixa, grau, status;
        public String data;
    }

    public static class Avaliacao {
        public long codigo, fk_pes_codigo_aluno;
        public String nome, observacao;
        public List<Nota> habilidades = new ArrayList<>();
    }

    public static class Nota {
        public long codigo, fk_aal_codigo, fk_hab_codigo;
        public int avaliacao;
    }

    public static class Resposta {
        public long fk_pta_codigo;
        public String resposta;
    }

    public static class Habilidade {
        public long codigo;
        public String descricao;
    }

    public static class Configuracao {
        public String codigo, valor;
    }

    public static class Questionario {
        public long codigo;
        public int status;
        public String titulo, data_cadastro;
        public List<Pergunta> perguntas;
    }

    /** tipo_resposta: 0 = text, 1 = yes/no, 2 = number. */
    public static class Pergunta {
        public long codigo;
        public int status, tipo_resposta;
        public String texto, data_cadastro;
    }

    /** An error answer: HTTP code and {key, message}. */
    static class Erro extends RuntimeException {
        final int code;

        Erro(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Dados dados;
    private final List<String> accessTokens = new ArrayList<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<String> gcmTokens = new ArrayList<>();
    private final Map<String, Object[]> proximas = new HashMap<>();
    private long seq = 1000;
    private HttpServer http;

    private AcademyServer() throws IOException {
        try (Reader r = new InputStreamReader(AcademyServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            dados = gson.fromJson(r, Dados.class);
        }
        LocalDate hoje = LocalDate.now();
        for (Aula a : dados.aulas) {
            a.data = hoje.toString();
            a.dia = DIAS[hoje.getDayOfWeek().getValue() - 1];
            a.hora_inicial = a.hora_final = ZERO;
            a.nome_prof = professor(a.codigo_prof).nome;
        }
        for (Aluno s : dados.alunos) {
            s.data_nascimento = dia(s.data_nascimento);
            for (Presenca p : s.presencas) {
                p.codigo = ++seq;
                p.fk_pes_codigo = s.codigo;
                p.data = dia(p.data);
            }
            for (Graduacao g : s.graduacoes) {
                g.codigo = ++seq;
                g.fk_pes_codigo = s.codigo;
                g.data = dia(g.data);
            }
            for (Avaliacao v : s.avaliacoes) {
                v.codigo = ++seq;
                v.fk_pes_codigo_aluno = s.codigo;
                for (Nota n : v.habilidades) {
                    n.codigo = ++seq;
                    n.fk_aal_codigo = v.codigo;
                }
            }
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static AcademyServer start(int port) throws IOException {
        AcademyServer s = new AcademyServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Makes every access token given so far invalid; refresh tokens stay valid. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    /** Makes every refresh token given so far invalid, so a refresh is refused. */
    public synchronized void expireRefreshTokens() {
        refreshTokens.clear();
    }

    public synchronized Aula getAula(long codigo) {
        return aula(codigo);
    }

    public synchronized Aluno getAluno(long codigo) {
        return aluno(codigo);
    }

    public synchronized Professor getProfessor(long codigo) {
        return professor(codigo);
    }

    /** The next call to that route ("GET /prof/habilidade/listar") gets this status and JSON (null: no body). */
    public synchronized void answerNext(String rota, int code, String json) {
        proximas.put(rota, new Object[]{code, json});
    }

    public synchronized List<String> getGcmTokens() {
        return new ArrayList<>(gcmTokens);
    }

    /** Checks a student in to a class, as the totem does; false if already checked in. */
    public synchronized boolean checkIn(long aula, long aluno) {
        Aula a = aula(aula);
        aluno(aluno);
        if (a.checkins.contains(aluno)) return false;
        return a.checkins.add(aluno);
    }

    public synchronized void setConfiguracao(String codigo, String valor) {
        configuracao(codigo).valor = valor;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object[] proxima = proximas.remove(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().trim());
        if (proxima != null) {
            byte[] bytes = proxima[1] == null ? new byte[0] : ((String) proxima[1]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders((int) proxima[0], bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        int code = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath().trim();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject b = null;
            if (!"GET".equals(ex.getRequestMethod())) {
                b = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            }
            if (path.startsWith("/prof/") || path.startsWith("/tot/")) autoriza(ex);
            out = route(ex.getRequestMethod() + " " + path, q, b);
        } catch (Erro e) {
            code = e.code;
            out = map("key", e.code, "message", e.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            out = map("key", 400, "message", "Requisição inválida: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void autoriza(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String empresa = ex.getRequestHeaders().getFirst("empresa");
        if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.contains(auth.substring(7))
                || !dados.academia.equals(empresa)) {
            throw new Erro(401, "Acesso não autorizado");
        }
    }

    private Object route(String rota, Map<String, String> q, JsonObject b) {
        switch (rota) {
            case "POST /login":
                if (!dados.academia.equals(str(b, "username")) || !dados.senha.equals(str(b, "password"))) {
                    throw new Erro(401, "Academia ou senha inválida");
                }
                return tokens();
            case "POST /login/refresh-token": {
                String access = refreshTokens.remove(str(b, "refresh_token"));
                if (access == null) throw new Erro(401, "Sessão expirada, entre novamente");
                accessTokens.remove(access);
                return tokens();
            }
            case "GET /prof/professor":
                return ok("result", dados.professores, "");
            case "GET /prof/aula/listarAbertas": {
                JsonArray abertas = new JsonArray();
                for (Aula a : dados.aulas) {
                    if (ZERO.equals(a.hora_final)) abertas.add(sem(a, "checkins"));
                }
                return ok("result", abertas, abertas.size() == 0 ? "Nenhuma aula aberta" : "");
            }
            case "PUT /prof/aula/editar/professor": {
                Aula a = aula(num(b, "aula_id"));
                Professor p = professor(num(b, "professor_id"));
                a.codigo_prof = p.codigo;
                a.nome_prof = p.nome;
                return resultado(true, "Professor da aula: " + p.nome);
            }
            case "PUT /prof/aula/inicia": {
                Aula a = aula(num(b, "aulaId"));
                if (!ZERO.equals(a.hora_inicial)) return resultado(false, "Aula já iniciada");
                a.hora_inicial = agora();
                return resultado(true, "Aula iniciada");
            }
            case "PUT /prof/aula/reabrir": {
                Aula a = aula(num(b, "aulaId"));
                a.hora_inicial = a.hora_final = ZERO;
                return resultado(true, "Aula reaberta");
            }
            case "PUT /prof/aula/finaliza":
                return finaliza(b);
            case "GET /prof/habilidade/listar":
                return ok("result", dados.habilidades, "");
            case "GET /prof/aula/listarCkeckIn": {
                Aula a = aula(Long.parseLong(q.get("codigo_aula")));
                List<String> enviados = Arrays.asList(q.getOrDefault("alunos", "").split(","));
                JsonArray alunos = new JsonArray();
                for (long id : a.checkins) {
                    if (!enviados.contains(String.valueOf(id))) alunos.add(sem(aluno(id), "cor", "nome_programa"));
                }
                return ok("alunos", alunos, alunos.size() == 0 ? "Nenhum aluno novo" : "");
            }
            case "POST /prof/aula/checkIn":
                return checkIn(num(b, "codigo_aula"), num(b, "codigo_aluno"))
                        ? resultado(true, "Check-in realizado")
                        : resultado(false, "Aluno já fez check-in nesta aula");
            case "GET /tot/aluno/porNome": {
                String nome = q.getOrDefault("nome", "").toLowerCase(Locale.ROOT);
                JsonArray result = new JsonArray();
                for (Aluno s : dados.alunos) {
                    if (!s.nome.toLowerCase(Locale.ROOT).contains(nome)) continue;
                    JsonObject o = sem(s, "presencas", "graduacoes", "avaliacoes", "respostas", "cor", "nome_programa",
                            "foto_data_hora", "data_nascimento");
                    Graduacao g = graduacao(s, 1);
                    o.addProperty("data_nacimento", s.data_nascimento);
                    o.addProperty("faixa", g.faixa);
                    o.addProperty("grau", g.grau);
                    result.add(o);
                }
                return ok("result", result, result.size() == 0 ? "Nenhum aluno encontrado" : "");
            }
            case "GET /tot/aluno/porMatricula":
                return ok("result", Arrays.asList(totem(Integer.parseInt(q.get("num_matricula")))), "");
            case "POST /prof/pessoa/gcm": {
                String token = str(b, "token");
                if (!gcmTokens.contains(token)) gcmTokens.add(token);
                return resultado(true, "");
            }
            case "GET /prof/configuracao/pesquisar":
                return ok("result", Arrays.asList(configuracao(q.get("codigo"))), "");
            case "GET /prof/questionario/pesquisar": {
                List<Questionario> result = new ArrayList<>();
                for (Questionario x : dados.questionarios) {
                    if (q.get("status") == null || String.valueOf(x.status).equals(q.get("status"))) result.add(x);
                }
                return ok("result", result, result.isEmpty() ? "Nenhum questionário" : "");
            }
            default:
                throw new Erro(404, "Recurso não encontrado: " + rota);
        }
    }

    /** Presences, new evaluations, changed graduations and answers of the class, then ends it. */
    private Object finaliza(JsonObject b) {
        Aula aula = aula(num(b, "aulaId"));
        if (ZERO.equals(aula.hora_inicial) || !ZERO.equals(aula.hora_final)) {
            return resultado(false, "Aula não está em andamento");
        }
        String hoje = LocalDate.now().toString();
        for (JsonElement e : lista(b, "avaliacoes")) {
            JsonObject o = e.getAsJsonObject();
            Avaliacao v = new Avaliacao();
            v.codigo = ++seq;
            v.fk_pes_codigo_aluno = num(o, "pessoaId");
            v.nome = professor(o.has("professorId") ? num(o, "professorId") : num(b, "professorId")).nome;
            v.observacao = str(o, "observacao");
            for (JsonElement h : lista(o, "habilidades")) {
                Nota n = new Nota();
                n.codigo = ++seq;
                n.fk_aal_codigo = v.codigo;
                n.fk_hab_codigo = num(h.getAsJsonObject(), "habilidadeId");
                n.avaliacao = (int) num(h.getAsJsonObject(), "nota");
                v.habilidades.add(n);
            }
            aluno(v.fk_pes_codigo_aluno).avaliacoes.add(v);
        }
        for (JsonElement e : lista(b, "graduacoes")) {
            JsonObject o = e.getAsJsonObject();
            Aluno s = aluno(num(o, "pessoaId"));
            Graduacao g = null;
            for (Graduacao x : s.graduacoes) {
                if (x.codigo == num(o, "id")) g = x;
            }
            if (g == null) {
                g = new Graduacao();
                g.codigo = ++seq;
                g.fk_pes_codigo = s.codigo;
                s.graduacoes.add(g);
            }
            String[] faixa = str(o, "faixa").split("_");
            g.faixa = Integer.parseInt(faixa[0]);
            g.grau = Integer.parseInt(faixa[1]);
            g.data = str(o, "data").substring(0, 10);
            g.status = (int) num(o, "tipo");
            for (Graduacao x : s.graduacoes) {
                if (g.status == 1 && x != g && x.status == 1) x.status = 0;
            }
        }
        for (JsonElement e : lista(b, "alunos")) {
            JsonObject o = e.getAsJsonObject();
            Aluno s = aluno(num(o, "codigo"));
            Presenca p = new Presenca();
            p.codigo = ++seq;
            p.fk_pes_codigo = s.codigo;
            p.data = hoje;
            s.presencas.add(p);
            for (JsonElement r : lista(o, "respostas")) {
                s.respostas.add(gson.fromJson(r, Resposta.class));
            }
        }
        aula.hora_final = agora();
        return resultado(true, "Aula finalizada");
    }

    private Map<String, Object> totem(int matricula) {
        for (Aluno s : dados.alunos) {
            if (s.num_matricula != matricula) continue;
            Graduacao at = graduacao(s, 1), ag = graduacao(s, 2);
            return map("codigo", s.codigo, "num_matricula", s.num_matricula, "nome", s.nome, "cep", nz(s.cep),
                    "cpf", nz(s.cpf), "email", nz(s.email), "tel_celular", nz(s.tel_celular),
                    "tel_comercial", nz(s.tel_comercial), "tel_residencial", nz(s.tel_residencial),
                    "endereco", nz(s.endereco), "nome_pai", nz(s.nome_pai), "nome_mae", nz(s.nome_mae),
                    "foto", nz(s.foto), "cor", s.cor, "nome_programa", s.nome_programa,
                    "faixa_atual", at.faixa, "grau_atual", at.grau, "data_atual", at.data,
                    "faixa_agendada", ag == null ? 0 : ag.faixa, "grau_agendada", ag == null ? 0 : ag.grau,
                    "data_agendada", ag == null ? at.data : ag.data, "presencas", s.presencas);
        }
        throw new Erro(404, "Matrícula " + matricula + " não encontrada");
    }

    private Map<String, Object> tokens() {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.add(access);
        refreshTokens.put(refresh, access);
        return map("access_token", access, "token_type", "Bearer", "expires_in", 3600, "refresh_token", refresh);
    }

    private Aula aula(long codigo) {
        for (Aula a : dados.aulas) if (a.codigo == codigo) return a;
        throw new Erro(404, "Aula " + codigo + " não encontrada");
    }

    private Aluno aluno(long codigo) {
        for (Aluno s : dados.alunos) if (s.codigo == codigo) return s;
        throw new Erro(404, "Aluno " + codigo + " não encontrado");
    }

    private Professor professor(long codigo) {
        for (Professor p : dados.professores) if (p.codigo == codigo) return p;
        throw new Erro(404, "Professor " + codigo + " não encontrado");
    }

    private Configuracao configuracao(String codigo) {
        for (Configuracao c : dados.configuracoes) if (c.codigo.equals(codigo)) return c;
        throw new Erro(404, "Configuração " + codigo + " não encontrada");
    }

    /** The student's graduation with that status (the last one), or null. */
    private static Graduacao graduacao(Aluno s, int status) {
        Graduacao r = null;
        for (Graduacao g : s.graduacoes) if (g.status == status) r = g;
        return r;
    }

    private JsonObject sem(Object o, String... campos) {
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        for (String c : campos) j.remove(c);
        return j;
    }

    private static Map<String, Object> ok(String chave, Object lista, String message) {
        return map("status", "success", "message", message, chave, lista);
    }

    private static Map<String, Object> resultado(boolean success, String message) {
        return map("success", success, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static long num(JsonObject o, String k) {
        if (str(o, k) == null) throw new Erro(400, "Campo " + k + " ausente");
        return o.get(k).getAsLong();
    }

    private static String str(JsonObject o, String k) {
        return o == null || o.get(k) == null || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static JsonArray lista(JsonObject o, String k) {
        return o.get(k) == null || o.get(k).isJsonNull() ? new JsonArray() : o.getAsJsonArray(k);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** A seed date: a number means that many days from today. */
    private static String dia(String v) {
        return v != null && v.matches("-?\\d+") ? LocalDate.now().plusDays(Long.parseLong(v)).toString() : v;
    }

    private static String agora() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String par : raw.split("&")) {
            String[] kv = par.split("=", 2);
            try {
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    public static void main(String[] args) throws IOException {
        AcademyServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Academy server at " + s.getBaseUrl() + " (academia " + s.dados.academia
                + ", senha " + s.dados.senha + ")");
    }
}
