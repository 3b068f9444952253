/*
 * Shows one exam question whose four options are images, and records the user's pick. On activity
 * creation it takes the current question number from UpdateModelClass, reads that row from the
 * exam table, maps the four option names to drawable resources and displays them. It then restores
 * the highlight of any answer already stored. Each image's handler highlights that image, clears
 * the other three and writes the chosen option name back as the ticked answer, opening and closing
 * the helper around every access, so restoring matches by name rather than by position.
 */
package activity;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.user.materialtest.R;

import model.UpdateModelClass;

public class Fragment_Image extends Fragment {
	TextView question;

	ImageView imgA;

	ImageView imgB;

	ImageView imgC;

	ImageView imgD;

	ImageView next;

	ImageView previous;

	int imgIda;
	int imgIdb;
	int imgIdc;
	int imgIdd;

	Bitmap bitmapA;
	Bitmap bitmapB;
	Bitmap bitmapC;
	Bitmap bitmapD;

	Bitmap clicked;
	Bitmap rightans;

	// submit button

	TextView submit;

	int questionNo;
	int imgQno;

	DataBaseMultipleTest dbHelper;
	/**
	 * Row layout as used here: index 0 is the question text, 1 to 4 are the drawable names of
	 * options A to D, and 5 is the right answer; the array is replaced by the one the query
	 * returns.
	 */
	String[] qAns = new String[6];

	int checkedAns;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_image_question,
				container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		question = (TextView) getView().findViewById(
				R.id.textViewExamImagquestion);
		imgA = (ImageView) getView().findViewById(R.id.imageViewExam1);
		imgB = (ImageView) getView().findViewById(R.id.imageViewExam2);
		imgC = (ImageView) getView().findViewById(R.id.imageViewExam3);
		imgD = (ImageView) getView().findViewById(R.id.imageViewExam4);
		dbHelper = new DataBaseMultipleTest(getActivity()
				.getApplicationContext());

		// The question number is read once per creation; the click handlers write their answers to
		// this id.
		imgQno = UpdateModelClass.getQno();

		dbHelper.open();

		qAns = dbHelper.return_Question_answer_Exam(imgQno);
		
		dbHelper.close();
		setQuestion(qAns[0], qAns[1],  qAns[2], qAns[3], qAns[4],
				qAns[5]);
		// Must run after qAns is loaded, because it compares the stored answer against qAns[1] to
		// qAns[4].
		checkIfClicked();
		imgA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkedAns numbers the options A to D as 1 to 4. "#3a9bf4" marks the pick, while
				// "#00FFFFFF" has alpha 00 and so clears the others to transparent.
				checkedAns = 1;
				imgA.setBackgroundColor(Color.parseColor("#3a9bf4"));
				imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				clicked = bitmapA;
				dbHelper.open();
				// The option's drawable name, not its number, is stored as the ticked answer;
				// checkIfClicked depends on that.
				dbHelper.update_TickedAnsExam(imgQno, qAns[1]);
				dbHelper.close();
				
			}
		});
		imgB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedAns = 2;
				imgB.setBackgroundColor(Color.parseColor("#3a9bf4"));
				imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				clicked = bitmapB;
				dbHelper.open();
				dbHelper.update_TickedAnsExam(imgQno, qAns[2]);
				dbHelper.close();
				
			}
		});
		imgC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedAns = 3;
				imgC.setBackgroundColor(Color.parseColor("#3a9bf4"));
				imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				clicked = bitmapC;
				dbHelper.open();
				dbHelper.update_TickedAnsExam(imgQno, qAns[3]);
				dbHelper.close();
				
			}
		});
		imgD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkedAns = 4;
				imgD.setBackgroundColor(Color.parseColor("#3a9bf4"));
				imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				clicked = bitmapD;
				dbHelper.open();
				dbHelper.update_TickedAnsExam(imgQno, qAns[4]);
				dbHelper.close();

				
			}
		});

	}

	/**
	 * An empty stored answer clears all four backgrounds; otherwise the first option whose name
	 * equals it is highlighted, so two options with the same name always resolve to the earlier
	 * one, and a name matching none leaves the backgrounds unchanged.
	 */
	private void checkIfClicked() {
		dbHelper.open();
		String checkedAns = dbHelper.returnTickedAnsExam(imgQno);
		dbHelper.close();
		if (checkedAns.equals("")){
			imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
		}
		else if (checkedAns.equals(qAns[1])){
			imgA.setBackgroundColor(Color.parseColor("#3a9bf4"));
			imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			
		}
		else if (checkedAns.equals(qAns[2])){
			imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgB.setBackgroundColor(Color.parseColor("#3a9bf4"));
			imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			
		}
		else if (checkedAns.equals(qAns[3])){
			imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgC.setBackgroundColor(Color.parseColor("#3a9bf4"));
			imgD.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			
		}
		else if (checkedAns.equals(qAns[4])){
			imgA.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgB.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgC.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			imgD.setBackgroundColor(Color.parseColor("#3a9bf4"));
			
		}
		
	}

	/**
	 * Maps each option name to a drawable id in this app's package, decodes the four bitmaps and
	 * shows them beside the numbered question; right_ans is accepted but not read here.
	 */
	public void setQuestion(String ques, String nameA,  String nameB,String nameC, String nameD,
			String right_ans) {
		// initialize images
		int idA;
		int idB;
		int idC;
		int idD;

		try{
			// getIdentifier returns 0 for a name with no matching drawable instead of throwing, so
			// the launcher-icon fallback applies only when the lookup itself throws, and then to
			// all four options.
			idA = this.getResources().getIdentifier(nameA, "drawable", getActivity().getPackageName());
			idB = this.getResources().getIdentifier(nameB, "drawable",  getActivity().getPackageName());
			idC = this.getResources().getIdentifier(nameC, "drawable", getActivity().getPackageName());
			idD = this.getResources().getIdentifier(nameD, "drawable", getActivity().getPackageName());
		}catch(Exception e){
			idA = R.drawable.ic_launcher;
			idB = R.drawable.ic_launcher;
			idC = R.drawable.ic_launcher;
			idD = R.drawable.ic_launcher;
			e.printStackTrace();
		}
		
		// For question 5 this shows "5) " followed by the question text.
		question.setText(imgQno + ") " + ques);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// Bitmaps are decoded with default options and kept in fields so the click handlers can
		// record which bitmap was picked.
		bitmapA = BitmapFactory.decodeResource(this.getResources(), idA);
		bitmapB = BitmapFactory.decodeResource(this.getResources(), idB);
		bitmapC = BitmapFactory.decodeResource(this.getResources(), idC);
		bitmapD = BitmapFactory.decodeResource(this.getResources(), idD);

		imgA.setImageBitmap(bitmapA);

		imgB.setImageBitmap(bitmapB);
		imgC.setImageBitmap(bitmapC);
		imgD.setImageBitmap(bitmapD);

	}

}
