/*
 * Shows one practice question at a time from the practice table, with its four options shuffled
 * and labelled, and marks the first option tapped. setNextQuestion loads the row for the current
 * questionNo, stores the correct answer text, fills the four option views and re-attaches their
 * listeners. A tap colours the pick, and the right option if the pick was wrong, then detaches all
 * four listeners so only that first pick counts. The arrows and horizontal swipes move questionNo
 * between 1 and the practice table's row count, which is read from the database on each forward
 * move.
 */
package activity;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.test.user.materialtest.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class McqDroidPracticeMode extends AppCompatActivity {

    TextView tvQuestion, tvAns1, tvAns2, tvAns3, tvAns4;
    ImageView ivNext, ivPrevious;
    DataBaseMultipleTest dbHelper;
    String optionTextA, optionTextB, optionTextC, optionTextD;
    /**
     * Text of the option last tapped, with its three-character label prefix removed so it can be
     * compared with correctAnswer.
     */
    String ans = "";
    /**
     * Replaced by column 5 of each loaded row; options are judged by String.equals against it, so
     * the stored text must match an option exactly, spaces included.
     */
    String correctAnswer = "  Nepal";
    /**
     * One-based row number in the practice table; the arrows and swipes keep it from 1 up to the
     * row count.
     */
    int questionNo = 1;
    int score = 0;
    TableRow tblRow;

    static TextView tvTime;
    /**
     * Position "1" to "4" of the option whose text equals correctAnswer, set by returnId on a
     * wrong pick, or null when no option matches.
     */
    static String tvId;


    TranslateAnimation slide, slide2, slide3;
    TranslateAnimation slideN1;
    TranslateAnimation slideN2;
    TranslateAnimation slideN3;
    TranslateAnimation slideRN1;
    String pos_rtAns_aftslide;
    private float x1, x2;
    /**
     * Compared with raw MotionEvent.getX values, so it is 150 pixels, not dp, and a swipe covers
     * less of a dense screen.
     */
    static final int MIN_DISTANCE = 150;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcqdroid_textmode);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(R.string.title_practice);
        getSupportActionBar().setElevation(2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        AdView mAdView = findViewById(R.id.adViewText);
        // The banner is only requested when a connected network exists; otherwise GONE also frees
        // its layout space.
        if (isNetworkAvailable(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        MainActivity.backPressed = 0;

        dbHelper = new DataBaseMultipleTest(getApplicationContext());
        //declare the widget id
        tvQuestion = findViewById(R.id.textViewMcqPracquestion);
        tvAns1 = findViewById(R.id.textViewMcqPracAnsA);
        tvAns2 = findViewById(R.id.textViewMcqPracAnsB);
        tvAns3 = findViewById(R.id.textViewMcqPracAnsC);
        tvAns4 = findViewById(R.id.textViewMcqPracAnsD);

        ivNext = findViewById(R.id.imageViewPracNext);

        ivPrevious = findViewById(R.id.imageViewPracPrevious);

        // Resets the option colours, then shows the first question, since questionNo starts at 1.
        Initialize();
        setNextQuestion(questionNo);

        // setNextQuestion has already set these four fields, so these lines read the same text a
        // second time.
        optionTextA = tvAns1.getText().toString().substring(3);
        optionTextB = tvAns2.getText().toString().substring(3);
        optionTextC = tvAns3.getText().toString().substring(3);
        optionTextD = tvAns4.getText().toString().substring(3);


        handleClickedAnswer();


        //setOnclick event for Next Button
        ivNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The row count is read fresh on every tap, with the helper opened just around the
                // query.
                dbHelper.open();
                int count = dbHelper.returnTotalNoofQuestionText();
                Log.e("Practice mode", "count : " + count);
                dbHelper.close();
                // With a count of 10, taps move from 1 up to 10, and a tap on 10 only shows the
                // toast.
                if (questionNo < count) {
                    questionNo = questionNo + 1;
                    setNextQuestion(questionNo);
                } else {
                    Toast.makeText(getApplicationContext(), "Out Of Question", Toast.LENGTH_SHORT).show();
                }
            }
        });

//Set OnClickListner for previous question
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // questionNo never drops below 1, the first row.
                if (questionNo > 1) {
                    questionNo = questionNo - 1;
                    setNextQuestion(questionNo);
                } else {
                    Toast.makeText(getApplicationContext(), "No more Privioue Question", Toast.LENGTH_SHORT).show();
                }

            }

        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passing to super first lets the options and arrow images still get the touch. Every
        // event then also reaches onTouchEvent, even one a child consumed, so a swipe starting on
        // an option is still detected. When no child consumed it, super has already sent it to
        // onTouchEvent, so it is not sent twice.
        return super.dispatchTouchEvent(ev) && onTouchEvent(ev);
    }

    //swipe right for the previous question, swipe left for the next one
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are used: down records the start x, up the end x; move and other
        // actions are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                float deltaX = x2 - x1;

                // Example: down at x 400, up at x 200 gives deltaX -200; its absolute value 200
                // exceeds 150 and x2 is less than x1, so the next question loads.
                if (Math.abs(deltaX) > MIN_DISTANCE) {

                    // A rightward swipe goes back, mirroring the previous arrow, with the same
                    // lower bound of 1.
                    if (x2 > x1) {
                        if (questionNo > 1) {
                            questionNo--;
                            setNextQuestion(questionNo);
                        } else {
                            Toast.makeText(getApplicationContext(), "No more Privioue Question", Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        // A leftward swipe repeats the next arrow's logic, including the fresh row
                        // count.
                        dbHelper.open();
                        int count = dbHelper.returnTotalNoofQuestionText();
                        Log.e("Practice mode", "count : " + count);
                        dbHelper.close();
                        if (questionNo < count) {
                            questionNo++;
                            setNextQuestion(questionNo);
                        } else {
                            Toast.makeText(getApplicationContext(), "Out Of Question", Toast.LENGTH_SHORT).show();
                        }

                    }

                }
                break;
        }
        // The swipe is never reported as consumed; the base result is returned whatever happened
        // above.
        return super.onTouchEvent(event);
    }

    //    method to shuffle answer
    public void shuffleAnswer(String answer1, String answer2, String answer3, String answer4) {
        String[] answers;
        answers = new String[]{answer1, answer2, answer3, answer4};
        // Arrays.asList returns a list backed by the array, so shuffle reorders it in place;
        // toArray then copies the result into a new array.
        List<String> wordList = Arrays.asList(answers);
        Collections.shuffle(wordList);
        String[] myShuffledArray = wordList.toArray(new String[wordList.size()]);
        // The four labels stay in fixed order and only the option texts move; each label is one
        // letter plus ")" and a space, which is three chars.
        tvAns1.setText("क) " + myShuffledArray[0]);
        tvAns2.setText("ख) " + myShuffledArray[1]);
        tvAns3.setText("ग) " + myShuffledArray[2]);
        tvAns4.setText("घ) " + myShuffledArray[3]);

        // substring(3) drops that three-char label so the stored texts are bare option texts,
        // comparable with correctAnswer.
        optionTextA = tvAns1.getText().toString().substring(3);
        optionTextB = tvAns2.getText().toString().substring(3);
        optionTextC = tvAns3.getText().toString().substring(3);
        optionTextD = tvAns4.getText().toString().substring(3);

        Log.e("answers trimed", optionTextA + " " + optionTextB + " " + optionTextC + " " + optionTextD);

    }

    //method to return the id of correct answer
    public String returnId() {
        // Checks A to D in order and returns the first match, so if two options share the correct
        // text the first wins; no match returns null.
        String id = null;
        if (optionTextA.equals(correctAnswer)) {
            id = "1";

        } else if (optionTextB.equals(correctAnswer)) {
            id = "2";
        } else if (optionTextC.equals(correctAnswer)) {
            id = "3";
        } else if (optionTextD.equals(correctAnswer)) {
            id = "4";
        }

        return id;
    }

    //check ans first click to get textview Id and compare it with correct ans and
    // call another metohd.
    public void checkans(String ans, String tvname) {
        // A correct pick raises score and turns the picked view the correct colour; a tvname other
        // than "a" to "d" leaves a at -1, so score still rises but nothing is coloured.
        if (ans.equals(correctAnswer)) {
            score = score + 1;
            int a = -1;
            switch (tvname) {
                case "a":
                    a = 0;       //Set ans id to 0 if correct ans choosen

                    break;
                case "b":
                    a = 1;       //Set ans id to 1 if correct ans choosen
                    break;
                case "c":
                    a = 2;        //Set ans id to 2 if correct ans choosen
                    break;
                case "d":
                    a = 3;        //Set ans id to 3 if correct ans choosen
                    break;
            }
            switch (a) {
                case 0:
                    tvAns1.setTextColor(Color.parseColor("#458B00"));
                    break;
                case 1:
                    tvAns2.setTextColor(Color.parseColor("#458B00"));
                    break;
                case 2:
                    tvAns3.setTextColor(Color.parseColor("#458B00"));
                    break;
                case 3:
                    tvAns4.setTextColor(Color.parseColor("#458B00"));
                    break;
            }
        } else {
            // On a wrong pick the picked view gets the wrong colour and then the option matching
            // correctAnswer gets the correct colour, so both are visible.
            tvId = returnId();
            int a = -1;
            switch (tvname) {
                case "a":
                    a = 0;
                    break;
                case "b":
                    a = 1;
                    break;
                case "c":
                    a = 2;
                    break;
                case "d":
                    a = 3;
                    break;

            }

            switch (a) {
                case 0:
                    tvAns1.setTextColor(Color.parseColor("#cc0000"));
                    showRightAnswer(tvId);
                    break;
                case 1:
                    tvAns2.setTextColor(Color.parseColor("#cc0000"));
                    showRightAnswer(tvId);
                    break;
                case 2:
                    tvAns3.setTextColor(Color.parseColor("#cc0000"));
                    showRightAnswer(tvId);
                    break;
                case 3:
                    tvAns4.setTextColor(Color.parseColor("#cc0000"));
                    showRightAnswer(tvId);
                    break;
            }

        }
    }

    //Method to highlight the correct ans if user choose the wrong option
    private void showRightAnswer(String tvId) {
        // Any value other than "1" to "4" matches no case and changes no colour.
        switch (tvId) {
            case "1":
                tvAns1.setTextColor(Color.parseColor("#458B00"));
                break;
            case "2":
                tvAns2.setTextColor(Color.parseColor("#458B00"));
                break;
            case "3":
                tvAns3.setTextColor(Color.parseColor("#458B00"));
                break;
            case "4":
                tvAns4.setTextColor(Color.parseColor("#458B00"));
                break;
        }
    }

    //setListner for answer
    public void handleClickedAnswer() {


        // Each listener highlights its own option, resets the other three backgrounds and
        // reapplies padding, then takes the option text, detaches all four listeners and checks
        // the answer; detaching first means a second tap on any option does nothing until the next
        // question loads.
        tvAns1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvAns1.setBackgroundResource(R.drawable.back_black);
                tvAns2.setBackgroundResource(R.drawable.rounded_rectangle);
                tvAns3.setBackgroundResource(R.drawable.rounded_rectangle);
                tvAns4.setBackgroundResource(R.drawable.rounded_rectangle);
                // Setting a background resource can replace a view's padding with the drawable's
                // own, so padding is reapplied after every background change.
                setPadding();
                ans = tvAns1.getText().toString().substring(3);
                deactivateOnclick();
                checkans(ans, "a");


            }
        });

        //set listner for ans2
        tvAns2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvAns2.setBackgroundResource(R.drawable.back_black);
                tvAns1.setBackgroundResource(R.drawable.rounded_rectangle);
                tvAns3.setBackgroundResource(R.drawable.rounded_rectangle);
                tvAns4.setBackgroundResource(R.drawable.rounded_rectangle);
                ans = tvAns2.getText().toString().substring(3);
                setPadding();
                deactivateOnclick();
                checkans(ans, "b");


            }
        });

        //set listner for ans3
        tvAns3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvAns3.setBackgroundResource(R.drawable.back_black);
                tvAns2.setBackgroundResource(R.drawable.rounded_rectangle);
                tvAns1.setBackgroundResource(R.drawable.rounded_rectangle);
                tvAns4.setBackgroundResource(R.drawable.rounded_rectangle);
                ans = tvAns3.getText().toString().substring(3);
                setPadding();
                deactivateOnclick();
                checkans(ans, "c");
            }
        });

        //set listner for ans4
        tvAns4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvAns4.setBackgroundResource(R.drawable.back_black);
                tvAns2.setBackgroundResource(R.drawable.rounded_rectangle);
                tvAns3.setBackgroundResource(R.drawable.rounded_rectangle);
                tvAns1.setBackgroundResource(R.drawable.rounded_rectangle);

                ans = tvAns4.getText().toString().substring(3);
                setPadding();
                deactivateOnclick();
                checkans(ans, "d");


            }
        });

    }

    protected void setPadding() {
        // dp to pixels: at density 2.0, 10 dp becomes 20 px; the cast truncates, so density 1.5
        // gives 15 and 1.33 gives 13.
        float scaledensity = this.getResources().getDisplayMetrics().density;
        int paddingDp = 10;
        int paddingPixel = (int) (paddingDp * scaledensity);
        tvAns1.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        tvAns2.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        tvAns3.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        tvAns4.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

    }

    //deactivate oclick event of ans
    public void deactivateOnclick() {
        // The listeners come back only through handleClickedAnswer, which setNextQuestion calls
        // for each new question.
        tvAns1.setOnClickListener(null);
        tvAns2.setOnClickListener(null);
        tvAns3.setOnClickListener(null);
        tvAns4.setOnClickListener(null);
    }


    //method to set question and answers to view
    public void setNextQuestion(int questionNumber) {

        // The views still carry the previous question's colours and highlight, so all four
        // colours, backgrounds and padding are reset before new text goes in.
        Initialize();
        tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
        tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
        tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
        tvAns4.setTextColor(Color.parseColor("#3a9bf4"));
        tvAns2.setBackgroundResource(R.drawable.rounded_rectangle);
        tvAns3.setBackgroundResource(R.drawable.rounded_rectangle);
        tvAns1.setBackgroundResource(R.drawable.rounded_rectangle);
        tvAns4.setBackgroundResource(R.drawable.rounded_rectangle);
        setPadding();

        dbHelper.open();
        // Reads the questionNo field, not the parameter; every caller passes questionNo, so the
        // two agree. Index 0 is the question, 1 to 4 the options, 5 the correct answer text.
        String[] que_ans1 = dbHelper.return_Question_answer(questionNo);
        tvQuestion.setText(que_ans1[0]);
        correctAnswer = que_ans1[5];
        // Options are shuffled again on every load, so going back to a question can show its
        // options in a new order.
        shuffleAnswer(que_ans1[1], que_ans1[2], que_ans1[3], que_ans1[4]);
        dbHelper.close();
        optionTextA = tvAns1.getText().toString().substring(3);
        optionTextB = tvAns2.getText().toString().substring(3);
        optionTextC = tvAns3.getText().toString().substring(3);
        optionTextD = tvAns4.getText().toString().substring(3);

        Log.e("answers before trimed", optionTextA + " " + optionTextB + " " + optionTextC + " " + optionTextD);
        // Re-attaches the four option listeners that the last pick detached.
        handleClickedAnswer();


    }

    public void Initialize() {
        tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
        tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
        tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
        tvAns4.setTextColor(Color.parseColor("#3a9bf4"));
    }

    public boolean isNetworkAvailable(Context con) {
        // True only when an active network exists and reports itself connected.
        ConnectivityManager connectivity = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // check if the device has internet connection or not
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
