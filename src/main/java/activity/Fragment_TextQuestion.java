/*
 * Shows one multiple-choice exam question in a fragment and records which option the user ticks.
 * When the activity is created, it reads the current question number from UpdateModelClass. It
 * then loads the question, four options and correct answer from DataBaseMultipleTest, restores the
 * highlight for any answer already stored for that number, and wires click listeners that store a
 * new choice and move the highlight. Options are compared and stored with their three-character
 * label prefix removed, so the highlight depends on option texts matching the stored text exactly.
 */
package activity;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.test.user.materialtest.R;

import model.UpdateModelClass;

public class Fragment_TextQuestion extends Fragment {
	public Fragment_TextQuestion() { // Empty constructor is required for fragment subclasses

	}
	TextView tvQuestion, tvAns1,tvAns2,tvAns3,tvAns4;
	/**
	 * Option texts with the label prefix stripped, refreshed each time options are shown and read
	 * by returnId.
	 */
	String a,b,c,d;
	TableRow tblRow;
	DataBaseMultipleTest dbHelper;
	static String tvId;int qNo;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_text_question, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dbHelper = new DataBaseMultipleTest(getActivity().getApplicationContext());
		// The views are looked up in this fragment's own view: while the replaced question animates
		// away, the activity still holds its views under the same ids.
		tvQuestion = (TextView) getView().findViewById(R.id.textViewMcqExamQuestion);
		tvAns1 = (TextView) getView().findViewById(R.id.textViewMcqExamAnsA);
		tvAns2 = (TextView) getView().findViewById(R.id.textViewMcqExamAnsB);
		tvAns3 = (TextView) getView().findViewById(R.id.textViewMcqExamAnsC);
		tvAns4 = (TextView) getView().findViewById(R.id.textViewMcqExamAnsD);
		qNo= UpdateModelClass.getQno();
		Initialize();
		questionNo=UpdateModelClass.getQno();
		// The row must be loaded before the stripped texts are taken below and before
		// checkIfClicked compares against them; otherwise both would see whatever text the layout
		// held.
		setNextQuestion(questionNo);
		a= tvAns1.getText().toString().substring(3);
		b= tvAns2.getText().toString().substring(3);
		c= tvAns3.getText().toString().substring(3);
		d= tvAns4.getText().toString().substring(3);
		checkIfClicked();
		handleClickedAnswer();
	}

	/**
	 * Restores the highlight for a previously ticked answer by comparing the stored text with each
	 * option's stripped text in order A to D, so if two options share a text, the first one wins.
	 */
	private void checkIfClicked() { dbHelper.open();

		String checkedAns=dbHelper.returnTickedAnsExam(questionNo);
		dbHelper.close();

	String answerA= tvAns1.getText().toString().substring(3);
	String answerB= tvAns2.getText().toString().substring(3);
	String answerC= tvAns3.getText().toString().substring(3);
	String answerD= tvAns4.getText().toString().substring(3);

		// An empty stored answer means nothing was ticked for this question, so all four options
		// get the plain blue text; a stored text matching no option leaves the colours unchanged.
		if(checkedAns.equals(""))
		{
			tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
			tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
			tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
			tvAns4.setTextColor(Color.parseColor("#3a9bf4"));
		}
	 else if(checkedAns.equals(answerA)){
			tvAns1.setBackgroundResource(R.drawable.back_black);
			tvAns1.setTextColor(Color.parseColor("#454545"));
			tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
			tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
			tvAns4.setTextColor(Color.parseColor("#3a9bf4"));
		}
	  else if(checkedAns.equals(answerB)){
			tvAns2.setBackgroundResource(R.drawable.back_black);
			tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
			tvAns2.setTextColor(Color.parseColor("#454545"));
			tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
			tvAns4.setTextColor(Color.parseColor("#3a9bf4"));
	  }
	   else if(checkedAns.equals(answerC)){
		tvAns3.setBackgroundResource(R.drawable.back_black);
		tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns3.setTextColor(Color.parseColor("#454545"));
		tvAns4.setTextColor(Color.parseColor("#3a9bf4"));
	}
	    else if(checkedAns.equals(answerD)){
		tvAns4.setBackgroundResource(R.drawable.back_black);
		tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns4.setTextColor(Color.parseColor("#454545"));
	}
      // Setting a background drawable can replace a view's padding with the drawable's own, so the
      // fixed padding is re-applied afterwards.
      setPadding();
	}

	String ans="";
	/**
	 * Only a starting value; setNextQuestion overwrites it with the correct answer read from the
	 * database.
	 */
	String correctAnswer="  Nepal";
	int questionNo = 1,score = 0;

	public void showAnswers(String option1,String option2,String option3,String option4)
	{
		tvAns1.setText("क) " + option1);
		tvAns2.setText("ख) " + option2);
		tvAns3.setText("ग) " + option3);
		tvAns4.setText("घ) " + option4);
		a= tvAns1.getText().toString().substring(3);
		b= tvAns2.getText().toString().substring(3);
		c= tvAns3.getText().toString().substring(3);
		d= tvAns4.getText().toString().substring(3);

	}

	/**
	 * Returns "1" to "4" for the first option whose stripped text equals correctAnswer, or null if
	 * none does; for example, with correctAnswer "Nepal" and b = "Nepal", it returns "2".
	 */
	public String returnId() {
		String id=null;
		if (a.equals(correctAnswer)) {
			id = "1";
		} else if (b.equals(correctAnswer)){
			id = "2";
		}
		else if (c.equals(correctAnswer)){
			id = "3";
		}
		else if (d.equals(correctAnswer)){
			id = "4";
		}
		return id;
	}
	String pos_rtAns_aftslide;


	/**
	 * setOnClickListener replaces any earlier listener, so calling this again from setNextQuestion
	 * and onActivityCreated still leaves one listener per option.
	 */
	public void handleClickedAnswer()
	{

		tvAns1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops the three-character label such as "क) ", so "क) Nepal" is stored as
				// "Nepal", the same form checkIfClicked compares against.
				ans = tvAns1.getText().toString().substring(3);
				dbHelper.open();
				dbHelper.update_TickedAnsExam(questionNo,ans);
				dbHelper.close();
				// Clears the previous highlight first, so only the clicked option stays marked.
				resetColor();
				tvAns1.setBackgroundResource(R.drawable.back_black);
				tvAns1.setTextColor(Color.parseColor("#000000"));
				setPadding();
			}
		});
		tvAns2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ans = tvAns2.getText().toString().substring(3);
				dbHelper.open();
				dbHelper.update_TickedAnsExam(questionNo,ans);
				dbHelper.close();
				resetColor();
				tvAns2.setBackgroundResource(R.drawable.back_black);
				tvAns2.setTextColor(Color.parseColor("#000000"));
				setPadding();
			}
		});
		tvAns3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ans = tvAns3.getText().toString().substring(3);
				dbHelper.open();
				dbHelper.update_TickedAnsExam(questionNo,ans);
				dbHelper.close();
				resetColor();
				tvAns3.setBackgroundResource(R.drawable.back_black);
				tvAns3.setTextColor(Color.parseColor("#000000"));
				setPadding();
			}
		});
		tvAns4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ans = tvAns4.getText().toString().substring(3);
				dbHelper.open();
				dbHelper.update_TickedAnsExam(questionNo,ans);
				dbHelper.close();
				resetColor();
				tvAns4.setBackgroundResource(R.drawable.back_black);
				tvAns4.setTextColor(Color.parseColor("#000000"));
				setPadding();
			}
		});

	}

	/**
	 * Undoes any highlight by restoring the blue text and the my_rect background on all four
	 * options.
	 */
	public void resetColor()
	{
		tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns4.setTextColor(Color.parseColor("#3a9bf4"));

		tvAns1.setBackgroundResource(R.drawable.my_rect);
		tvAns2.setBackgroundResource(R.drawable.my_rect);
		tvAns3.setBackgroundResource(R.drawable.my_rect);
		tvAns4.setBackgroundResource(R.drawable.my_rect);

	}



	/**
	 * The database row is fetched by the questionNo field, while number only labels the question
	 * text.
	 */
	public void setNextQuestion(int number) {
		Initialize();
		tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns4.setTextColor(Color.parseColor("#3a9bf4"));

		dbHelper.open();
		// The returned array holds the question at index 0, the options at 1 to 4 and the correct
		// answer at 5.
		String [] que_ans=dbHelper.return_Question_answer_Exam(questionNo);		tvQuestion.setText(number + ")"+" "+que_ans[0]);
		correctAnswer=que_ans[5];
		showAnswers(que_ans[1],que_ans[2],que_ans[3],que_ans[4]);
		dbHelper.close();
		a= tvAns1.getText().toString().substring(3);
		b= tvAns2.getText().toString().substring(3);
		c= tvAns3.getText().toString().substring(3);
		d= tvAns4.getText().toString().substring(3);
		handleClickedAnswer();

	}
	/**
	 * Converts 10dp to pixels with truncation; at density 2.625, this gives (int) 26.25 = 26
	 * pixels on every side.
	 */
	protected void setPadding() {
		int paddingDp = 10;
		float density = this.getResources().getDisplayMetrics().density;
		int paddingPixel = (int)(paddingDp * density);
		tvAns1.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
		tvAns2.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
		tvAns3.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
		tvAns4.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
	}
	/**
	 * Resets only the text colours, leaving the backgrounds untouched, unlike resetColor.
	 */
	public void Initialize()
	{
		tvAns1.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns2.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns3.setTextColor(Color.parseColor("#3a9bf4"));
		tvAns4.setTextColor(Color.parseColor("#3a9bf4"));
	}
}
