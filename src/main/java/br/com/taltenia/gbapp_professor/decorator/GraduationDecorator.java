package br.com.taltenia.gbapp_professor.decorator;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.List;

/**
 * Marca no calendario as datas de graduacao do aluno com a imagem da proxima faixa.
 */
public class GraduationDecorator implements DayViewDecorator {

    private final Drawable proxFaixa;
    /**
     * Every drawn day is looked up with contains, a linear scan. Entries must be CalendarDay
     * values equal to the drawn day, and an empty list marks nothing.
     */
    private final List<CalendarDay> graduacaoList;

    public GraduationDecorator(Drawable proxFaixa, List<CalendarDay> graduacaoList) {
        this.proxFaixa = proxFaixa;
        this.graduacaoList = graduacaoList;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // True only for days in the list; decorate then gets the belt image for them.
        return graduacaoList.contains(day);
    }

    // proxFaixa is null when the belt drawable was not found; the facade refuses a null
    // background, so the day is then left unmarked.
    @Override
    public void decorate(DayViewFacade view) {
        if (proxFaixa != null) {
            view.setBackgroundDrawable(proxFaixa);
        }
    }
}
