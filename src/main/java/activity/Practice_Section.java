/*
 * Lists six practice sections in a vertical RecyclerView and turns a single tap on a row into that
 * row's section key. callNextActivity then copies the matching questions from the main table into
 * the practice table, with each question's options shuffled, and opens McqDroidPracticeMode, which
 * reads that practice table.
 */
package activity;

import adapter.RecyclerViewAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.test.user.materialtest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Practice_Section extends Fragment {

    /**
     * These titles are what the list shows, via createList, in order A to F, so row n matches case
     * n of the tap switch.
     */
    String secA= "ऐन नियम";
    String secB= "प्रदुषण सम्बन्धि";
    String secC= "सवारी चालन सम्बन्धि";
    String secD= "सवारी दुर्घटना सम्बन्धि";
    String secE= "सवारीको यान्त्रिक र मेकानिक";
    String secF= "विविध";

    /**
     * These values, not the shown titles, are passed to callNextActivity and must equal column 10
     * of main-table rows exactly for those rows to be copied.
     */
    String dataSecA= "ऐन नियम";
    String dataSecB= "परदुसन सम्बनधि";
    String dataSecC= "सवारी चलाक सम्बन्धि";
    String dataSecD= "सवारी दुरघना सम्बन्धि";
    String dataSecE= "सवारीको यान्तिरक र मेकानिक";
    String dataSecF= "विविध";

   RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.section_list,container,false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String data [] = {secA, secB, secC, secD, secE, secF};
        int images [] ={R.drawable.pradhusan,R.drawable.pradhusan,R.drawable.home,R.drawable.durghatna,R.drawable.mechanical,R.drawable.home,R.drawable.mechanical};


        // onActivityCreated runs after onCreateView, so the list inflated there is already in the
        // activity's view tree and can be found through it.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.SettingList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        RecyclerViewAdapter adapter=new RecyclerViewAdapter(createList(4));
        recyclerView.setAdapter(adapter);

// Add intercepter
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Finds the row under the touch; only a tap on a row is consumed, and returning
                // false otherwise lets the RecyclerView scroll normally.
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    int position = recyclerView.getChildPosition(child);

                    // Position n selects the dataSec key of the same letter; any position past 5
                    // matches no case but the tap is still consumed.
                    switch (position) {
                        case 0:callNextActivity(dataSecA); break;
                        case 1:  callNextActivity(dataSecB);break;
                        case 2:callNextActivity(dataSecC); break;
                        case 3:  callNextActivity(dataSecD);break;
                        case 4:callNextActivity(dataSecE); break;
                        case 5:  callNextActivity(dataSecF);break;

                    }
                    return true;
                }

                return false;

            }
            @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) { }
        });


    }

    /**
     * Returns the six titles in the same order as the dataSec keys in the tap switch.
     */
    private List<String> createList(int size) {

        List<String> result = new ArrayList<>();

        result.add(secA);
        result.add(secB);
        result.add(secC);
        result.add(secD);
        result.add(secE);
        result.add(secF);

        return result;
    }
    /**
     * Copies each main-table row whose column 11 is "0" and column 10 equals section into the
     * practice table, then opens the practice screen.
     * Columns 6 to 9 flag the correct option with "1"; when none is flagged, correct_ans stays
     * null.
     */
    public void callNextActivity(String section) {

        DataBaseMultipleTest dbHelper = new DataBaseMultipleTest(getActivity().getApplicationContext());
        dbHelper.open();
        dbHelper.alterTable();
        int totalQuestion = dbHelper.returnTotalNoofQuestionMain();
        // Main-table questions are fetched by one-based number, 1 through the total count.
        for (int i = 1; i <= totalQuestion; i++) {
            String[] que_ans = dbHelper.return_Question_answer_Main(i);
            String correct_ans=null;
            if (que_ans[11].equals("0")&&que_ans[10].equals(section)) {
                if (que_ans[6].equals("1")) {
                    correct_ans = que_ans[1];
                } else if (que_ans[7].equals("1")) {
                    correct_ans = que_ans[2];
                } else if (que_ans[8].equals("1")) {
                    correct_ans = que_ans[3];
                } else if (que_ans[9].equals("1")) {
                    correct_ans = que_ans[4];
                }
                // The options are stored shuffled, while correct_ans keeps the answer as text, so
                // the practice screen can still find it by text after reshuffling again.
                String[]  answers = new String[]{que_ans[1],que_ans[2],que_ans[3],que_ans[4]};
                List<String> wordList = Arrays.asList(answers);
                Collections.shuffle(wordList);
                String[] myShuffledArraytest = wordList.toArray(new String[wordList.size()]);
                dbHelper.insertQuestions(que_ans[0], myShuffledArraytest[0], myShuffledArraytest[1], myShuffledArraytest[2], myShuffledArraytest[3], correct_ans);
            }
        }
        // The helper is closed before the practice screen starts and opens its own.
        dbHelper.close();
        Intent i = new Intent(getActivity().getApplicationContext(), McqDroidPracticeMode.class);
        startActivity(i);
    }

}
