/*
 * Stores OAuth2 rows through greenDAO. The constructor can clear the table right after init, and
 * getOAuth2 reads whichever single row the query returns first. Failures show a toast with the
 * resource text and print the stack trace; callers get nothing back beyond a null from getOAuth2.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.OAuth2;
import br.com.taltenia.gbapp_professor.db.model.OAuth2Dao;

public class OAuth2Business extends Business {

    //----------- VARIAVEIS ---------------------//

    OAuth2Dao oauthDao;

    //END------- VARIAVEIS ---------------------//

    //----------- CONSTRUTORES ---------------------//
    public OAuth2Business(Context context, boolean deleteAll) {
        super(context);
        init();
        // With deleteAll true the object starts on an empty table, and the DAO is already set
        // because init ran first.
        if (deleteAll)
            deleteAll();
    }
    //END------- CONSTRUTORES ---------------------//

    //----------- IMPLEMENTACAO ABSTRACT METHOD ---------------------//
    @Override
    public void init() {
        initializeDB();
        oauthDao = getDaoSession().getOAuth2Dao();
    }
    //END----- IMPLEMENTACAO ABSTRACT METHOD ---------------------//

    //----------- METODOS ---------------------//

    public void insert(OAuth2 oauth) {
        try {
            oauthDao.insert(oauth);
        } catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.ts_oauth_business_insert_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public OAuth2 getOAuth2() {
        OAuth2 oauth = null;
        try {
            // limit(1) caps the result at one row, so unique() returns the first stored row, or
            // null on an empty table, instead of failing when several exist.
            oauth = oauthDao.queryBuilder().
                    limit(1).
                    unique();
        } catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.ts_oauth_business_get_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return oauth;
    }

    public void deleteAll() {
        try {
            oauthDao.deleteAll();
        } catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.ts_oauth_business_deleteall_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void update(OAuth2 oauth) {
        try {
            // update matches by the entity key, so the object should be one read through
            // getOAuth2.
            oauthDao.update(oauth);
        } catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.ts_oauth_business_update_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    //END------- METODOS ---------------------//
}
