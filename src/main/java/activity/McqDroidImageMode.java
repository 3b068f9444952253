/*
 * Runs a multiple-choice quiz whose four answers are images, showing one question at a time by
 * number from DataBaseMultipleTest. setQuestion puts a question's text and drawable names into the
 * views and bitmap fields. Each option's click handler records the tapped bitmap and calls
 * checkans, which colours the options by comparing pixels with the right-answer bitmap. The next
 * and previous buttons and horizontal swipes move qNo between 1 and the image-question count and
 * reload through setQuestion, opening the database only around each read.
 */
package activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.test.user.materialtest.R;

public class McqDroidImageMode extends AppCompatActivity {

    ImageView imgA, imgB, imgC, imgD, next, previous;
    /**
     * clicked holds whichever of optionImageA to optionImageD was tapped last. rightans is decoded
     * on its own from the right-answer drawable, so it is a separate object from every option and
     * must be matched by content.
     */
    Bitmap clicked, rightans, optionImageA, optionImageB, optionImageC, optionImageD;
    int checkedAns, imgIda, imgIdb, imgIdc, imgIdd;
    DataBaseMultipleTest dbHelper;
    TextView question;

    /**
     * 1-based number of the question on screen; navigation keeps it between 1 and the
     * image-question count.
     */
    int qNo = 1;
    private float x1, x2;
    /**
     * Minimum horizontal travel for a swipe to count, in the pixel units that MotionEvent.getX
     * reports.
     */
    static final int MIN_DISTANCE = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcqdroid_imagemode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(R.string.title_imagemode);
        getSupportActionBar().setElevation(2f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Look up the AdView as a resource and load a request.
        AdView mAdView = (AdView) findViewById(R.id.adViewImage);
        // When no network is connected, the banner is hidden instead of being left empty.
        if (isNetworkAvailable(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // Resets MainActivity's static backPressed field each time this screen is created.
        MainActivity.backPressed = 0;

        dbHelper = new DataBaseMultipleTest(getApplicationContext());
        question = (TextView) findViewById(R.id.textViewMcqImagquestion);
        imgA = (ImageView) findViewById(R.id.imageView1);
        imgB = (ImageView) findViewById(R.id.imageView2);
        imgC = (ImageView) findViewById(R.id.imageView3);
        imgD = (ImageView) findViewById(R.id.imageView4);
        next = (ImageView) findViewById(R.id.imageViewmcqdroidNext);
        previous = (ImageView) findViewById(R.id.imageViewmcqdroidPrev);

        // The array holds the question text, four option drawable names and the right answer's
        // drawable name, in the order setQuestion takes them.
        dbHelper.open();
        String[] qAns = dbHelper.return_Question_answer_Image(qNo);
        dbHelper.close();
        setQuestion(qAns[0], qAns[1], qAns[2], qAns[3], qAns[4], qAns[5]);

        imgA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkedAns = 1;
                // Blue marks the choice and the other options are cleared to fully transparent
                // (alpha 00). checkans then repaints this view straight away in green or red.
                imgA.setBackgroundColor(Color.parseColor("#3a9bf4"));
                imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                clicked = optionImageA;
                checkans(imgA);
            }
        });
        imgB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkedAns = 2;
                imgB.setBackgroundColor(Color.parseColor("#3a9bf4"));
                imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                clicked = optionImageB;
                checkans(imgB);
            }
        });
        imgC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkedAns = 3;
                imgC.setBackgroundColor(Color.parseColor("#3a9bf4"));
                imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                clicked = optionImageC;
                checkans(imgC);
            }
        });
        imgD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkedAns = 4;
                imgD.setBackgroundColor(Color.parseColor("#3a9bf4"));
                imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                clicked = optionImageD;
                checkans(imgD);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The recorded choice is cleared even on the last question, where the tap changes
                // nothing else.
                checkedAns = 0;

                dbHelper.open();
                // The count is read on every tap. For example, with 10 questions and qNo at 10,
                // the condition fails and the same question stays.
                int count = dbHelper.returnTotalNoofQuestionImage();
                if (qNo < count) {
                    qNo++;
                    String[] qAns = dbHelper.return_Question_answer_Image(qNo);
                    setQuestion(qAns[0], qAns[1], qAns[2], qAns[3], qAns[4], qAns[5]);
                }
                dbHelper.close();

            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops at question 1; the database is opened only when there is an earlier
                // question to load.
                if (qNo > 1) {
                    qNo--;
                    dbHelper.open();
                    String[] qAns = dbHelper.return_Question_answer_Image(qNo);
                    dbHelper.close();
                    setQuestion(qAns[0], qAns[1], qAns[2], qAns[3], qAns[4], qAns[5]);
                }

            }
        });


    }

    // A horizontal swipe longer than MIN_DISTANCE moves to the previous (right swipe) or next (left swipe) question.
    public boolean onTouchEvent(MotionEvent touchEvent) {
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = touchEvent.getX();
                break;

            case MotionEvent.ACTION_UP:
                x2 = touchEvent.getX();
                float deltaX = x2 - x1;
                // Down at x=400 and up at x=200 gives deltaX = -200. Its size exceeds 150 and x2
                // is smaller, so this is a left swipe to the next question. A 100-pixel drag is
                // ignored.
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // A right swipe repeats the previous button's steps.
                    if (x2 > x1) {
                        if (qNo > 1) {
                            qNo--;
                            dbHelper.open();
                            String[] qAns = dbHelper.return_Question_answer_Image(qNo);
                            dbHelper.close();
                            setQuestion(qAns[0], qAns[1], qAns[2], qAns[3], qAns[4], qAns[5]);
                        }
                    } else {
                        // A left swipe repeats the next button's steps.
                        checkedAns = 0;

                        dbHelper.open();
                        int count = dbHelper.returnTotalNoofQuestionImage();
                        if (qNo < count) {
                            qNo++;
                            String[] qAns = dbHelper.return_Question_answer_Image(qNo);
                            setQuestion(qAns[0], qAns[1], qAns[2], qAns[3], qAns[4], qAns[5]);
                        }
                        dbHelper.close();
                    }

                }
                break;
        }
        // Swipe handling never marks the event as consumed; the result comes from the superclass.
        return super.onTouchEvent(touchEvent);
    }

    // Every touch also goes through onTouchEvent so swipes are seen over child views; super has
    // already sent it there when no child consumed it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because of &&, onTouchEvent runs here only when super returned true, and its result
        // becomes the return value.
        return super.dispatchTouchEvent(ev) && onTouchEvent(ev);
    }

    /**
     * Clears every option highlight, then looks up each name as a drawable in this package and
     * decodes it. The four option bitmaps are shown and kept for checkans. rightans is kept only
     * for comparison and is never displayed.
     */
    public void setQuestion(String ques, String nameA, String nameB, String nameC, String nameD, String right_ans) {

        imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));


        // getIdentifier matches the bare resource name and returns 0 when no drawable has that
        // name.
        int idA = getResources().getIdentifier(nameA, "drawable", getPackageName());
        int idB = getResources().getIdentifier(nameB, "drawable", getPackageName());
        int idC = getResources().getIdentifier(nameC, "drawable", getPackageName());
        int idD = getResources().getIdentifier(nameD, "drawable", getPackageName());
        int idR = getResources().getIdentifier(right_ans, "drawable", getPackageName());

        question.setText(ques);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        optionImageA = BitmapFactory.decodeResource(getResources(), idA);
        optionImageB = BitmapFactory.decodeResource(getResources(), idB);
        optionImageC = BitmapFactory.decodeResource(getResources(), idC);
        optionImageD = BitmapFactory.decodeResource(getResources(), idD);
        rightans = BitmapFactory.decodeResource(getResources(), idR);

        imgA.setImageBitmap(optionImageA);
        imgB.setImageBitmap(optionImageB);
        imgC.setImageBitmap(optionImageC);
        imgD.setImageBitmap(optionImageD);

    }

    // The chosen option turns green if right; otherwise red, and the right option turns green.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void checkans(ImageView v) {
        // Bitmap.sameAs compares dimensions, config and pixel data, so the right answer is
        // recognised by identical image content rather than by object identity.
        if (rightans.sameAs(clicked)) {
            v.setBackgroundColor(Color.parseColor("#458b00"));
        } else {
            v.setBackgroundColor(Color.parseColor("#cc0000"));
            // If the right image matches several options, only the first in A-to-D order turns
            // green; if it matches none, only the red mark shows.
            if (rightans.sameAs(optionImageA)) {
                imgA.setBackgroundColor(Color.parseColor("#458b00"));
            } else if (rightans.sameAs(optionImageB)) {
                imgB.setBackgroundColor(Color.parseColor("#458b00"));
            } else if (rightans.sameAs(optionImageC)) {
                imgC.setBackgroundColor(Color.parseColor("#458b00"));
            } else if (rightans.sameAs(optionImageD)) {
                imgD.setBackgroundColor(Color.parseColor("#458b00"));
            }
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; the first test
        // catches that before isConnected is called.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause ends this screen whenever it is left, so a later launch starts again
        // at question 1.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
