/*
 * Robolectric tests of image mode. The first test checks that opening the mode copies the six
 * picture questions into the image table and sets the FIRSTTABLE preference to false. It also
 * checks that a second opening copies nothing more. The second test taps pictures, checks the
 * green and red backgrounds, and checks moves by arrows and swipes, including the stop at the last
 * question.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.test.user.materialtest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageModeTest {

    static McqDroidImageMode openImageMode(MainActivity main) {
        main.findViewById(R.id.imageViewImagemode).performClick();
        return (McqDroidImageMode) App.open(shadowOf(main).getNextStartedActivity());
    }

    static int background(ImageView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void theImageQuestionsAreCopiedOnce() {
        MainActivity main = App.start();
        App.drawer(main, 1);
        McqDroidImageMode image = openImageMode(main);
        DataBaseMultipleTest db = new DataBaseMultipleTest(image);
        db.open();
        assertEquals(6, db.returnTotalNoofQuestionImage());
        // An image row holds the question at 0, the four pictures at 1 to 4 and the right
        // picture's name at 5.
        assertEquals("प्रवेश निषेधको चिन्ह कुन हो?", db.return_Question_answer_Image(1)[0]);
        assertEquals("sign_no_entry", db.return_Question_answer_Image(1)[5]);
        assertEquals("पार्किङ गर्न पाइने ठाउँको चिन्ह कुन हो?", db.return_Question_answer_Image(6)[0]);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(image).getBoolean("FIRSTTABLE", true));

        db.close();
        openImageMode(main);
        db.open();
        assertEquals(6, db.returnTotalNoofQuestionImage());
        db.close();
    }

    @Test
    public void aTapOnAPictureShowsWhetherItIsRight() {
        MainActivity main = App.start();
        App.drawer(main, 1);
        McqDroidImageMode image = openImageMode(main);
        ImageView[] pictures = {image.imgA, image.imgB, image.imgC, image.imgD};
        DataBaseMultipleTest db = new DataBaseMultipleTest(image);
        db.open();
        String[] first = db.return_Question_answer_Image(1);
        String[] second = db.return_Question_answer_Image(2);
        db.close();

        assertEquals(first[0], image.question.getText().toString());
        // The right picture's position among entries 1 to 4, found by its name.
        int right = Arrays.asList(first).subList(1, 5).indexOf(first[5]);
        pictures[right].performClick();
        assertEquals(PracticeTest.GREEN, background(pictures[right]));

        // Previous on the first question keeps that question.
        image.previous.performClick();
        assertEquals(first[0], image.question.getText().toString());
        App.swipe(image, 300, 100);
        assertEquals(second[0], image.question.getText().toString());
        right = Arrays.asList(second).subList(1, 5).indexOf(second[5]);
        // Taps the next picture round; for example, right 3 gives wrong 0. The wrong picture turns
        // red and the right one is shown green as well.
        int wrong = (right + 1) % 4;
        pictures[wrong].performClick();
        assertEquals(PracticeTest.RED, background(pictures[wrong]));
        assertEquals(PracticeTest.GREEN, background(pictures[right]));

        // Starting from question 2, six taps would pass the end; qNo stops at 6, the number of
        // image questions.
        for (int i = 0; i < 6; i++) {
            image.next.performClick();
        }
        assertEquals(6, image.qNo);
        App.swipe(image, 100, 300);
        assertEquals(5, image.qNo);
    }
}
