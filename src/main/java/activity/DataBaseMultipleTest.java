/*
 * Keeps multiple-choice questions in a local SQLite database with four tables. There is a text
 * question table, an image question table, an exam table that also flags image questions, and a
 * main table. The main table holds a question, four options, a correctness flag per option, a set
 * and a section. SQLiteOpenHelper creates the tables on first use and drops and rebuilds all of
 * them when the version changes. Callers must call open() first, which stores the writable handle
 * in db; the insert, query, update, count and reset methods then all work through that shared
 * handle until close(). Questions are written by the insert methods and read back by row id into
 * fixed-length String arrays; the chosen answer is stored later by the update methods and read by
 * the ticked-answer getters.
 */
package activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseMultipleTest extends SQLiteOpenHelper{

	    // Strings For Database
		private static final int db_version=1;
		/**
		 * Database file name and schema version passed to SQLiteOpenHelper; raising db_version
		 * makes onUpgrade run on the next open, which discards all stored rows.
		 */
		private static final String db_name="_database_mcq.db";
		
		/**
		 * Table names; the DROP_TABLE strings below spell these names out literally, so a rename
		 * here must be repeated there.
		 */
		private static final String tb_mcq="question_ans_table";
		private static final String tb_mcqImage="_image_question_ans_table";
		private static final String TABLE_MAIN="_main_table";
		private static final String tb_mcqExam="_exam_question_ans_table";
		/**
		 * Primary key columns, one per table; each is an AUTOINCREMENT integer, so the first row
		 * inserted into a freshly created table gets id 1.
		 */
		private static final String _id="ID";
		private static final String _idImage="ID_IMAGE";
		private static final String _idMain="_idMain";
		private static final String _idExam="ID_EXAM";
		private static final String QUESTION_MAIN="_main_question";
		private static final String OPT1="_opt1";
		private static final String OPT2="_opt2";
		private static final String OPT3="_opt3";
		private static final String OPT4="_opt4";
		private static final String Q_SET="_question_set";
		private static final String IS_CORRECT1="_is_correct1";
		private static final String IS_CORRECT2="_is_correct2";
		private static final String IS_CORRECT3="_is_correct3";
		private static final String IS_CORRECT4="_is_correct4";
		private static final String SECTION="_section";
		private static final String IS_IMAGE="_is_image";
		private static final String IS_IMAGE_EXAM="_is_image_exam";
		private static final String question="_question";
		private static final String ans1="_ans1";
		private static final String ans2="_ans2";
		private static final String ans3="_ans3";
		private static final String ans4="_ans4";
		private static final String right_ans="_ansRight";
		/**
		 * The ticked answer columns are declared without not null and no insert method sets them,
		 * so they hold null until the matching update_TickedAns method runs.
		 */
		private static final String ticked_ans="_tickedAns";
		private static final String questionImage="_image_question";
		private static final String ans1Image="_image_ans1";
		private static final String ans2Image="_image_ans2";
		private static final String ans3Image="_image_ans3";
		private static final String ans4Image="_image_ans4";
		private static final String right_ansImage="_image_ansRight";
		private static final String ticked_ansImage="_image_tickedAns";
		
		private static final String questionExam="_exam_question";
		private static final String ans1Exam="_exam_ans1";
		private static final String ans2Exam="_exam_ans2";
		private static final String ans3Exam="_exam_ans3";
		private static final String ans4Exam="_exam_ans4";
		private static final String right_ansExam="_exam_ansRight";
		private static final String ticked_ansExam="_exam_tickedAns";
		
		static final String DROP_TABLE="DROP TABLE IF EXISTS question_ans_table;";
		static final String DROP_TABLE_IMAGE="DROP TABLE IF EXISTS _image_question_ans_table;";
		static final String DROP_TABLE_EXAM="DROP TABLE IF EXISTS _exam_question_ans_table;";
		static final String DROP_TABLE_MAIN="DROP TABLE IF EXISTS _main_table;";
		/**
		 * Every column except the key is Text not null, so insertQuestionsIntoMain must supply all
		 * twelve values; a null in any of them makes the insert fail, and SQLiteDatabase.insert
		 * then returns -1 instead of throwing.
		 */
		static String create_table_main="Create table if not exists "+TABLE_MAIN+"("+_idMain+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+QUESTION_MAIN+" Text not null ,"+
		OPT1+" Text not null ,"+OPT2+" Text not null ,"+OPT3+" Text not null,"+OPT4+" Text not null ,"+Q_SET+
		" Text not null ,"+IS_CORRECT1+" Text not null ,"+IS_CORRECT2+" Text not null ,"+IS_CORRECT3+" Text not null ,"+IS_CORRECT4+
		" Text not null ,"+SECTION+" Text not null ,"+IS_IMAGE+" Text not null )";
		  static  String create_table_mcq ="Create table if not exists "+tb_mcq+"("+_id+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+
		  question+" Text not null ,"+ans1+" Text not null ,"+ans2+" Text not null ,"+ans3+" Text not null,"+ans4+" Text not null ,"+
		  right_ans+" Text not null ,"+ticked_ans+" Text  )";
		  static  String create_table_image ="Create table if not exists "+tb_mcqImage+"("+_idImage+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+
		  questionImage+" Text not null ,"+ans1Image+" Text not null ,"+ans2Image+" Text not null ,"+ans3Image+" Text not null,"+ans4Image+" Text not null ,"+
		  right_ansImage+" Text not null ,"+ticked_ansImage+" Text  )";
		  
		  /**
		   * The exam table has the text table's shape plus a required image flag after the ticked
		   * answer, which makes the flag the ninth column.
		   */
		  static  String create_table_exam ="Create table if not exists "+tb_mcqExam+"("+_idExam+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+
		  questionExam+" Text not null ,"+ans1Exam+" Text not null ,"+ans2Exam+" Text not null ,"+ans3Exam+" Text not null,"+ans4Exam+" Text not null ,"+
		  right_ansExam+" Text not null ,"+ticked_ansExam+" Text  ,"+IS_IMAGE_EXAM+" Text not null )";
	// Declaring SQLiteDatabase object
		SQLiteDatabase db=null;
		
		long id;
		
		
		/**
		 * Projection arrays; the read methods fetch values by position in them. For example, in
		 * cols index 6 is the right answer and index 7 the ticked answer, so reordering an array
		 * shifts every getString index below.
		 */
		String[] cols_main={_idMain,QUESTION_MAIN,OPT1,OPT2,OPT3,OPT4,Q_SET,IS_CORRECT1,IS_CORRECT2,IS_CORRECT3,IS_CORRECT4,SECTION,IS_IMAGE};
		String[] cols={_id,question,ans1,ans2,ans3,ans4,right_ans,ticked_ans};
		String[] colsImage={_idImage,questionImage,ans1Image,ans2Image,ans3Image,ans4Image,right_ansImage,ticked_ansImage};
		String[] colsExam={_idExam,questionExam,ans1Exam,ans2Exam,ans3Exam,ans4Exam,right_ansExam,ticked_ansExam,IS_IMAGE_EXAM};
		
		Context con;
		
		/**
		 * Only records the file name and version; no database file is opened or created until
		 * open() calls getWritableDatabase.
		 */
		public DataBaseMultipleTest(Context context)
		{ 
			super(context, db_name, null, db_version);
			this.con=context;
		}
		

	    @Override
	    public void onCreate(SQLiteDatabase db) {
	        db.execSQL(create_table_mcq);
	        db.execSQL(create_table_image);
	        db.execSQL(create_table_main);
	        db.execSQL(create_table_exam);
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        db.execSQL(DROP_TABLE);
	        db.execSQL(DROP_TABLE_IMAGE);
	        db.execSQL(DROP_TABLE_MAIN);
	        db.execSQL(DROP_TABLE_EXAM);
	        onCreate(db);
	    }
	    
	    /**
	     * Function to open database
	     * @throws android.database.SQLException
	     */
	    public void open() throws SQLException
	    {
	        // getWritableDatabase creates the file and triggers onCreate or onUpgrade when needed;
	        // the handle is kept for all later calls.
	        db=this.getWritableDatabase();
	        Log.d("asd", "Table Created");
	    }
	    
	    /**
	     * Close Database
	     */
	    public void close()
	    {
	    	// Must follow open(), since db is null until then.
	    	db.close();
	    }
	    
	    /**
	     * qans needs at least twelve entries in this order: question, four options, set, four
	     * correctness flags, section and image flag. return_Question_answer_Main returns them in
	     * the same order. Returns the new row id, or -1 if the insert failed.
	     */
	    public long insertQuestionsIntoMain(String[] qans)
	    {
	    	// An array with fewer than twelve entries throws ArrayIndexOutOfBoundsException,
	    	// either here or at a later index, before the insert runs.
	    	Log.e("before inserting main",qans[0]+qans[1]+qans[2]+qans[3]+qans[4]);
	    	ContentValues contentValues= new ContentValues();
	    	contentValues.put(QUESTION_MAIN,qans[0]);
	    	contentValues.put(OPT1,qans[1]);
	    	contentValues.put(OPT2, qans[2]);			
	    	contentValues.put(OPT3, qans[3]);
	    	contentValues.put(OPT4, qans[4]);
	    	contentValues.put(Q_SET, qans[5]);
	    	contentValues.put(IS_CORRECT1, qans[6]);
	    	contentValues.put(IS_CORRECT2, qans[7]);
	    	contentValues.put(IS_CORRECT3, qans[8]);
	    	contentValues.put(IS_CORRECT4, qans[9]);
	    	contentValues.put(SECTION, qans[10]);
	    	contentValues.put(IS_IMAGE, qans[11]);
	    	return db.insert(TABLE_MAIN, null, contentValues);
	    }
	    
	    
	    /**
	     * Adds one text question and leaves the ticked column null. Returns the new id, or -1 on
	     * failure, for example when any argument is null, because every column set here is not
	     * null.
	     */
	    public long insertQuestions(String question_input,String ans_a,String ans_b,
	    		String ans_c,String ans_d,String ans_right)
	    {
	    	ContentValues contentValues= new ContentValues();
	    	contentValues.put(question,question_input);
	    	contentValues.put(ans1,ans_a);
	    	contentValues.put(ans2, ans_b);			
	    	contentValues.put(ans3, ans_c);
	    	contentValues.put(ans4, ans_d);
	    	contentValues.put(right_ans, ans_right);
	    	return db.insert(tb_mcq, null, contentValues);
	    }

	    
	    /**
	     * Same as insertQuestions, but writes to the image table's columns.
	     */
	    public long insertQuestionsImage(String question_input,String ans_a,String ans_b,
	    		String ans_c,String ans_d,String ans_right)
	    {
	    	ContentValues contentValues= new ContentValues();
	    	contentValues.put(questionImage,question_input);
	    	contentValues.put(ans1Image,ans_a);
	    	contentValues.put(ans2Image, ans_b);			
	    	contentValues.put(ans3Image, ans_c);
	    	contentValues.put(ans4Image, ans_d);
	    	contentValues.put(right_ansImage, ans_right);
	    	return db.insert(tb_mcqImage, null, contentValues);
	    }
	    
	    
	    /**
	     * Like insertQuestions, but also stores is_image in the exam table's required flag column,
	     * so is_image must not be null either.
	     */
	    public long insertQuestionsExam(String question_input,String ans_a,String ans_b,
	    		String ans_c,String ans_d,String ans_right,String is_image)
	    {
	    	ContentValues contentValues= new ContentValues();
	    	contentValues.put(questionExam,question_input);
	    	contentValues.put(ans1Exam,ans_a);
	    	contentValues.put(ans2Exam, ans_b);			
	    	contentValues.put(ans3Exam, ans_c);
	    	contentValues.put(ans4Exam, ans_d);
	    	contentValues.put(right_ansExam, ans_right);
	    	contentValues.put(IS_IMAGE_EXAM, is_image);
	    	return db.insert(tb_mcqExam, null, contentValues);
	    }

	    
	    /**
	     * Returns [question, ans1..ans4, right answer] for the row with this id, skipping cursor
	     * index 0, the key. The selection places id inside a quoted literal. If no row matches,
	     * all six slots stay null; if several matched, the loop would keep the last one.
	     */
	    public String[] return_Question_answer(int id)
	    {
	    	Cursor cursor=db.query(tb_mcq, cols, _id+"='"+id+" ' ", null, null, null, null);
	    	String[] name=new String[6];
	    	 try {           
	             while (cursor.moveToNext()) {    
	            	 name[0]=cursor.getString(1);   
	            	 name[1]=cursor.getString(2);
	            	 name[2]=cursor.getString(3);   //options
	            	 name[3]=cursor.getString(4);
	            	 name[4]=cursor.getString(5);
	            	 name[5]=cursor.getString(6);
	             }
	         } finally {
	             cursor.close();
	         }             
	        
	    	return name;
	    }
	    
	    /**
	     * Queries all rows of the main table and reports true when moveToFirst finds none, or when
	     * the query yields no cursor.
	     */
	    public boolean isMainTableEmpty(){
	    	Cursor cursor=db.query(TABLE_MAIN, cols_main, null,null, null,null,null);
	    	boolean result=true;
	    	if(cursor != null && cursor.moveToFirst())
	    	{result=false;}
	    	if(cursor != null)
	    	{cursor.close();}
	    	return result;
	    }
	    
	    /**
	     * Same check as isMainTableEmpty, applied to the image table.
	     */
	    public boolean isImageTableEmpty(){
	    	Cursor cursor=db.query(tb_mcqImage, colsImage, null,null, null,null,null);
	    	boolean result=true;
	    	if(cursor != null && cursor.moveToFirst())
	    	{result=false;}
	    	if(cursor != null)
	    	{cursor.close();}
	    	return result;
	    }
	    
	    /**
	     * Reads a main-table row into twelve slots, with each slot one index below its cursor
	     * column. So name[5] is the set, name[6..9] the correctness flags, name[10] the section
	     * and name[11] the image flag. It uses moveToFirst with do-while instead of a plain while
	     * loop, but the result is the same: all nulls when no row matches.
	     */
	    public String[] return_Question_answer_Main(int id)
	    {
	    	Cursor cursor=db.query(TABLE_MAIN, cols_main, _idMain+"='"+id+" ' ", null, null, null, null);
	    	String[] name=new String[12];
	    	 try {
	    		if(cursor.moveToFirst())
	    	{	do {    
	            	 name[0]=cursor.getString(1);
	            	 name[1]=cursor.getString(2);
	            	 name[2]=cursor.getString(3);   //options
	            	 name[3]=cursor.getString(4);
	            	 name[4]=cursor.getString(5);
	            	 name[5]=cursor.getString(6);
	            	 name[6]=cursor.getString(7);
	            	 name[7]=cursor.getString(8);
	            	 name[8]=cursor.getString(9);
	            	 name[9]=cursor.getString(10);
	            	 name[10]=cursor.getString(11);
	            	 name[11]=cursor.getString(12);
	             }while (cursor.moveToNext());
	    		}
	         } finally {
	             cursor.close();
	         }             
	        
	    	return name;
	    }
	    
	    /**
	     * Image-table counterpart of return_Question_answer, with the same six-slot layout and an
	     * all-null result for an unknown id.
	     */
	    public String[] return_Question_answer_Image(int id)
	    {
	    	Cursor cursor=db.query(tb_mcqImage, colsImage, _idImage+"='"+id+" ' ", null, null, null, null);
	    	String[] name=new String[6];
	    	 try {           
	             while (cursor.moveToNext()) {    
	            	 name[0]=cursor.getString(1);   
	            	 name[1]=cursor.getString(2);
	            	 name[2]=cursor.getString(3);   //options
	            	 name[3]=cursor.getString(4);
	            	 name[4]=cursor.getString(5);
	            	 name[5]=cursor.getString(6);
	             }
	         } finally {
	             cursor.close();
	         }             
	        
	    	return name;
	    }
	    
	    /**
	     * Returns seven slots: question, four answers, right answer, and in name[6] the image flag
	     * read from cursor index 8, skipping the ticked answer at index 7.
	     */
	    public String[] return_Question_answer_Exam(int id)
	    {
	    	Cursor cursor=db.query(tb_mcqExam, colsExam, _idExam+"='"+id+" ' ", null, null, null, null);
	    	String[] name=new String[7];
	    	 try {           
	             while (cursor.moveToNext()) {    
	            	 name[0]=cursor.getString(1);   
	            	 name[1]=cursor.getString(2);
	            	 name[2]=cursor.getString(3);   //options
	            	 name[3]=cursor.getString(4);
	            	 name[4]=cursor.getString(5);
	            	 name[5]=cursor.getString(6);
	            	 name[6]=cursor.getString(8);
	             }
	         } finally {
	             cursor.close();
	         }             
	        
	    	return name;
	    }
	    
	    
	    /**
	     * Stores the chosen answer for question q_no with a bound argument. Returns the number of
	     * rows changed: 1 when the id exists and 0 when it does not, because _id is the primary
	     * key.
	     */
	    public int update_TickedAns(int q_no, String ticked)
	    {
	    	String quesNo= String.valueOf(q_no);
	    	ContentValues values=new ContentValues();
	    	
	    	values.put(ticked_ans, ticked);
	    	
	    	String[] whereArgs={quesNo};
	    	return db.update(tb_mcq, values, _id+"=?", whereArgs);
	    }
		
	    
	    /**
	     * Image-table version of update_TickedAns, with the same return of 1 or 0.
	     */
	    public int update_TickedAnsImage(int q_no, String ticked)
	    {
	    	String quesNo= String.valueOf(q_no);
	    	ContentValues values=new ContentValues();
	    	
	    	values.put(ticked_ansImage, ticked);
	    	
	    	String[] whereArgs={quesNo};
	    	return db.update(tb_mcqImage, values, _idImage+"=?", whereArgs);
	    }
	    
	    
	    /**
	     * Exam-table version of update_TickedAns, with the same return of 1 or 0.
	     */
	    public int update_TickedAnsExam(int q_no, String ticked)
	    {
	    	String quesNo= String.valueOf(q_no);
	    	ContentValues values=new ContentValues();
	    	
	    	values.put(ticked_ansExam, ticked);
	    	
	    	String[] whereArgs={quesNo};
	    	return db.update(tb_mcqExam, values, _idExam+"=?", whereArgs);
	    }
		
	    
	    /**
	     * Returns the stored ticked answer, null if none has been saved yet. When no row has this
	     * id the loop never runs and the initial value "a" is returned.
	     */
	    public String returnTickedAns(int id)
	    {
	    	Cursor cursor=db.query(tb_mcq, cols, _id+"='"+id+" ' ", null, null, null, null);
	    	String ticked = "a";
	    	 try {           
	             while (cursor.moveToNext()) 
	             {            	
	            	 ticked=cursor.getString(7);
	             }
	         } finally {
	             cursor.close();
	         }  
	    	return ticked;
	    }
	    
	    
	    /**
	     * Same lookup on the image table, where index 7 of colsImage is also the ticked column.
	     */
	    public String returnTickedAnsImage(int id)
	    {
	    	Cursor cursor=db.query(tb_mcqImage, colsImage, _idImage+"='"+id+" ' ", null, null, null, null);
	    	String ticked = "a";
	    	 try {           
	             while (cursor.moveToNext()) 
	             {            	
	            	 ticked=cursor.getString(7);
	             }
	         } finally {
	             cursor.close();
	         }  
	    	return ticked;
	    }
	    
	    
	    /**
	     * Same lookup on the exam table; index 7 of colsExam is still the ticked column because
	     * the image flag sits after it at index 8.
	     */
	    public String returnTickedAnsExam(int id)
	    {
	    	Cursor cursor=db.query(tb_mcqExam, colsExam, _idExam+"='"+id+" ' ", null, null, null, null);
	    	String ticked = "a";
	    	 try {           
	             while (cursor.moveToNext()) 
	             {            	
	            	 ticked=cursor.getString(7);
	             }
	         } finally {
	             cursor.close();
	         }  
	    	return ticked;
	    }
	    
	    /**
	     * Returns [right answer, ticked answer] for one text question so a caller can compare
	     * them. Both stay null when the id is absent, and name[1] is null until update_TickedAns
	     * has run for that id.
	     */
	    public String[] ret_ticked_right_ans(int id)
	    {
	    	Cursor cursor=db.query(tb_mcq, cols, _id+"='"+id+" ' ", null, null, null, null);
	    	String[] name=new String[2];
	    	 try {           
	             while (cursor.moveToNext()) {            	 
	            	 name[0]=cursor.getString(6);
	            	 name[1]=cursor.getString(7);//for ticked answer	            	 
	             }
	         } finally {
	             cursor.close();
	         }             
	        
	    	return name;
	    }
	    
	    
	    /**
	     * Image-table counterpart with the same two-slot layout.
	     */
	    public String[] ret_ticked_right_ansImage(int id)
	    {
	    	Cursor cursor=db.query(tb_mcqImage, colsImage, _idImage+"='"+id+" ' ", null, null, null, null);
	    	String[] name=new String[2];
	    	 try {           
	             while (cursor.moveToNext()) {            	 
	            	 name[0]=cursor.getString(6);
	            	 name[1]=cursor.getString(7);	            	 
	             }
	         } finally {
	             cursor.close();
	         }             
	        
	    	return name;
	    }
	    
	    /**
	     * Three slots: right answer, ticked answer, and the question text from cursor index 1 in
	     * the last slot.
	     */
	    public String[] ret_ticked_right_ansExam(int id)
	    {
	    	Cursor cursor=db.query(tb_mcqExam, colsExam, _idExam+"='"+id+" ' ", null, null, null, null);
	    	String[] name=new String[3];
	    	 try {           
	             while (cursor.moveToNext()) {            	 
	            	 name[0]=cursor.getString(6);
	            	 name[1]=cursor.getString(7);
	            	 name[2]=cursor.getString(1);
	             }
	         } finally {
	             cursor.close();
	         }             
	        
	    	return name;
	    }
	    
	    /**
	     * Counts rows by querying every row of the main table and reading the cursor's getCount;
	     * the cursor is closed before returning.
	     */
	    public int returnTotalNoofQuestionMain()
	    {
	    	Cursor cursor=db.query(TABLE_MAIN, cols_main, null, null, null, null, null);
	    	int count=cursor.getCount();
	    	cursor.close();
	    	return count;
	    }
	    
	    /**
	     * Same row count for the text question table.
	     */
	    public int returnTotalNoofQuestionText()
	    {
	    	Cursor cursor=db.query(tb_mcq, cols, null, null, null, null, null);
	    	int count=cursor.getCount();
	    	cursor.close();
	    	return count;
	    }
	    
	    /**
	     * Same row count for the image question table.
	     */
	    public int returnTotalNoofQuestionImage()
	    {
	    	Cursor cursor=db.query(tb_mcqImage, colsImage, null, null, null, null, null);
	    	int count=cursor.getCount();
	    	cursor.close();
	    	return count;
	    }
		 
		/**
		 * Empties the text table by dropping and recreating it, and needs open() first. Dropping
		 * an AUTOINCREMENT table also removes its sequence, so ids restart. For example, after a
		 * reset, three insertQuestions calls give ids 1, 2 and 3, and returnTotalNoofQuestionText
		 * then reports 3.
		 */
		public void alterTable()
		{
			db.execSQL(DROP_TABLE);
			db.execSQL(create_table_mcq);	  	
		}
		
		/**
		 * Same drop-and-recreate reset for the image table; ids start again from 1.
		 */
		public void alterTableImage()
		{
			db.execSQL(DROP_TABLE_IMAGE);
			db.execSQL(create_table_image);	  	
		} 
		
		/**
		 * Same reset for the main table, after which isMainTableEmpty returns true.
		 */
		public void alterTableMain()
		{
			db.execSQL(DROP_TABLE_MAIN);
			db.execSQL(create_table_main);	  	
		}
		
		/**
		 * Same reset for the exam table, clearing its questions and ticked answers together.
		 */
		public void alterTableExam()
		{
			db.execSQL(DROP_TABLE_EXAM);
			db.execSQL(create_table_exam);	  	
		}

}
