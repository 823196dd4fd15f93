/*
 * Keeps a single Login row in greenDAO. Construction runs init, which fetches the DAO and then
 * calls createLogin, so a row exists afterwards, one with empty senha and academia if none was
 * there before. insert clears the table before writing, which keeps it at one row so getLogin can
 * use unique(), and updateLogin changes the stored row in place.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Login;
import br.com.taltenia.gbapp_professor.db.model.LoginDao;

public class LoginBusiness extends Business {

    //----------- VARIAVEIS ---------------------//


    LoginDao loginDao;

    //END------- VARIAVEIS ---------------------//

    //----------- CONSTRUTORES ---------------------//
    public LoginBusiness(Context context) {
        super(context);
        init();
    }
    //END------- CONSTRUTORES ---------------------//

    //----------- IMPLEMENTACAO ABSTRACT METHOD ---------------------//
    @Override
    public void init() {
        initializeDB();
        loginDao = getDaoSession().getLoginDao();
        // Runs on every construction but writes only when getLogin finds no row.
        createLogin();
    }
    //END----- IMPLEMENTACAO ABSTRACT METHOD ---------------------//

    //----------- METODOS ---------------------//

    public void insert(Login login) {
        try {
            // The delete and the insert are separate writes; if the insert then fails, the table
            // is left empty and the toast is the only sign.
            loginDao.deleteAll();
            loginDao.insert(login);
        }catch (Exception e){
            Toast.makeText(getContext(), R.string.ts_login_business_insert_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public Login getLogin() {
        Login login = null;
        try {
            // unique() returns null on an empty table and throws on several rows; both cases end
            // with null here, the second after a toast.
            login = loginDao.queryBuilder().unique();
        }catch (Exception e){
            Toast.makeText(getContext(), R.string.ts_login_business_getlogin_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return login;
    }

    public void deleteAll() {
        try {
            loginDao.deleteAll();
        }catch (Exception e){
            Toast.makeText(getContext(), R.string.ts_login_business_deleteall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void updateLogin(Login login) {
        try {
            // update matches by the entity key, so the object should be the one read through
            // getLogin.
            loginDao.update(login);
        }catch (Exception e){
            Toast.makeText(getContext(), R.string.ts_login_business_updatelogin_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void createLogin(){
        Login login = getLogin();
        // The default row gets empty strings for senha and academia, not null.
        if(login == null){
            login = new Login();
            login.setSenha("");
            login.setAcademia("");
            insert(login);
        }
    }

    //END------- METODOS ---------------------//


}
