package br.com.taltenia.gbapp_professor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import br.com.taltenia.gbapp_professor.db.business.OAuth2Business;
import br.com.taltenia.gbapp_professor.db.model.OAuth2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Imagens: faixas, fotos de perfil e o cache local das fotos dos alunos.
 */
public class BitmapUtil {

    /**
     * A single thread, so downloads run one at a time in submission order, shared by every caller
     * in the process.
     */
    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor();

    /**
     * Desenha o drawable da faixa (vetor ou bitmap) num Bitmap; null quando não há drawable.
     */
    public static Bitmap getBelt(Drawable drawable) {
        if (drawable == null) return null;
        // The drawable's own bitmap is returned directly, so it is shared with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
            return ((BitmapDrawable) drawable).getBitmap();

        // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below 1, so
        // each side is raised to at least 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Mostra a foto (bytes de uma imagem). Sem foto, ou com bytes que não são imagem, a imagem que
     * a view já mostra fica (os chamadores põem ic_profile_default ao criar a view).
     */
    public static void setPicture(ImageView imageView, byte[] foto, Context context) {
        // Null or empty bytes leave the current image in place.
        if (foto == null || foto.length == 0) return;
        // The bytes are decoded at full size on the calling thread.
        Bitmap bitmap = BitmapFactory.decodeByteArray(foto, 0, foto.length);
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    /**
     * Same as setPicture.
     */
    public static void setProfilePicture(ImageView imageView, byte[] foto, Context context) {
        setPicture(imageView, foto, context);
    }

    /**
     * Retorna true se a cópia local .GBPROFESSOR/<fileBaseName>.png é da mesma data_hora e pode ser
     * usada. Senão retorna false (quem chama mostra a foto remota desta vez) e baixa a foto para a
     * cópia local numa thread de fundo, uma por vez: quem chama, a thread da tela, não espera a rede.
     */
    public static boolean downloadFile(final String foto, Context context, final String fileBaseName, final String dataHora) throws Exception {
        final File dir = new File(Environment.getExternalStorageDirectory(), ".GBPROFESSOR");
        // fileBaseName is both the file name and the preference key, so each photo needs its own.
        final File file = new File(dir, fileBaseName + ".png");
        // "fotos" maps each fileBaseName to the dataHora of the copy on disk. A different dataHora
        // makes that copy stale.
        final SharedPreferences prefs = context.getSharedPreferences("fotos", Context.MODE_PRIVATE);
        // String.valueOf turns a null dataHora into "null", so null matches a copy saved with
        // null.
        if (file.exists() && String.valueOf(dataHora).equals(prefs.getString(fileBaseName, null)))
            return true;

        // The token is read on the caller's thread and the database closed before queueing. The
        // worker only uses the captured OAuth2, which may be null.
        OAuth2Business oAuth2Business = new OAuth2Business(context, false);
        final OAuth2 oAuth2 = oAuth2Business.getOAuth2();
        oAuth2Business.closeDb();

        DOWNLOADS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Outra chamada pode já ter baixado esta mesma foto
                    if (file.exists() && String.valueOf(dataHora).equals(prefs.getString(fileBaseName, null)))
                        return;
                    HttpURLConnection connection = (HttpURLConnection) new URL(foto).openConnection();
                    if (oAuth2 != null)
                        connection.setRequestProperty("Authorization", oAuth2.get());
                    try {
                        // On any answer other than 200, nothing is written and the stored date
                        // stays, so a later call tries again.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                            return;
                        // The mkdirs result is ignored; if the folder is missing, FileOutputStream
                        // throws and the catch logs it.
                        dir.mkdirs();
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1)
                                out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // The date is stored only after the copy completes, so a copy cut short never
                    // matches the current dataHora.
                    prefs.edit().putString(fileBaseName, String.valueOf(dataHora)).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // false is returned even when the download has only just been queued.
        return false;
    }

    /**
     * Apaga o cache do app (getCacheDir).
     */
    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * Depth first, because File.delete fails on a non-empty directory. Failed deletes are ignored.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteDir(child);
        file.delete();
    }
}
