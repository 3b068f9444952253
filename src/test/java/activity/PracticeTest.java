/*
 * Robolectric tests of practice mode, opened from the section list that the practice label shows
 * after Update Data. One test checks that a section tap fills the practice table with that
 * section's three text questions. The other checks the answer colours, that a question locks after
 * its first answer, and that arrows and swipes stop with a toast at either end. The colour
 * constants are shared with the exam and image tests.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.test.user.materialtest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    static final int BLUE = Color.parseColor("#3a9bf4");
    static final int GREEN = Color.parseColor("#458B00");
    static final int RED = Color.parseColor("#cc0000");

    /** Home, Update Data, the practice label, then a tap on the row of the given section. */
    static McqDroidPracticeMode openSection(int row, String label) {
        MainActivity main = App.start();
        App.drawer(main, 1);
        main.findViewById(R.id.imageViewpracticeMode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The section list must hold six rows. A row is picked by its child index, so it must be
        // laid out on screen, and its title is checked before the tap.
        RecyclerView list = main.findViewById(R.id.SettingList);
        assertEquals(6, list.getAdapter().getItemCount());
        View child = list.getChildAt(row);
        assertEquals(label, ((TextView) child.findViewById(R.id.textViewtitle)).getText().toString());
        // Sends a touch down and up 50 ms apart, 20 px in from the row's left edge at its vertical
        // middle, rather than calling performClick.
        tap(list, child.getLeft() + 20, child.getTop() + child.getHeight() / 2);
        return (McqDroidPracticeMode) App.open(shadowOf(main).getNextStartedActivity());
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSectionTapFillsThePracticeTableWithItsTextQuestions() {
        McqDroidPracticeMode practice = openSection(1, "प्रदुषण सम्बन्धि");
        DataBaseMultipleTest db = new DataBaseMultipleTest(practice);
        db.open();
        assertEquals(3, db.returnTotalNoofQuestionText());
        assertEquals("सवारी साधनबाट निस्कने कालो धुवाँले के गर्छ?", db.return_Question_answer(1)[0]);
        assertEquals("वायु प्रदूषण गर्छ", db.return_Question_answer(1)[5]);
        db.close();
        assertEquals("सवारी साधनबाट निस्कने कालो धुवाँले के गर्छ?", practice.tvQuestion.getText().toString());
    }

    static TextView[] options(McqDroidPracticeMode practice) {
        return new TextView[]{practice.tvAns1, practice.tvAns2, practice.tvAns3, practice.tvAns4};
    }

    static TextView option(McqDroidPracticeMode practice, boolean right) {
        for (TextView option : options(practice)) {
            // Compares each option's text, minus its first three characters, with correctAnswer.
            // Returns the first option that matches, or the first that differs, as asked.
            if (option.getText().toString().substring(3).equals(practice.correctAnswer) == right) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void answersLockAndColourAndTheArrowsStopAtTheEnds() {
        McqDroidPracticeMode practice = openSection(0, "ऐन नियम");
        TextView right = option(practice, true);
        // Right first: the option turns green, and a later wrong tap leaves that option blue, so a
        // question takes only one answer.
        right.performClick();
        assertEquals(GREEN, right.getCurrentTextColor());
        TextView wrong = option(practice, false);
        wrong.performClick();
        assertEquals(BLUE, wrong.getCurrentTextColor());

        // Previous on question 1 only shows a toast. The question text is kept here to compare
        // against later.
        practice.ivPrevious.performClick();
        assertEquals("No more Privioue Question", ShadowToast.getTextOfLatestToast());
        String first = practice.tvQuestion.getText().toString();
        practice.ivNext.performClick();
        assertFalse(first.equals(practice.tvQuestion.getText().toString()));
        wrong = option(practice, false);
        right = option(practice, true);
        // Wrong first: it turns red, the right option is shown green too, and a later tap on the
        // right one changes nothing.
        wrong.performClick();
        assertEquals(RED, wrong.getCurrentTextColor());
        assertEquals(GREEN, right.getCurrentTextColor());
        right.performClick();
        assertEquals(GREEN, right.getCurrentTextColor());
        assertEquals(RED, wrong.getCurrentTextColor());

        // A right swipe goes back to question 1 with every option blue again, so earlier answers
        // are not shown on return.
        App.swipe(practice, 100, 300);
        assertEquals(first, practice.tvQuestion.getText().toString());
        for (TextView option : options(practice)) {
            assertEquals(BLUE, option.getCurrentTextColor());
        }
        App.swipe(practice, 300, 100);
        assertEquals(2, practice.questionNo);
        App.swipe(practice, 300, 100);
        assertEquals(3, practice.questionNo);
        // The section has three questions: a left swipe past question 3 shows a toast, and the
        // next arrow also stays at 3.
        App.swipe(practice, 300, 100);
        assertEquals("Out Of Question", ShadowToast.getTextOfLatestToast());
        practice.ivNext.performClick();
        assertEquals(3, practice.questionNo);
    }
}
