package br.com.taltenia.gbapp_professor.util;

import android.content.Context;

import br.com.taltenia.gbapp_professor.R;

/**
 * Nomes das faixas pelo codigo (0 branca a 16 preta).
 */
public class FaixaUtil {

    /**
     * Nome da faixa sem o grau, ex.: 13 da "Azul". Um codigo fora de 0 a 16 lanca excecao.
     */
    public static String getFaixaOnly(int faixa, Context context) {
        // Indexes the faixas array directly, so its order must match the codes.
        return context.getResources().getStringArray(R.array.faixas)[faixa];
    }
}
