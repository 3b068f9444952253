/*
 * Robolectric tests of exam mode, reached as a user would: start the app, run Update Data, then
 * tap the exam label. Each test reads the exam questions back through DataBaseMultipleTest to
 * learn each question's text, options, right answer and image flag. It then ticks options and
 * moves by arrows, direct calls or swipes. It checks the counter, the tick highlights, the score
 * dialog, the share intent and that the stored ticks are cleared afterwards. One test recreates
 * the activity to check that its state survives, and another checks that dismissing the score
 * leaves a fresh set of 20.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.user.materialtest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Update Data must run first, because on an empty main table the exam label only shows an
     * error dialog and starts nothing, as MainActivityTest checks.
     */
    static McqDroidExamMode openExam() {
        MainActivity main = App.start();
        App.drawer(main, 1);
        main.findViewById(R.id.imageViewExamMode).performClick();
        return (McqDroidExamMode) App.open(shadowOf(main).getNextStartedActivity());
    }

    static void idle() {
        // Runs the main looper's tasks that fall due within the next second, so work posted with a
        // delay of up to a second has happened before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Ticks the right answer of the shown question when right is true, else an option that is wrong. */
    static String tick(McqDroidExamMode exam, String[] row, boolean right) {
        // An exam row holds the question at 0, the options at 1 to 4, the right answer at 5 and
        // "1" at 6 for a picture question, whose options are image views rather than text views.
        boolean image = "1".equals(row[6]);
        int[] ids = image
                ? new int[]{R.id.imageViewExam1, R.id.imageViewExam2, R.id.imageViewExam3, R.id.imageViewExam4}
                : new int[]{R.id.textViewMcqExamAnsA, R.id.textViewMcqExamAnsB, R.id.textViewMcqExamAnsC, R.id.textViewMcqExamAnsD};
        for (int i = 0; i < 4; i++) {
            // Picks the first option whose match with the right answer equals the flag. The text
            // check drops the option's first three characters, which come before the answer text.
            if (row[i + 1].equals(row[5]) == right) {
                View option = exam.findViewById(ids[i]);
                if (!image) {
                    assertEquals(row[i + 1], ((TextView) option).getText().toString().substring(3));
                }
                option.performClick();
                return row[i + 1];
            }
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void ticksAreKeptAndTheScoreCountsTheRightOnes() {
        McqDroidExamMode exam = openExam();
        DataBaseMultipleTest db = new DataBaseMultipleTest(exam);
        db.open();
        // Index 0 stays unused so that array indexes match the 1-based question numbers.
        String[][] rows = new String[21][];
        for (int i = 1; i <= 20; i++) {
            rows[i] = db.return_Question_answer_Exam(i);
        }
        db.close();
        TextView counter = exam.findViewById(R.id.textViewShowQuestioNo);
        // The first counter text has a leading space that later ones, such as "2 / 20", lack.
        assertEquals(" 1 / 20", counter.getText().toString());

        int right = 0;
        String[] ticked = new String[21];
        boolean sawImage = false;
        for (int i = 1; i <= 20; i++) {
            idle();
            boolean image = "1".equals(rows[i][6]);
            sawImage |= image;
            TextView question = exam.findViewById(image ? R.id.textViewExamImagquestion : R.id.textViewMcqExamQuestion);
            assertTrue(question.getText().toString().endsWith(rows[i][0]));
            ticked[i] = "";
            // Every third question stays unticked, and the even ones get the right answer. Of 1 to
            // 20, the ticked even numbers are 2, 4, 8, 10, 14, 16 and 20, so right ends at 7.
            if (i % 3 != 0) {
                ticked[i] = tick(exam, rows[i], i % 2 == 0);
                right += i % 2 == 0 ? 1 : 0;
            }
            if (i < 20) {
                exam.findViewById(R.id.imageViewExamForward).performClick();
                assertEquals((i + 1) + " / 20", counter.getText().toString());
            }
        }
        // Makes sure the set mixed both kinds of question, so both branches of tick ran.
        assertTrue(sawImage);
        idle();
        // On the last question the counter is hidden. A right swipe then goes back to question 19,
        // and a left swipe returns to 20 before submitting.
        assertEquals(View.GONE, counter.getVisibility());
        App.swipe(exam, 100, 300);
        idle();
        assertEquals("19 / 20", counter.getText().toString());
        assertTicked(exam, rows[19], ticked[19]);
        App.swipe(exam, 300, 100);
        idle();

        // Submit opens a confirming dialog. Its submit button replaces it with the score dialog,
        // which is why getLatestDialog is read a second time.
        exam.findViewById(R.id.textViewExamSubmit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.textViewSubmit).performClick();
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(right), ((TextView) score.findViewById(R.id.buttonScore)).getText().toString());
        String summary = ((TextView) score.findViewById(R.id.scoreQuestionAns)).getText().toString();
        // Each entry carries the question's number, its text, the right answer and the ticked
        // answer, which is empty for an unticked question.
        for (int i = 1; i <= 20; i++) {
            assertTrue(summary.contains("\n " + i + "  " + rows[i][0] + "\n सही उत्तर :" + rows[i][5]
                    + "\n तपाईंको उत्तर : " + ticked[i] + "\n"));
        }

        // Sharing goes through a chooser, and the intent it wraps carries the score text.
        score.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(exam).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Score " + right, share.getStringExtra(Intent.EXTRA_TEXT));
        // After scoring, every stored tick must be empty.
        db.open();
        for (int i = 1; i <= 20; i++) {
            assertEquals("", db.returnTickedAnsExam(i));
        }
        db.close();
    }

    @Test
    public void aRotationKeepsTheTicksAndTheQuestion() {
        MainActivity main = App.start();
        App.drawer(main, 1);
        main.findViewById(R.id.imageViewExamMode).performClick();
        // Built through a controller rather than App.open so that recreate() can rebuild the
        // activity as a rotation does.
        ActivityController<McqDroidExamMode> controller =
                Robolectric.buildActivity(McqDroidExamMode.class, shadowOf(main).getNextStartedActivity()).setup();
        McqDroidExamMode exam = controller.get();
        DataBaseMultipleTest db = new DataBaseMultipleTest(exam);
        db.open();
        String[] first = db.return_Question_answer_Exam(1);
        String[] third = db.return_Question_answer_Exam(3);
        db.close();
        idle();
        String ticked = tick(exam, first, true);
        // Direct calls move on to question 3 without touching the arrows.
        exam.next();
        exam.next();
        idle();

        // recreate() gives a new activity instance. The counter and the question must come back as
        // they were, and the tick on question 1 must survive.
        exam = controller.recreate().get();
        idle();
        assertEquals("3 / 20", ((TextView) exam.findViewById(R.id.textViewShowQuestioNo)).getText().toString());
        TextView question = exam.findViewById("1".equals(third[6]) ? R.id.textViewExamImagquestion : R.id.textViewMcqExamQuestion);
        assertTrue(question.getText().toString().endsWith(third[0]));
        exam.previous();
        exam.previous();
        idle();
        assertEquals("1 / 20", ((TextView) exam.findViewById(R.id.textViewShowQuestioNo)).getText().toString());
        assertTicked(exam, first, ticked);
    }

    /** The ticked option shows as ticked: dark text on the chosen background, or a blue frame round the picture. */
    static void assertTicked(McqDroidExamMode exam, String[] row, String ticked) {
        // The ticked answer's index among options 1 to 4; for example, a ticked answer equal to
        // row[3] gives 2, which selects the third option view.
        int option = Arrays.asList(row).subList(1, 5).indexOf(ticked);
        if ("1".equals(row[6])) {
            int[] ids = {R.id.imageViewExam1, R.id.imageViewExam2, R.id.imageViewExam3, R.id.imageViewExam4};
            ImageView picture = exam.findViewById(ids[option]);
            assertEquals(PracticeTest.BLUE, ((ColorDrawable) picture.getBackground()).getColor());
        } else {
            int[] ids = {R.id.textViewMcqExamAnsA, R.id.textViewMcqExamAnsB, R.id.textViewMcqExamAnsC, R.id.textViewMcqExamAnsD};
            TextView text = exam.findViewById(ids[option]);
            assertEquals(Color.parseColor("#454545"), text.getCurrentTextColor());
        }
    }

    @Test
    public void dismissClosesTheExamAndBuildsANewSet() {
        McqDroidExamMode exam = openExam();
        for (int i = 1; i < 20; i++) {
            exam.next();
        }
        idle();
        exam.findViewById(R.id.textViewExamSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewSubmit).performClick();
        DataBaseMultipleTest db = new DataBaseMultipleTest(exam);
        db.open();
        db.alterTableExam();
        db.close();
        // Makes AsyncTasks run at once on the calling thread, so the work started by the dismiss
        // has finished before the assertions below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttondismiss).performClick();
        assertTrue(exam.isFinishing());

        // A size of 20 means the new set holds 20 distinct question texts.
        assertEquals(20, examQuestions(exam).size());
        db.open();
        for (int i = 1; i <= 20; i++) {
            assertEquals("", db.returnTickedAnsExam(i));
        }
        db.close();
    }

    /**
     * The questions of the exam table, each checked against its main-table row: same options,
     * image flag, and the flagged option as the right answer.
     */
    static Set<String> examQuestions(Context context) {
        DataBaseMultipleTest db = new DataBaseMultipleTest(context);
        db.open();
        // Keyed by question text, so two main rows with the same text would keep only the later
        // one.
        Map<String, String[]> bank = new HashMap<>();
        for (int i = 1; i <= db.returnTotalNoofQuestionMain(); i++) {
            String[] row = db.return_Question_answer_Main(i);
            bank.put(row[0], row);
        }
        Set<String> questions = new HashSet<>();
        for (int i = 1; i <= 20; i++) {
            String[] row = db.return_Question_answer_Exam(i);
            String[] main = bank.get(row[0]);
            questions.add(row[0]);
            // A main row holds options at 1 to 4, their right-answer flags at 6 to 9 and the image
            // flag at 11. If the "1" flag sits at main[8], indexOf gives 2, and main[3] must equal
            // the exam row's right answer.
            assertEquals(main[11], row[6]);
            assertEquals(main[1 + Arrays.asList(main).subList(6, 10).indexOf("1")], row[5]);
            // Compared as sets, so the exam may reorder the options but must keep all four.
            assertEquals(new HashSet<>(Arrays.asList(main).subList(1, 5)), new HashSet<>(Arrays.asList(row).subList(1, 5)));
        }
        db.close();
        return questions;
    }
}
