/*
 * Shows the sign-in form, fills it from the stored Login row when there is one, and on the button
 * checks both fields on the device before starting a PostLogin request. PostLogin reads the typed
 * values back through getAcademia and getSenha and saves them through getLoginBusiness. The
 * activity therefore owns the database helper that the request borrows, and it closes that helper
 * in onDestroy.
 */
package br.com.taltenia.gbapp_professor.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.PostLogin.PostLogin;
import br.com.taltenia.gbapp_professor.db.business.LoginBusiness;
import br.com.taltenia.gbapp_professor.db.model.Login;

/**
 * Sign-in with the academy code and password, prefilled from the stored Login row. It stays
 * below MainActivity, so MainActivity.logout() comes back here.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText et_login_academia;
    private EditText et_login_senha;
    private LoginBusiness loginBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_login_academia = findViewById(R.id.et_login_academia);
        et_login_senha = findViewById(R.id.et_login_senha);
        Button bt_login = findViewById(R.id.bt_login);

        loginBusiness = new LoginBusiness(this);
        // getLogin can give null, and then both fields start empty.
        Login login = loginBusiness.getLogin();
        if (login != null) {
            et_login_academia.setText(login.getAcademia());
            et_login_senha.setText(login.getSenha());
        }

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is refused on the field itself, with no request.
                if (getAcademia().isEmpty()) {
                    et_login_academia.setError(getString(R.string.et_login_required));
                } else if (getSenha().isEmpty()) {
                    et_login_senha.setError(getString(R.string.et_login_required));
                } else {
                    // The request starts from its constructor, so creating the object is the whole
                    // call. It reads the fields itself through the getters below instead of taking
                    // arguments.
                    new PostLogin(LoginActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is closed only here because PostLogin uses this same helper when its answer
        // arrives, so it has to stay open for the life of the activity.
        loginBusiness.closeDb();
    }

    public String getAcademia() {
        // Only the academy code is trimmed, so " 123 " is sent as "123", while the password keeps
        // any spaces typed in it.
        return et_login_academia.getText().toString().trim();
    }

    public String getSenha() {
        return et_login_senha.getText().toString();
    }

    public LoginBusiness getLoginBusiness() {
        return loginBusiness;
    }
}
