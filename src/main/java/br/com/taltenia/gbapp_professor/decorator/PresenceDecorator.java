/*
 * Calendar decorator that puts a dot under each day found in the presence list. shouldDecorate
 * picks the days by list membership, and decorate adds a DotSpan to each picked day. The radius
 * and color are resolved once, in the constructor, from the Context and then reused.
 */
package br.com.taltenia.gbapp_professor.decorator;

import android.content.Context;

import androidx.core.content.ContextCompat;

import br.com.taltenia.gbapp_professor.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.List;

/**
 * Marca no calendario os dias de presenca do aluno com um ponto verde abaixo do numero.
 */
public class PresenceDecorator implements DayViewDecorator {

    /**
     * Held by reference, so later changes to the caller's list change which days match. Matching
     * relies on CalendarDay equality.
     */
    private final List<CalendarDay> presencaList;
    /**
     * Radius in pixels: 4 times the display density. For example, 8 px on a density-2.0 screen.
     */
    private final float radius;
    private final int color;

    public PresenceDecorator(Context context, List<CalendarDay> presencaList) {
        this.presencaList = presencaList;
        // 4dp convertido para pixels
        this.radius = 4 * context.getResources().getDisplayMetrics().density;
        // Resolved once here, so each DotSpan built in decorate uses this color.
        this.color = ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return presencaList.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Each decorated day gets its own DotSpan with the same radius and color.
        view.addSpan(new DotSpan(radius, color));
    }
}
