/*
 * Draws a student's attendance card on top of a Glide-loaded image, then places it over a
 * background filled with the student's color. transform copies the image into a mutable bitmap and
 * stores its Canvas, width and height in fields before calling the draw helpers. Each helper
 * places its marks at fractions of that width and height, so they work only after transform has
 * set those fields. Current-year attendance days become black circles on a day-by-month grid, and
 * graduations are marked in red; the last graduation date, name, belt and degree dots follow.
 * getId builds Glide's cache key from the same student data.
 */
package br.com.taltenia.gbapp_professor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.AlunoTotem;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.List;

/**
 * Transformation do glide que desenha o cartao de frequencia do aluno
 * sobre a imagem recebida
 */
public class FreqcardTransformation extends BitmapTransformation {

    /**
     * Canvas over the mutable copy made in transform; cx and cy hold its width and height and
     * scale every fractional position below. All three are null until transform runs, so a draw
     * helper called earlier throws a NullPointerException.
     */
    private Canvas canvas;
    private Context context;
    private AlunoTotem aluno;
    private Double cx;
    private Double cy;


    /**
     * Each position is a fraction of the canvas size: X values multiply cx and Y values multiply
     * cy. The card grid starts at CARD_INIT and moves CARD_OFFSET_X per day and CARD_OFFSET_Y per
     * month.
     */
    private static final float CARD_INIT_X = 0.18340f;
    private static final float CARD_INIT_Y = 0.37190f;
    private static final float NOME_INIT_X = 0.28200f;
    private static final float NOME_INIT_Y = 0.16700f;
    private static final float FAIXA_INIT_X = 0.28200f;
    private static final float FAIXA_INIT_Y = 0.26700f;
    private static final float GRAU_INIT_X = 0.76200f;
    private static final float GRAU_INIT_X_KIDS = 0.6490f;
    private static final float GRAU_INIT_Y_KIDS = 0.2460f;
    private static final float DIA_ULTIMA_GRAD_X1 = 0.48625f;
    private static final float MES_ULTIMA_GRAD_X1 = 0.61080f;
    private static final float ANO_ULTIMA_GRAD_X1 = 0.74360f;
    private static final float DATA_UTLIMA_GRAD_Y = 0.93740f;
    private static final float GRAU_INIT_Y = 0.24800f;
    private static final float CARD_OFFSET_X = 0.025450f;
    private static final float CARD_OFFSET_Y = 0.040200f;
    private static final float GRAU_OFFSET_X = 0.038300f;
    private static final float GRAU_OFFSET_X_KIDS = 0.027300f;

    private List<CalendarDay> listPresencas;


    /**
     * Leaves aluno and listPresencas unset, yet transform and getId read both; only the
     * three-argument constructor sets them.
     */
    public FreqcardTransformation(Context context) {
        super(context);
    }

    public FreqcardTransformation(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    public FreqcardTransformation(Context context, List<CalendarDay> datas, AlunoTotem aluno) {
        super(context);
        System.out.println("Antes: " + Runtime.getRuntime().totalMemory() + " - " + Runtime.getRuntime().freeMemory());
        System.gc();
        Runtime.getRuntime().gc();
        System.out.println("Depois: " + Runtime.getRuntime().totalMemory() + " - " + Runtime.getRuntime().freeMemory());
        this.aluno = aluno;
        this.context = context;
        this.listPresencas = datas;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        Bitmap mBitmap = null;
        try {

            // A Canvas accepts only a mutable bitmap, so the image is copied with mutable set to
            // true; every mark goes on this copy, not on toTransform.
            mBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            Paint paintBlack = new Paint();
            paintBlack.setColor(Color.BLACK);
            paintBlack.setStrokeWidth(10);

            Paint paintRed = new Paint();
            paintRed.setColor(Color.RED);
            paintRed.setStrokeWidth(10);

            canvas = new Canvas(mBitmap);
            canvas.drawBitmap(mBitmap, new Matrix(), null);
            cx = (double) canvas.getWidth();
            cy = (double) canvas.getHeight();

            // Only the year is compared with today's, so attendance dates from other years are
            // skipped.
            for (CalendarDay data : listPresencas) {
                if (data.getCalendar().get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    drawCircle(data.getDay(), data.getMonth(), paintBlack);
                }
            }
            /**
             * Desenha a última graduação independente se é no ano atual
             */
            CalendarDay dataUltimaGrad = new CalendarDay(aluno.getData_atual());
            // The slashed circle appears only for a last graduation in the current year, but its
            // day, month and year are written below the grid in every case.
            if (dataUltimaGrad.getCalendar().get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                drawCircleWithLine(dataUltimaGrad.getDay(), dataUltimaGrad.getMonth(), paintRed);
            }
            drawDataUltimaGraduacao(dataUltimaGrad);

            /**
             * Desenha a próxima graduação caso esteja dentro do ano atual
             */
            Integer grauAgendada = aluno.getGrau_agendada();

            // Zero means nothing is scheduled, so the scheduled date is not read; a null value
            // throws while unboxing and lands in the catch.
            if (grauAgendada != 0) {

                CalendarDay c = new CalendarDay(aluno.getData_agendada());
                if (c.getCalendar().get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    drawCircle(c.getDay(), c.getMonth(), paintRed);
                }
            }
            // If one of these throws, the rest are skipped, while marks already drawn stay on
            // mBitmap, which is still returned below.
            drawNome();
            drawFaixa();
            drawGraus();

        } catch (Exception e) {
            // transform runs on Glide's background thread, so the Toast is shown from the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.dialog_db_error_title), Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        // Runs outside the try, so a color string that Color.parseColor rejects throws to Glide
        // instead of showing the Toast.
        Bitmap bm = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
        String color = aluno.getCor();
        Canvas canvasBackground = new Canvas(bm);
        canvasBackground.drawColor(Color.parseColor(color));
        return overlay(bm, mBitmap);
    }

    @Override
    public String getId() {
        // Glide uses this id as part of the cache key, so it names the student and the data drawn.
        return "blur" + aluno.getId() + listPresencas + aluno.getFaixa_atual() + aluno.getGrau_atual()
                + aluno.getData_atual() + aluno.getGrau_agendada() + aluno.getData_agendada();
    }

    /**
     * bmp2 is drawn over bmp1 at the origin; the result takes bmp1's size and config. It is a new
     * bitmap each time: Glide owns it once transform returns it.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }

    /**
     * The text baseline starts at the NOME_INIT fractions of the canvas; the text size is a fixed
     * 45 pixels, not scaled by cx or cy.
     */
    public void drawNome() throws Exception {


        Paint paintCustom = new Paint();
        paintCustom.setColor(Color.BLACK);
        paintCustom.setFakeBoldText(true);
        paintCustom.setTextSize(45);
        Double nomeX = cx * NOME_INIT_X;
        Double nomeY = cy * NOME_INIT_Y;

        canvas.drawText(aluno.getNome(), nomeX.floatValue(), nomeY.floatValue(), paintCustom);
    }


    /**
     * Same layout as drawNome one row lower; the text comes from FaixaUtil.getFaixaOnly for the
     * student's current belt.
     */
    public void drawFaixa() throws Exception {

        Paint paintCustom = new Paint();
        paintCustom.setColor(Color.BLACK);
        paintCustom.setFakeBoldText(true);
        paintCustom.setTextSize(45);
        Double faixaX = cx * FAIXA_INIT_X;
        Double faixaY = cy * FAIXA_INIT_Y;
        System.out.println("Faixa " + aluno.getFaixa_atual());
        System.out.println("FaixaString " + FaixaUtil.getFaixaOnly(aluno.getFaixa_atual(), context));

        canvas.drawText(FaixaUtil.getFaixaOnly(aluno.getFaixa_atual(), context), faixaX.floatValue(), faixaY.floatValue(), paintCustom);
    }

    /**
     * Day picks the column, with day 1 in the first column, and the zero-based month picks the
     * row. On a 1000x1000 canvas, day 3 of month index 2 gives x=1000*(0.18340+2*0.025450)=234.3
     * and y=1000*(0.37190+2*0.040200)=452.3. The radius is a fixed 20 pixels.
     */
    public void drawCircle(int dia, int mes, Paint paint) {

        Double x = cx * (CARD_INIT_X + ((dia - 1) * CARD_OFFSET_X));
        Double y = cy * (CARD_INIT_Y + (mes * CARD_OFFSET_Y));
        canvas.drawCircle(x.floatValue(), y.floatValue(), 20, paint);


    }

    /**
     * Uses the same grid cell as drawCircle, then draws a blue stroke from 20 pixels left-below to
     * 20 pixels right-above the center, crossing the circle diagonally.
     */
    public void drawCircleWithLine(int dia, int mes, Paint paint) {

        Double x = cx * (CARD_INIT_X + ((dia - 1) * CARD_OFFSET_X));
        Double y = cy * (CARD_INIT_Y + (mes * CARD_OFFSET_Y));
        float floatX = x.floatValue();
        float floatY = y.floatValue();
        canvas.drawCircle(floatX, floatY, 20, paint);
        Paint bluePaint = new Paint();
        bluePaint.setColor(context.getResources().getColor(R.color.gracieblue_A700));
        bluePaint.setStrokeWidth(8);
        canvas.drawLine(floatX - 20, floatY + 20, floatX + 20, floatY - 20, bluePaint);
    }

    /**
     * Draws one dot per current degree in a single row. For the GBK program the row uses the KIDS
     * start and spacing with no cap. Otherwise the loop returns right after drawing i=5, so at
     * most six dots appear.
     */
    public void drawGraus() throws Exception {
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.graciered_500));
        Integer numeroGrau = aluno.getGrau_atual();
        System.out.println("Numero Grau " + numeroGrau);

        if (aluno.getNome_programa().equals("GBK")) {
            for (Integer i = 0; i < numeroGrau; i++) {
                Double x = cx * (GRAU_INIT_X_KIDS + (i * GRAU_OFFSET_X_KIDS));
                Double y = cy * (GRAU_INIT_Y_KIDS);
                canvas.drawCircle(x.floatValue(), y.floatValue(), 20, paint);
            }
        } else {
            for (Integer i = 0; i < numeroGrau; i++) {
                Double x = cx * (GRAU_INIT_X + (i * GRAU_OFFSET_X));
                Double y = cy * (GRAU_INIT_Y);
                canvas.drawCircle(x.floatValue(), y.floatValue(), 20, paint);
                if (i > 4) {
                    return;
                }
            }
        }


    }

    /**
     * Writes day, month and year centered on three x positions along one row. getMonth is
     * zero-based, hence the +1: day 5 of month index 0 is written as "05" and "01".
     */
    public void drawDataUltimaGraduacao(CalendarDay data) throws Exception {


        Paint paintData = new Paint();
        paintData.setColor(Color.BLACK);
        paintData.setFakeBoldText(true);
        paintData.setTextAlign(Paint.Align.CENTER);
        paintData.setTextSize(60);


        Double diaX = cx * DIA_ULTIMA_GRAD_X1;
        Double mesX = cx * MES_ULTIMA_GRAD_X1;
        Double anoX = cx * ANO_ULTIMA_GRAD_X1;
        Double dataUltimaGradY = cy * DATA_UTLIMA_GRAD_Y;
        String dia= String.format("%02d", data.getDay());
        String mes= String.format("%02d", data.getMonth() + 1);
        String ano = String.format("%04d", data.getYear());

        canvas.drawText(dia, diaX.floatValue(), dataUltimaGradY.floatValue(), paintData);
        canvas.drawText(mes, mesX.floatValue(), dataUltimaGradY.floatValue(), paintData);
        canvas.drawText(ano, anoX.floatValue(), dataUltimaGradY.floatValue(), paintData);
    }
}
