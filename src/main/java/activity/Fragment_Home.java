/*
 * Builds the home screen with three entry points (exam, practice and image modes), styles their
 * labels and loads a banner ad once the host activity exists. Before wiring the buttons it asks
 * DataBaseMultipleTest once whether the main question table is empty and keeps the answer in
 * checkTable. Each click handler reads that flag and either navigates or shows an error dialog.
 * The image path first copies flagged questions from the main table into the image table, guarded
 * by a shared-preference flag, and then launches the image activity.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.test.user.materialtest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.ShowDialog;

import org.json.JSONArray;

public class Fragment_Home extends Fragment {
	TextView more;
	ImageView notice;
	TextView practice_mode;
	TextView exam_mode;
	TextView image_mode;
	FrameLayout frl;
	ImageView menu_list;
	ImageView menu_cross;
	ArrayList<String> question;
	JSONArray data = null;
	public static int GENERAL_TRACKER = 0;
	/**
	 * Set only in onActivityCreated: true means the main table had no rows, and every mode button
	 * then shows the update dialog instead of navigating. It is not re-read on click, so data
	 * added later counts only after the view is created again.
	 */
	boolean checkTable;
	private static final String TAG = "MyApp";
	Context con = getActivity();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found through the activity, which relies on this fragment's inflated layout
		// already being part of the activity's view hierarchy when onActivityCreated runs.
		exam_mode = (TextView) getActivity().findViewById(
				R.id.imageViewExamMode);
		practice_mode = (TextView) getActivity().findViewById(
				R.id.imageViewpracticeMode);
		image_mode = (TextView) getActivity().findViewById(
				R.id.imageViewImagemode);
		DataBaseMultipleTest dataBaseMultipleTest = new DataBaseMultipleTest(
				getActivity().getApplicationContext());

		Spannable exam_m = new SpannableString("परीक्षा मोड");
		// Span indices count UTF-16 chars, so 0 to 11 covers this eleven-char label whole; a
		// relative size of 2 doubles the text size.
		exam_m.setSpan(new RelativeSizeSpan(2), 0, 11, 0);
		exam_m.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 11, 0);
		Spannable practice_m = new SpannableString("अभ्यास मोड ");
		practice_m.setSpan(new RelativeSizeSpan(2), 0, 11, 0);
		practice_m.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 11, 0);
		Spannable image_m = new SpannableString("चित्र मोड ");
		// This label is ten chars including its trailing space, so ending the spans at 9 styles
		// everything but that space.
		image_m.setSpan(new RelativeSizeSpan(2), 0, 9, 0);
		image_m.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 9, 0);
		AdView mAdView = (AdView) getActivity().findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		/**
		 * we check main table is empty or not. if empty, checkTable is true
		 * else, its false. If checkTable is true, then use showDialog and alert
		 * user to update DB.
		 **/
		dataBaseMultipleTest.open();
		// The helper is opened only around this one query and closed before the listeners are set,
		// so each later path opens its own helper.
		checkTable = dataBaseMultipleTest.isMainTableEmpty();
		dataBaseMultipleTest.close();
		exam_mode.setText(exam_m);
		practice_mode.setText(practice_m);
		image_mode.setText(image_m);

		exam_mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag captured at creation decides: false starts the exam activity, true
				// shows the error dialog.
				if (!(checkTable)) {
					Intent i = new Intent(getActivity()
							.getApplicationContext(), McqDroidExamMode.class);
					startActivity(i);
				} else
					ShowDialog.showDefaultDialogAboutUs(getActivity(),
							R.string.error, "No Data..Please Update Data");

			}
		});
		practice_mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(checkTable)) {

					// Replaces whatever sits in container_body with a new Practice_Section and
					// then blanks the action bar title; the cast assumes the host activity is
					// MainActivity.
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(R.id.container_body,
							new Practice_Section());
					fragmentTransaction.commit();
					((MainActivity) getActivity()).getSupportActionBar()
							.setTitle("");
					
				} else

					ShowDialog.showDefaultDialogAboutUs(getActivity(),
							R.string.error, "No Data..Please Update Data");

			}
		});

		image_mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(checkTable)) {
					fillImageTable();
				} else
					ShowDialog.showDefaultDialogAboutUs(getActivity(),
							R.string.error, "No Data..Please Update Data");
			}
		});
	}

	/**
	 * Fills the image table from the main table on the first successful run, then always starts
	 * the image-mode activity, even when the copy was skipped or the main table was empty.
	 */
	private void fillImageTable() {
		DataBaseMultipleTest dbHelper = new DataBaseMultipleTest(getActivity()
				.getApplicationContext());
		dbHelper.open();
		SharedPreferences imageTable = PreferenceManager
				.getDefaultSharedPreferences(getActivity()
						.getApplicationContext());
		// An absent key reads as true, so the very first call attempts the copy.
		boolean isFirstRun = imageTable.getBoolean("FIRSTTABLE", true);
		if (isFirstRun) {
			boolean isEmpty = dbHelper.isMainTableEmpty();

			// insert to image table.
			if (!(isEmpty)) {
				dbHelper.alterTableImage();
				int totalQuestions = dbHelper.returnTotalNoofQuestionMain();
				// Reads each question id from 1 up to the main table's total count.
				for (int i = 1; i <= totalQuestions; i++) {
					String[] test = dbHelper.return_Question_answer_Main(i);
					// Only rows with field 11 equal to "1" are copied; fields 6 to 9 flag which of
					// options 1 to 4 is correct, and correct_ans stays null if none is flagged.
					if (test[11].equals("1")) {
						String correct_ans = null;
						if (test[6].equals("1")){
							correct_ans = test[1];
						}
						else if (test[7].equals("1")){
							correct_ans = test[2];
						}
						else if (test[8].equals("1")){
							correct_ans = test[3];
						}
						else if (test[9].equals("1")){
							correct_ans = test[4];
						}
						
						// Arrays.asList wraps sAr, so the shuffle reorders sAr itself, and toArray
						// then copies into a new array. The answer is kept by text, not by
						// position: options [a,b,c,d] with field 7 set give correct_ans b, and a
						// shuffle to [c,b,d,a] still stores b.
						String[] sAr = {test[1],test[2],test[3],test[4]};
						List<String> wordList = Arrays.asList(sAr);
						Collections.shuffle(wordList);
						String[] myShuffledArraytest = wordList.toArray(new String[wordList.size()]);
						
						dbHelper.insertQuestionsImage(test[0], myShuffledArraytest[0], myShuffledArraytest[1],
								 myShuffledArraytest[2],  myShuffledArraytest[3], correct_ans);
					}
				}
				// Clearing the flag makes later clicks skip the copy and go straight to the
				// launch.
				SharedPreferences.Editor editor = imageTable.edit();
				editor.putBoolean("FIRSTTABLE", false);
				editor.commit();
				
			} else {
				// An empty main table leaves the flag true, so the next click tries the copy
				// again.
				SharedPreferences.Editor editor = imageTable.edit();
				editor.putBoolean("FIRSTTABLE", true);
				editor.commit();
			}
		}
		Log.e("first table", "is first run false");

		dbHelper.close();
		Intent i = new Intent(getActivity().getApplicationContext(),
				McqDroidImageMode.class);
		startActivity(i);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
