/*
 * Robolectric tests of the home screen and the drawer, each starting the app through the launcher
 * intent. They check the three mode labels and the ad banner, and that each mode shows an error
 * and opens nothing before Update Data. They also check that Update Data loads 24 questions and
 * takes the first 20 for the exam, the About Us dialog, and the two-press back exit.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.test.user.materialtest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import model.Constant_Strings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start, as the launcher does it; saves target/home.png and prints what the home screen shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsHomeScreen() throws Exception {
        // NATIVE graphics mode makes draw() paint real pixels into the bitmap. The labels are
        // compared exactly, trailing spaces included.
        MainActivity main = App.start();
        TextView exam = main.findViewById(R.id.imageViewExamMode);
        TextView practice = main.findViewById(R.id.imageViewpracticeMode);
        TextView image = main.findViewById(R.id.imageViewImagemode);
        assertEquals("परीक्षा मोड", exam.getText().toString());
        assertEquals("अभ्यास मोड ", practice.getText().toString());
        assertEquals("चित्र मोड ", image.getText().toString());
        assertTrue(main.findViewById(R.id.adView).isShown());

        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target directory must already exist, or the stream throws FileNotFoundException and
        // the test fails.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + main.getSupportActionBar().getTitle() + " | " + exam.getText()
                + " | " + practice.getText() + " | " + image.getText() + " | ad banner | screenshot target/home.png");
    }

    @Test
    public void modesSayNoDataWhileTheMainTableIsEmpty() {
        MainActivity main = App.start();
        // Before Update Data the main table is empty, so each label shows an Error dialog instead
        // of starting a screen. Dismissing the dialog before the next tap keeps
        // getLatestAlertDialog on the newest one.
        for (int label : new int[]{R.id.imageViewExamMode, R.id.imageViewpracticeMode, R.id.imageViewImagemode}) {
            main.findViewById(label).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No Data..Please Update Data", shadowOf(dialog).getMessage().toString());
            assertEquals("Error", shadowOf(dialog).getTitle().toString());
            dialog.dismiss();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // The home fragment stays in place after all three refusals.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Fragment_Home);
    }

    @Test
    public void updateDataLoadsTheBankAndOpensTheModes() {
        MainActivity main = App.start();
        App.drawer(main, 1);
        DataBaseMultipleTest db = new DataBaseMultipleTest(main);
        db.open();
        // The bundled bank holds 24 rows, and the exam set must equal the first 20 of them by
        // text. examQuestions also checks each row's options and right answer.
        assertEquals(24, db.returnTotalNoofQuestionMain());
        Set<String> first20 = new HashSet<>();
        for (int i = 1; i <= 20; i++) {
            first20.add(db.return_Question_answer_Main(i)[0]);
        }
        db.close();
        assertEquals(first20, ExamTest.examQuestions(main));
        // Matches the toast from updateData: the row count followed by " questions updated".
        assertEquals("24 questions updated", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.imageViewExamMode).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(McqDroidExamMode.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsWhoMadeTheApp() {
        MainActivity main = App.start();
        App.drawer(main, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Constant_Strings.ABOUT_US, shadowOf(dialog).getMessage().toString());
        assertEquals("About Us", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void backAsksOnceThenLeaves() {
        // onCreate must reset the static counter, or a leftover 2 would make the first press leave
        // at once.
        MainActivity.backPressed = 2; // as an earlier leave in the same process left it
        MainActivity main = App.start();
        // On the first press the counter goes from 0 to 1 and only toasts; on the second it
        // reaches 2 and the activity finishes.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
