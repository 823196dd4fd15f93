package br.com.taltenia.gbapp_professor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversao de datas entre o texto do servidor e java.util.Date.
 */
public class DateFormatterUtil {

    /**
     * Formato das datas enviadas ao servidor, por exemplo 2020-03-15.
     */
    private static final String DB_PATTERN = "yyyy-MM-dd";

    /**
     * Converte o texto para Date no formato dado.
     * @return a data, ou null quando o texto e nulo ou invalido
     */
    public static Date getDateFromString(String value, String pattern) {
        try {
            // A new formatter each call, since SimpleDateFormat keeps state. parse ignores
            // trailing text: "2020-03-15 10:00" with yyyy-MM-dd gives 15 March 2020. A null value
            // also ends in the catch.
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converte a data para o texto do servidor (yyyy-MM-dd); null quando a data e nula.
     */
    public static String getDBStringFromDate(Date date) {
        if (date == null) {
            return null;
        }
        // Formatted in the device's default time zone.
        return new SimpleDateFormat(DB_PATTERN, Locale.US).format(date);
    }
}
