/*
 * Checks for an active connection and, only when one exists, splits a fixed version string of the
 * form X.Y.Z into three integers that are kept in static fields and logged.
 */
package br.com.taltenia.gbapp_professor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class UpdateUtil {
    public static String newVersionName;
    public static String versionName;
    static int um,dois,pt11,pt12,pt13;
    static int um1,dois1,pt21,pt22,pt23;

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void updatetest(Context context){
        if (isNetworkAvailable(context)) {
            /* versao fixa no formato X.X.X */
                versionName = "1.5.3";

                Log.d("vers",versionName + "");

                /*
                 * Inicia a transformão da string versionName em valores de subdivisao
                 * com a ajuda da função indexOf
                 * */
                    um = versionName.indexOf(".");
                    // Splits on the first and last dot: for "1.5.3", um=1 and dois=3 give pt11=1,
                    // pt12=5 and pt13=3. A string without two dots, or with a non-numeric part,
                    // makes substring or parseInt throw.
                    dois = versionName.lastIndexOf(".");
                //Primeira divisao
                    pt11 = Integer.parseInt(versionName.substring(0, um));
                    pt12 = Integer.parseInt(versionName.substring(um + 1, dois));
                    pt13 = Integer.parseInt(versionName.substring(dois + 1));

                      Log.d("unidade",pt11 + "");
                      Log.d("unidade",pt12 + "");
                      Log.d("unidade",pt13 + "");

            } else {
                Log.d("Conexao", "Sem acesso a internet");
            }

        }
}
