package br.com.taltenia.gbapp_professor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: mvn -B test -Dtest=StartApp. Starts the replacement server, opens the launcher
 * (sign-in) screen, signs in with the seed academy as a user types it, prints what the instructor
 * screen then shows and writes a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Servidor: " + server.getBaseUrl());
        signIn();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Tela: " + toolbar.getTitle());
        RecyclerView classes = recycler(R.id.person_card);
        for (int i = 0; i < classes.getAdapter().getItemCount(); i++)
            System.out.println("Aula: " + texts(child(classes, i)));

        View root = main.getWindow().getDecorView();
        // Measured and laid out by hand at 1280 by 800 so the drawing has sizes to work with.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class runs with native graphics.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project root under Maven.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Imagem: " + file.getAbsolutePath());
    }
}
