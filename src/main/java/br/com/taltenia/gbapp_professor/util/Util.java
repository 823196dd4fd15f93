package br.com.taltenia.gbapp_professor.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

public class Util {

    /**
     * Converte o timer (segundos) para um formato de apresentacao (minutos : segundos)
     * @param timeLeft : tempo em segundos
     * @return tempo (minutos: seCondos)
     */
    public static String getMinutesLeftLabel(int timeLeft) {
        // Example: 125 gives "02:05"; minutes are never wrapped at 60, so 6000 seconds gives
        // "100:00".
        int minutes = timeLeft / 60;
        int seconds = timeLeft % 60;
        String strSeconds = seconds > 9 ? "" + seconds : "0" + seconds;
        String strMinutes = minutes > 9 ? "" + minutes : "0" + minutes;
        return strMinutes + ':' + strSeconds;

    }

    /**
     * Converte o timer em segundos para um formato de apresentação
     * @param timeLeft tempo em segundos
     * @return tempo (hora : minutos : segundos)
     */
    public static String getHoursLeftLabel(int timeLeft) {
        // Example: 3725 gives "01:02:05".
        int hour = timeLeft / 3600;
        int minutes = (timeLeft % 3600) / 60;
        int seconds = timeLeft % 60;
        String strHours = hour > 9 ? "" + hour : "0" + hour;
        String strMinutes = minutes > 9 ? "" + minutes : "0" + minutes;
        String strSeconds = seconds > 9 ? "" + seconds : "0" + seconds;
        return strHours + ':' + strMinutes + ':' + strSeconds;

    }

    /**
     * Determina qual o tipo de proxima graduacao a ser agendada, de acordo com a idade
     * @param lastGraduation ultima graduação do aluno
     * @param strDataNasc string representando a data de nascimento
     * @return string representando a proxima graduação a ser agendada
     */
    public static String getNextBelt(String lastGraduation, String strDataNasc) {
        // The input has the form "belt_degree". Under 16, belt 0 moves up after degree 5 and belts
        // 1 to 12 after degree 11; from 16, belt 0 jumps to 13 after degree 4, belts 13 to 15 move
        // up after degree 4, and belt 16 stops at degree 10. Example: "0_4" for an adult gives
        // "13_0".
        String[] next = null;
        try {
            next = lastGraduation.split("_");
            Integer age = Integer.valueOf(getAge(strDataNasc));
            Log.d("IDADE", ": " + age + "DATA NASC: " + strDataNasc);

            //Caso seja para kids
            if (age < 16) {
                switch (next[0]) {
                    case "0":
                        if (next[1].equals("5")) {
                            next[0] = String.valueOf(Integer.parseInt(next[0]) + 1);
                            next[1] = "0";
                        } else
                            next[1] = String.valueOf(Integer.parseInt(next[1]) + 1);
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                        if (next[1].equals("11")) {
                            next[0] = String.valueOf(Integer.parseInt(next[0]) + 1);
                            next[1] = "0";
                        } else
                            next[1] = String.valueOf(Integer.parseInt(next[1]) + 1);
                        break;
                }

            } else {
                switch (next[0]) {
                    case "0":
                        if (next[1].equals("4")) {
                            next[0] = String.valueOf(13);
                            next[1] = "0";
                        } else
                            next[1] = String.valueOf(Integer.parseInt(next[1]) + 1);
                        break;
                    case "13":
                    case "14":
                    case "15":
                        if (next[1].equals("4")) {
                            next[0] = String.valueOf(Integer.parseInt(next[0]) + 1);
                            next[1] = "0";
                        } else
                            next[1] = String.valueOf(Integer.parseInt(next[1]) + 1);
                        break;
                    case "16":
                        if (!next[1].equals("10"))
                            next[1] = String.valueOf(Integer.parseInt(next[1]) + 1);
                        break;
                }
            }
            lastGraduation = next[0] + "_" + next[1];
        } catch (Exception e) {
            e.printStackTrace();
            lastGraduation = "";
        }
        return lastGraduation;
    }

    /**
     * Funcao retorna qual a idade da pessoa, dada uma data de nascimento
     * @param strDataNasc data de nascimento
     * @return idade em anos
     */
    public static String getAge(String strDataNasc) {
        // Expects "yyyy-MM-dd". The day-of-year comparison can be off by one around 29 February in
        // leap years.
        String[] dataNasc = strDataNasc.split("-");
        Calendar nasc = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // o mes do Calendar comeca em zero
        nasc.set(Integer.valueOf(dataNasc[0]), Integer.valueOf(dataNasc[1]) - 1, Integer.valueOf(dataNasc[2]));
        int idade = today.get(Calendar.YEAR) - nasc.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < nasc.get(Calendar.DAY_OF_YEAR)) {
            idade--;
        }
        return String.valueOf(idade);
    }

    /**
     * Exclui o cache do app para liberar espaço
     * @param context contexto do app
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() returns null for an unreadable directory, and the loop then throws. Deletion
            // stops at the first failure, which leaves the remaining files in place.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;

        }
    }
}
