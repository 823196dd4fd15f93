/*
 * Wraps the greenDAO ProfessorDao with calls that insert, update, delete and list teachers. Any
 * exception becomes a short Toast and a printed stack trace, so nothing reaches the caller. The
 * two list methods also give each loaded teacher a belt bitmap, taken from a drawable whose name
 * is built from its faixa and grau, so screens get a ready image. On failure they return an empty
 * list rather than null.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.db.model.Professor;
import br.com.taltenia.gbapp_professor.db.model.ProfessorDao;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;

import com.wnafee.vector.compat.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

public class ProfessorBusiness extends Business {

    /**
     * Set by init from the DAO session; every data call below goes through it.
     */
    ProfessorDao professorDao;

    public ProfessorBusiness(Context context) {
        super(context);
        init();
    }

    /**
     * Calls initializeDB before reading the DAO from getDaoSession, and the constructor runs it,
     * so professorDao is ready once construction returns.
     */
    public void init() {
        initializeDB();
        professorDao = getDaoSession().getProfessorDao();
    }

    public void insert(Professor professor){
        try{
            professorDao.insert(professor);
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_professor_business_insert_error, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    public void insertList(List<Professor> professorList){
        try{
            // greenDAO inserts the whole list in one transaction, so a failure leaves none of the
            // list inserted rather than only part of it.
            professorDao.insertInTx(professorList);
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_professor_business_insertlist_error, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    public void delete(Professor professor){
        try{
            professorDao.delete(professor);
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_professor_business_delete_error, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    public List<Professor> getAll(){
        try{
            List<Professor> listaProfessor = professorDao.queryBuilder().list();

            // atualiza a imagem das faixas de cada professor
            for(Professor professor : listaProfessor) {
                // Only entities still lacking a bitmap get one, so a teacher that already holds an
                // image keeps it and is not redrawn.
                if (professor.getBitmap_faixa() == null) {

                    // Builds the drawable name from the two values; faixa 2 and grau 3, for
                    // example, give ic_belt2_3.
                    String nameRes = "ic_belt" + professor.getFaixa() + "_" + professor.getGrau();

                    // getIdentifier looks the name up among this package's drawables and returns 0
                    // when no such resource exists.
                    int resource_id = getContext().getResources().getIdentifier(nameRes, "drawable", getContext().getPackageName());

                    Drawable drawable = ResourcesCompat.getDrawable(getContext(), resource_id);

                    Bitmap bitmapBelt = BitmapUtil.getBelt(drawable);

                    professor.setBitmap_faixa(bitmapBelt);
                }
            }

            return listaProfessor;

        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_professor_business_getall_error, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
        // Reached only after a caught exception, so callers always get a list, never null.
        return new ArrayList<Professor>();
    }

    public List<Professor> getAllWithClasses(List<Aula> listaAula){

        try
        {

            // Collects the teacher id of each class; repeated ids are kept and only lengthen the
            // IN list.
            List<Long> IDs = new ArrayList<Long>();

            for(Aula item : listaAula)
                IDs.add(item.getProfessorId());

            // Loads just the teachers whose id appears among those classes, each at most once,
            // since it is a single query over the table.
            List<Professor> list = professorDao.queryBuilder().where(ProfessorDao.Properties.Id.in(IDs)).list();

            // atualiza a imagem das faixas de cada professor
            for(Professor professor : list) {
                // Same belt-image fill as in getAll.
                if (professor.getBitmap_faixa() == null) {

                    String nameRes = "ic_belt" + professor.getFaixa() + "_" + professor.getGrau();

                    int resource_id = getContext().getResources().getIdentifier(nameRes, "drawable", getContext().getPackageName());

                    Drawable drawable = ResourcesCompat.getDrawable(getContext(), resource_id);

                    Bitmap bitmapBelt = BitmapUtil.getBelt(drawable);

                    professor.setBitmap_faixa(bitmapBelt);
                }
            }

            return list;
        }

        catch (Exception ex)
        {
            // Reuses the getAll error message.
            Toast.makeText(getContext(), R.string.ts_professor_business_getall_error, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }

        return new ArrayList<Professor>();
    }

    public void deleteAll(){
        try{
            professorDao.deleteAll();
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_professor_business_deleteall_error, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    public void update(Professor professor){
        try {
            professorDao.update(professor);
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_professor_business_update_error, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

}
