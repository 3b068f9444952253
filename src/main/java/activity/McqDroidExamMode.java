/*
 * Runs one exam of twenty questions. It clears the stored answers, shows each question in an image
 * or text fragment chosen by a flag the exam table returns, and moves between questions with the
 * arrow images or horizontal swipes. The current question number is kept in countTotalQuestion and
 * copied into UpdateModelClass on every move, and a recreated activity reads it back from there.
 * On the last question a submit link appears, and confirming it scores the stored answers. Closing
 * the score dialog finishes the activity and starts a background task that copies twenty random
 * questions, with shuffled options, from the main table into the exam table.
 */
package activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.test.user.materialtest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import model.UpdateModelClass;

/**
 * Activity for the exam screen. Navigation, scoring and the refill of the exam table all key off
 * total_question_in_oneSet, and questions are numbered from 1 to that value.
 */
@TargetApi(13)
public class McqDroidExamMode extends AppCompatActivity {
    /**
     * countTotalQuestion holds the current question, 1..20, after onCreate.
     */
    int textQno = 0,clickedNext = 0;
    TextView qNodisp;
    int modeText = 0,imageQno = 0;
    DataBaseMultipleTest dbHelper ;
    /**
     * total_question_in_oneSet is the exam length. It bounds every reset loop, the scoring loop,
     * the last-question check and the number of questions BgTask draws. final_score is rebuilt by
     * the confirm dialog and read by the score dialog.
     */
    int final_score = 0,total_question_in_oneSet = 20, INTERVAL = 5;
    TextView showQno,submitScore;
    int imgQno = 0,j = 0;
    ImageView ivPrevious,ivNext;
    int total_question,countTotalQuestion;
    /**
     * Text summary of every question with its correct and chosen answer. It is filled when submit
     * is pressed and shown by showScoreDialogBox, so it must be built before that dialog opens.
     */
    String queAnsFinalAfterSumit;

    @Override
    @TargetApi(13)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_mode);

        //adView exam page
        AdView mAdView = (AdView) findViewById(R.id.adViewExam);
        // The ad is requested only when a connected network exists; otherwise its view is
        // collapsed so it takes no space.
        if(isNetworkAvailable(getApplicationContext()))
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        else {
            mAdView.setVisibility(View.GONE);
        }

        // Clears the shared back-press counter kept on MainActivity each time this screen is
        // created.
        MainActivity.backPressed = 0;
        dbHelper = new DataBaseMultipleTest(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(R.string.title_exam);
        getSupportActionBar().setElevation(2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Ticked answers are reset on a fresh start only; a recreation (rotation) keeps them.
        if (savedInstanceState == null)
        {
            dbHelper.open();
            //Reset user chose answer
            for(int i = 1 ;i <= total_question_in_oneSet ; i++ )
            {
                dbHelper.update_TickedAnsExam(i,"");
            }

            // The first fragment is added only on a fresh start; on recreation the fragment manager
            // restores the one already in the container.
            //get question no for condition
            countTotalQuestion = 1;
            // Stores question 1 before the fragment is created, so UpdateModelClass already holds
            // the number of the question being shown.
            UpdateModelClass.setQNo(countTotalQuestion);
            //check this question is image or text
            String[] test=dbHelper.return_Question_answer_Exam(countTotalQuestion);
            dbHelper.close();
            Log.d("AFTER EXAM", test[1] + test[2] + test[3] + test[4] + test[5]+" is image "+test[6]);
            // Index 6 of the exam row is the image flag, and "1" selects the image fragment. Any
            // other value, including an empty one, falls through to the text fragment.
            if(test[6].equals("1"))
            {
                Fragment_Image imgFragment = new Fragment_Image();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations( R.anim.fade_in,R.anim.fadeout,R.anim.fade_in,R.anim.fadeout);
                fragmentTransaction.replace(R.id.container, imgFragment);
                fragmentTransaction.commit();
            }
            else
            {
                Fragment_TextQuestion txtFragment = new Fragment_TextQuestion();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations( R.anim.fade_in,R.anim.fadeout,R.anim.fade_in,R.anim.fadeout);
                fragmentTransaction.replace(R.id.container, txtFragment);
                fragmentTransaction.commit();
            }

        }

        submitScore = (TextView)findViewById(R.id.textViewExamSubmit);
        ivNext = (ImageView)findViewById(R.id.imageViewExamForward);
        ivPrevious = (ImageView)findViewById(R.id.imageViewExamPrevoius);
        showQno = (TextView)findViewById(R.id.textViewShowQuestioNo);
        submitScore.setVisibility(View.GONE);
        // Default label for a fresh start. A recreation overwrites it just below with the restored
        // number.
        showQno.setText(" 1 / " + total_question_in_oneSet);
        // A recreation goes on at the question that the restored fragment shows.
        if (savedInstanceState != null)
        {
            countTotalQuestion = UpdateModelClass.getQno();
            showQno.setText(countTotalQuestion + " / " + total_question_in_oneSet);
            // Restoring on the last question must bring back the submit link, because its
            // visibility and listener are set in code rather than saved with the view.
            if(countTotalQuestion == total_question_in_oneSet)
            {
                showSubmitButton();
                showQno.setVisibility(View.GONE);
            }
        }
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous();
            }
        });
    }

    /**
     * Moves forward one question and does nothing at the last one. The counter is raised first, so
     * the label, the submit check and the row read all see the new number. Fragments enter with a
     * fade here, while previous uses a left-to-right slide.
     */
    public void next()
    {
        if(countTotalQuestion < total_question_in_oneSet)
        {
            countTotalQuestion++;
            showQno.setText(countTotalQuestion + " / " + total_question_in_oneSet);
            // Reaching the last question shows submit and hides the counter label. previous()
            // makes the label visible again.
            if(countTotalQuestion == total_question_in_oneSet)
            {
                showSubmitButton();
                showQno.setVisibility(View.GONE);
            }
            else
            {
                submitScore.setVisibility(View.GONE);
            }
            UpdateModelClass.setQNo(countTotalQuestion);
            dbHelper.open();
            //get question no
            countTotalQuestion = UpdateModelClass.getQno();
            String[] test=dbHelper.return_Question_answer_Exam(countTotalQuestion);
            Log.d("AFTER EXAM", test[1] + test[2] + test[3] + test[4] + test[5]+" is image "+test[6]);
            if(test[6].equals("1"))
            {
                Fragment_Image imgFragment = new Fragment_Image();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations( R.anim.fade_in,R.anim.fadeout,R.anim.fade_in,R.anim.fadeout);
                fragmentTransaction.replace(R.id.container, imgFragment);
                fragmentTransaction.commit();
            }
            else
            {
                Fragment_TextQuestion txtFragment = new Fragment_TextQuestion();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations( R.anim.fade_in,R.anim.fadeout,R.anim.fade_in,R.anim.fadeout);
                fragmentTransaction.replace(R.id.container, txtFragment);
                fragmentTransaction.commit();
            }
            // The helper is opened and closed inside this branch only, so a call at the last
            // question touches no database.
            dbHelper.close();
        }
    }

    /**
     * Moves back one question and stops at question 1. Because the new position is below the last
     * one, it always hides submit and restores the label that next() may have hidden.
     */
    public void previous()
    {
        if(countTotalQuestion > 1)
        {
            countTotalQuestion--;
            showQno.setVisibility(View.VISIBLE);
            showQno.setText(countTotalQuestion + " / " + total_question_in_oneSet);
            submitScore.setVisibility(View.GONE);
            UpdateModelClass.setQNo(countTotalQuestion);
            dbHelper.open();
            //get question no
            countTotalQuestion = UpdateModelClass.getQno();
            String[] test = dbHelper.return_Question_answer_Exam(countTotalQuestion);
            if (test[6].equals("1")) {
                Fragment_Image imgFragment = new Fragment_Image();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.left_to_right_entry, R.anim.left_to_right_exit, R.anim.left_to_right_entry, R.anim.left_to_right_exit);
                fragmentTransaction.replace(R.id.container, imgFragment);
                fragmentTransaction.commit();
            } else {
                Fragment_TextQuestion txtFragment = new Fragment_TextQuestion();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.left_to_right_entry, R.anim.left_to_right_exit, R.anim.left_to_right_entry, R.anim.left_to_right_exit);
                fragmentTransaction.replace(R.id.container, txtFragment);
                fragmentTransaction.commit();
            }

            dbHelper.close();
        }

    }

    /**
     * Runs the activity's swipe detection on every touch, even when a child view has already
     * consumed the event. When none did, super has already run it, so it runs once a touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev) && onTouchEvent(ev);
    }

    /**
     * x1 is set on ACTION_DOWN and kept until the matching ACTION_UP, where x2 is read.
     * MIN_DISTANCE is in the same pixel units as getX.
     */
    private float x1, x2;        //detect from touch
    static final int MIN_DISTANCE = 150;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // when user first touches the screen we get x coordinate
            case MotionEvent.ACTION_DOWN: {
                x1 = event.getX();

                break;
            }
            case MotionEvent.ACTION_UP: {
                x2 = event.getX();
                float deltaX = x2 - x1;

                // Only a horizontal travel of more than 150 counts as a swipe. For example, down
                // at 400 and up at 200 gives deltaX -200, which passes and calls next(). Down at
                // 100 and up at 200 gives 100, which is ignored.
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // Left to right swipe goes back, right to left goes forward
                    if (x2 > x1) {
                        previous();

                    } else {
                        next();
                    }

                }
                break;
            }
        }
        // The swipe handling does not consume the event, so the framework's normal touch handling
        // still runs.
        return super.onTouchEvent(event);
    }

    /**
     * Called each time the last question is reached. Setting the listener again just replaces the
     * previous one, which opens the same dialog.
     */
    public void showSubmitButton()
    {
        submitScore.setVisibility(View.VISIBLE);
        submitScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialogBox();
            }
        });
    }

    public void showConfirmDialogBox()
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The confirm dialog can be left only through its buttons, since touches outside it are
        // ignored.
        final Dialog submit = new Dialog(McqDroidExamMode.this);
        submit.setContentView(R.layout.dialog_confirm);
        Button tvCancle = (Button) submit.findViewById(R.id.textViewCancle);
        Button tvSubmit = (Button) submit.findViewById(R.id.textViewSubmit);
        // The answer summary and the score are rebuilt from empty each time the confirm dialog opens.
        queAnsFinalAfterSumit = "";
        final_score = 0;
        submit.setTitle("Submit Test?");
        submit.setCanceledOnTouchOutside(false);
        submit.show();
        // The width is applied after show() and set to six sevenths of the screen width. For
        // example, 1080 pixels gives 1080 * 6 / 7 = 925, using integer division.
        submit.getWindow().setLayout( width*6 / 7,WindowManager.LayoutParams.WRAP_CONTENT);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] answer;
                dbHelper.open();
                for(int i=1;i<=total_question_in_oneSet;i++)
                {
                    // answer[0] is the correct answer text, answer[1] is the ticked answer and
                    // answer[2] is the question text placed in the summary. Scoring is exact
                    // string equality of the first two.
                    answer =dbHelper.ret_ticked_right_ansExam(i);
                    Log.e("test", i + "  answer1  " + answer[0] + " ani ans2 " + answer[1]);
                    queAnsFinalAfterSumit += "\n "+i+"  "+answer[2]+"\n सही उत्तर :"+answer[0]+"\n तपाईंको उत्तर : " +answer[1]+"\n\n";
                    if(answer[0].equals(answer[1]))
                    {
                        final_score++;
                    }
                }
                dbHelper.close();
                // The score dialog is opened before this one is dismissed, so it reads the freshly
                // built summary and score.
                showScoreDialogBox();
                submit.dismiss();
            }
        });
    }

    protected void showScoreDialogBox()
    {
        //show score dialog
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        final Dialog show_score = new Dialog(McqDroidExamMode.this);
        show_score.setContentView(R.layout.dialog_score);
        Button score = (Button) show_score.findViewById(R.id.buttonScore);
        Button share = (Button) show_score.findViewById(R.id.buttonShare);
        Button dismiss = (Button) show_score.findViewById(R.id.buttondismiss);
        TextView questionAns = (TextView)show_score.findViewById(R.id.scoreQuestionAns);
        show_score.setTitle("Your Score : ");
        show_score.setCanceledOnTouchOutside(false);
        show_score.show();
        show_score.getWindow().setLayout( width*6 / 7,WindowManager.LayoutParams.WRAP_CONTENT);
        // With cancel disabled, the back key cannot close the score dialog. Only share or dismiss
        // leaves it.
        show_score.setCancelable(false);

        //set ans
        questionAns.setText(queAnsFinalAfterSumit);

        score.setText(final_score + "");
        //share from here

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //reset choose answer
                dbHelper.open();
                // Sharing clears every ticked answer before the share chooser opens. The score
                // sent is the final_score already computed.
                for (int i = 1; i <= total_question_in_oneSet; i++) {
                    dbHelper.update_TickedAnsExam(i, "");
                }
                dbHelper.close();

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Score " + final_score);
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(shareIntent, "Share..."));
                show_score.dismiss();
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity, then starts BgTask. The task builds its own helper from
                // the application context, so it does not rely on this activity's dbHelper.
                onBackPressed();
                new BgTask().execute();
                show_score.dismiss();

            }
        });
    }

    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Returns true only when an active network exists and reports itself connected. If no
        // active network exists, the && stops before isConnected is called.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Refills the exam table off the main thread with total_question_in_oneSet random questions
     * from the main table. Each question's four options are shuffled and its correct answer is
     * stored as text.
     */
    private class BgTask extends AsyncTask<String,Void,String>
    {

        @Override
        protected String doInBackground(String... params) {

            DataBaseMultipleTest db = new DataBaseMultipleTest(getApplicationContext());
            //open
            db.open();
            //alter quesExam Table
            db.alterTableExam();
            // check Table isEmpty or not
            boolean b = db.isMainTableEmpty();
            if(!b)
            {

                int intarr[] = mainShow();
                String[] test,myShuffledArraytest;
                for (int i = 0; i < total_question_in_oneSet; i++) {
                    test = db.return_Question_answer_Main(intarr[i]);
                    String correct_ans = null;
                    // Flags at indexes 6 to 9 mark which of options 1 to 4 is correct, and the
                    // first "1" wins. If no flag is "1", the correct answer stays null.
                    if (test[6].equals("1")) {
                        correct_ans = test[1];
                    } else if (test[7].equals("1")) {
                        correct_ans = test[2];

                    } else if (test[8].equals("1")) {
                        correct_ans = test[3];

                    } else if (test[9].equals("1")) {
                        correct_ans = test[4];
                    }

                    String sAr[] = new String[4];
                    sAr[0] = test[1];
                    sAr[1] = test[2];
                    sAr[2] = test[3];
                    sAr[3] = test[4];
                    // Arrays.asList is backed by sAr, so the shuffle reorders the four options in
                    // place. Because the correct answer is kept as text rather than as a position,
                    // the shuffle does not change which option scores.
                    List<String> wordList = Arrays.asList(sAr);
                    Collections.shuffle(wordList);
                    myShuffledArraytest = wordList.toArray(new String[wordList.size()]);
                    // The row keeps test[0] as the question, the four options in their shuffled
                    // order, the correct answer text and test[11] from the main row.
                    db.insertQuestionsExam(test[0], myShuffledArraytest[0], myShuffledArraytest[1], myShuffledArraytest[2], myShuffledArraytest[3], correct_ans, test[11]);
                    Log.d("EXAM_Questions", i + " " + intarr[i] + " " + test[0]);
                }

                //reset chosen answer
                for(int i = 1 ;i <= total_question_in_oneSet ; i++ )
                {
                    db.update_TickedAnsExam(i,"");
                }
            }
            else
            {
                Log.e("MainTable","not updated");
            }
            db.close();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        /**
         * Picks total_question_in_oneSet distinct question numbers between 1 and the main table's
         * row count, inclusive. They are returned as an int array in the order they were drawn,
         * and doInBackground reads each number as a main-table row.
         */
        public int[] mainShow()
        {
            int max,min=1;
            //again update total_question
            DataBaseMultipleTest db = new DataBaseMultipleTest(getApplicationContext());
            //open
            db.open();
            max = db.returnTotalNoofQuestionMain();
            db.close();
            // The range must hold at least total_question_in_oneSet numbers, meaning max of 20 or
            // more, for the distinct draw to finish.
            ArrayList<Integer> list = getRandomNonRepeatingIntegers(total_question_in_oneSet, min, max);
             for (int i = 0; i < list.size(); ++i) {
                System.out.println(list.get(i));
             }

            int result[] = new int[total_question_in_oneSet];
            int j = 0;

            for (Integer data: list) {
                result[j] = data;
                j++;
            }
            return result;

        }


        /**
         * Returns a value in [min, max] inclusive. For example, min 1 and max 50 gives
         * nextInt(50), which is 0 to 49, and adding 1 gives 1 to 50. A new Random is created on
         * every call.
         */
        public int getRandomInt(int min, int max) {
            Random random = new Random();
            return random.nextInt((max - min) + 1) + min;
        }

        /**
         * Draws values repeatedly and keeps only those not already in the list, so the result has
         * size distinct values. Each duplicate check is a linear scan of the list.
         */
        public ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
            ArrayList<Integer> numbers = new ArrayList<Integer>();

            while (numbers.size() < size) {
                int random = getRandomInt(min, max);

                if (!numbers.contains(random)) {
                    numbers.add(random);
                }
            }

            return numbers;
        }

    }


    /**
     * Runs the default back handling and then finish(). The dismiss button in the score dialog
     * also closes the screen through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
