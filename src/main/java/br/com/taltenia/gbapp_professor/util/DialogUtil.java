package br.com.taltenia.gbapp_professor.util;

import android.app.AlertDialog;
import android.content.Context;

import br.com.taltenia.gbapp_professor.R;

/**
 * Mostra mensagens de erro ao usuário num AlertDialog com botão OK. O Context deve ser uma Activity.
 */
public class DialogUtil {

    /**
     * Needs an Activity context, because an application context fails when show() runs. The null
     * listener makes OK only close the dialog.
     */
    public static void showError(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Same as showError, plus a fixed database error title.
     */
    public static void showDbError(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_db_error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
