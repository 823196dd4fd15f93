package br.com.taltenia.gbapp_professor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.taltenia.gbapp_professor.JobTestBase;
import br.com.taltenia.gbapp_professor.db.business.GraduacaoBusiness;
import br.com.taltenia.gbapp_professor.db.model.Graduacao;

import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * GraduacaoBusiness rules under the student detail jobs, on the tables a started class (GBK Kids:
 * Ana due today, Pedro scheduled later, Julia with none) filled. Moving a date is covered by
 * RosterAndStudentTest's calendar job.
 */
public class GraduacaoBusinessTest extends JobTestBase {

    @Test
    public void promotingMarksTheRowToSendAndResetUndoesIt() throws Exception {
        startClass(0);
        GraduacaoBusiness graduacoes = main.getGraduacaoBusiness();
        assertTrue(graduacoes.getAllChanged().isEmpty());

        // Promoting Ana turns her scheduled belt "0_5" into a changed row with tipo 1.
        graduacoes.setFaixa_atual(11L);
        List<Graduacao> changed = graduacoes.getAllChanged();
        assertEquals(1, changed.size());
        assertEquals("0_5", changed.get(0).getFaixa());
        assertEquals(1, changed.get(0).getTipo());

        graduacoes.resetFaixa_atual(11L);
        assertTrue(graduacoes.getAllChanged().isEmpty());
        // Reset brings back the earlier current belt "0_4" and keeps "0_5" as the scheduled one.
        assertEquals("0_4", graduacoes.getFaixa_atual(11L));
        assertEquals("0_5", graduacoes.getGrad(11L).getFaixa());

        // Pedro has no earlier graduation: reset leaves his current and scheduled belts alone.
        graduacoes.resetFaixa_atual(12L);
        assertEquals("1_2", graduacoes.getFaixa_atual(12L));
        assertEquals("1_3", graduacoes.getGrad(12L).getFaixa());

        // Julia has no scheduled graduation: promoting her keeps her current belt.
        graduacoes.setFaixa_atual(13L);
        assertEquals("0_1", graduacoes.getFaixa_atual(13L));
    }

    @Test
    public void aScheduledDateAlreadyPastMakesTheStudentGraduando() throws Exception {
        startClass(0);
        GraduacaoBusiness graduacoes = main.getGraduacaoBusiness();
        assertEquals(false, main.getAlunoBusiness().get(12L).getGraduando());

        Graduacao pedro = graduacoes.getGrad(12L);
        // 3 * 86400000 ms is three days, so the scheduled date is already past.
        pedro.setData(new Date(System.currentTimeMillis() - 3 * 86400000L));
        // This is written straight through the dao, so only setGraduandoNosAlunos below can turn
        // graduando on.
        graduacoes.getDaoSession().getGraduacaoDao().update(pedro);
        graduacoes.setGraduandoNosAlunos();

        assertEquals(true, main.getAlunoBusiness().get(12L).getGraduando());
    }
}
