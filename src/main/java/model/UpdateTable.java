/*
 * Loads the bundled JSON question bank into the main table, then builds a 20-question exam from
 * it. updateExamTable reads main rows by ids 1 to 20 in the random order mainShow gives. It
 * shuffles each row's four options and stores them, with the correct answer text, in the exam
 * table. Each method opens and closes its own database helper.
 */
package model;

import activity.DataBaseMultipleTest;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class UpdateTable {

  /**
   * The question bank that ships in the assets: a JSON list of rows, each the 12 strings that
   * insertQuestionsIntoMain takes, in its order.
   */
  static final String QUESTION_BANK = "questions.json";

  /**
   * Recreates the main table and fills it with every row of the question bank, so ids run from 1.
   * Returns the number of rows read.
   */
  public static int loadQuestionBank(Context con) throws IOException, JSONException {
      JSONArray rows;
      try (Scanner scanner = new Scanner(con.getAssets().open(QUESTION_BANK), "UTF-8")) {
          // The \\A delimiter matches only at the start of input, so next() returns the whole file
          // as one token.
          rows = new JSONArray(scanner.useDelimiter("\\A").next());
      }
      DataBaseMultipleTest dbHelper = new DataBaseMultipleTest(con);
      dbHelper.open();
      dbHelper.alterTableMain();
      for (int i = 0; i < rows.length(); i++) {
          JSONArray row = rows.getJSONArray(i);
          String[] qans = new String[row.length()];
          for (int j = 0; j < qans.length; j++) {
              qans[j] = row.getString(j);
          }
          dbHelper.insertQuestionsIntoMain(qans);
      }
      dbHelper.close();
      return rows.length();
  }

  public static void updateExamTable(Context con) {
      DataBaseMultipleTest dbHelper = new DataBaseMultipleTest(con);
      dbHelper.open();
      dbHelper.alterTableExam();
      int[] intarr = mainShow(); // question ids 1..20 in random order
      for (int i = 0; i < 20; i++) {
          String[] test = dbHelper.return_Question_answer_Main(intarr[i]);
          String correct_ans = null;
          // Columns 6 to 9 are flags for options 1 to 4; for example, test[8] equal to "1" makes
          // test[3] the answer. If none of them is "1", correct_ans stays null.
          if (test[6].equals("1")) {
              correct_ans = test[1];
          } else if (test[7].equals("1")) {
              correct_ans = test[2];
          } else if (test[8].equals("1")) {
              correct_ans = test[3];
          } else if (test[9].equals("1")) {
              correct_ans = test[4];
          }

          String[] sAr = {test[1], test[2], test[3], test[4]};
          List<String> wordList = Arrays.asList(sAr);
          // Arrays.asList is backed by sAr, so this shuffles the options in place; the answer is
          // kept as text, so it stays right after the reordering.
          Collections.shuffle(wordList);
          String[] myShuffledArraytest = wordList.toArray(new String[wordList.size()]);

          dbHelper.insertQuestionsExam(test[0], myShuffledArraytest[0],myShuffledArraytest[1],myShuffledArraytest[2],
                  myShuffledArraytest[3],correct_ans,test[11]);
          Log.d("EXAM_Questions",i + " " + intarr[i] + " " + test[0]);
      }
      dbHelper.close();
  }



    /**
     * Returns 1 to 20 in random order: each pass removes a random remaining element, so index 4 of
     * the full list takes 5 and leaves 19.
     */
    public static int[] mainShow() {
        int size = 20;
        List<Integer> l = new ArrayList<Integer>(size);

        for (int i = 1; i <= size; i++) {
            l.add(i);
        }
        int i = 0;
        int s[] = new int[size];
        Random rand = new Random();
        while (l.size() > 0) {
            int index = rand.nextInt(l.size());
            s[i] = l.remove(index);
            System.out.println(i + " Selected: " + s[i]);
            i++;
        }
        return s;

    }
}
