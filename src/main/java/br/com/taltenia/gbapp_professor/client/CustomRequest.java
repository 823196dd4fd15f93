package br.com.taltenia.gbapp_professor.client;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.util.DialogUtil;

/**
 * Base of every request. Each constructor stores the fragment, context and progress dialog and
 * then starts the request through request_call(), so callers only create the object.
 * The one-argument constructors create their own progress dialog; the others reuse the one given,
 * which may be null.
 */
public abstract class CustomRequest {

    private Fragment fragment;
    private Context context;
    private ProgressDialog progressDialog;

    public CustomRequest(Fragment fragment) {
        // The fragment must be non-null; an unattached fragment gives a null context and so no
        // dialog.
        this(fragment, fragment.getContext(), createProgressDialog(fragment.getContext()));
    }

    public CustomRequest(Context context) {
        this(null, context, createProgressDialog(context));
    }

    public CustomRequest(Fragment fragment, ProgressDialog progressDialog) {
        this(fragment, fragment.getContext(), progressDialog);
    }

    public CustomRequest(Context context, ProgressDialog progressDialog) {
        this(null, context, progressDialog);
    }

    /**
     * request_call runs here, before any subclass constructor body or field initializer.
     * Subclasses must read state from the fragment or context, not from their own fields. Any
     * exception closes the dialog.
     */
    private CustomRequest(Fragment fragment, Context context, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.context = context;
        this.progressDialog = progressDialog;
        try {
            request_call();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    private static ProgressDialog createProgressDialog(Context context) {
        // With no context there is no dialog; start and dismiss then do nothing.
        if (context == null)
            return null;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.dialog_wait));
        return dialog;
    }

    /**
     * Subclasses enqueue their call and then call this, which shows the progress dialog.
     */
    public void request_call() throws Exception {
        startProgressDialog();
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Context getContext() {
        return context;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void startProgressDialog() {
        try {
            // A failure to show is only logged; the request already sent carries on.
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createMessageDialog(String message) {
        try {
            DialogUtil.showError(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
