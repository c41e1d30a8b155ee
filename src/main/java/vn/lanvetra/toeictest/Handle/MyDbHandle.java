/*
 * Stores practice questions for seven parts, plus the per-passage questions of part 7, in one
 * local SQLite database behind a single shared helper. Loading code passes lists of
 * ToeicPart1..ToeicPart7 and ToeicQPart7 objects to the insert methods, which write each list in
 * one transaction and start every appear count at 0. getQuetions reads each id with its appear
 * count and writes the lowest count into the caller's passReference.min, and updateQuestion raises
 * appear for the ids that were shown. The getDataID methods rebuild Dao objects by column
 * position, so they depend on the column order fixed in onCreate. Many read methods close the
 * shared database when done, and the next get call reopens it.
 */
package vn.lanvetra.toeictest.Handle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import vn.lanvetra.toeictest.Constant.TypePart;
import vn.lanvetra.toeictest.Dao.Question;
import vn.lanvetra.toeictest.Dao.ToeicPart1;
import vn.lanvetra.toeictest.Dao.ToeicPart2;
import vn.lanvetra.toeictest.Dao.ToeicPart3;
import vn.lanvetra.toeictest.Dao.ToeicPart4;
import vn.lanvetra.toeictest.Dao.ToeicPart5;
import vn.lanvetra.toeictest.Dao.ToeicPart6;
import vn.lanvetra.toeictest.Dao.ToeicPart7;
import vn.lanvetra.toeictest.Dao.ToeicQPart7;

/**
 * Table layout, bulk loading and lookups for every part, with SQLiteOpenHelper handling creation
 * and version changes.
 */
public class MyDbHandle extends SQLiteOpenHelper {


    /**
     * The single process-wide helper, created on the first getInstance call and reused after that.
     */
    private static MyDbHandle sInstance;

    /**
     * synchronized so two threads calling at once cannot both see null and build two helpers over
     * the same file. The application context is kept, not the caller's context, so the long-lived
     * instance does not pin an Activity.
     */
    public static synchronized MyDbHandle getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new MyDbHandle(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Private so that getInstance is the only way to get a helper.
     */
    private MyDbHandle(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static final String DATABASE_NAME = "dbtoeictest";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and a higher value here
     * makes it call onUpgrade, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 2;

    //TABLE
    private static final String DB_TABLE_PART1 = "part1";
    /**
     * part2 to part6 hold one question per row, part7 holds one passage per row, and qpart7 holds
     * the questions of those passages.
     */
    private static final String DB_TABLE_PART2 = "part2";
    private static final String DB_TABLE_PART3 = "part3";
    private static final String DB_TABLE_PART4 = "part4";
    private static final String DB_TABLE_PART5 = "part5";
    private static final String DB_TABLE_PART6 = "part6";
    private static final String DB_TABLE_PART7 = "part7";
    private static final String DB_TABLE_QPART7 = "qpart7";

    //COLUM TABLE
    private static final String COLUM_ID = "id";
    private static final String COLUM_PRACTICE = "practice";
    private static final String COLUM_AUDIO = "audio";
    private static final String COLUM_IMAGE = "image";
    /**
     * Grouping key in part6 and qpart7: getDataIDPart6 and getDataIDPart7 select every row that
     * shares one value.
     */
    private static final String COUM_ID_CONVERTATION = "id_convertation";
    private static final String COLUM_CONVERTATION = "conversation";
    private static final String COLUM_CORRECT_ANSWER = "correct_answer";
    /**
     * Grouping key in part2, part3 and part4: several rows with the same value are fetched,
     * counted and updated together.
     */
    private static final String COLUM_ID_QUESTION = "id_question";
    private static final String COLUM_QUESTION = "question";
    private static final String COLUM_ANSWER1 = "answer1";
    private static final String COLUM_ANSWER2 = "answer2";
    private static final String COLUM_ANSWER3 = "answer3";
    private static final String COLUM_ANSWER4 = "answer4";
    /**
     * Stored only in part7, where getIdPart7 filters passages by it.
     */
    private static final String COLUM_NUM_OF_QUESTION = "number_of_questions";
    /**
     * How many times a question has been shown: inserts write 0, and updateQuestion adds 1 per
     * call.
     */
    private static final String COLUM_NUM_OF_APPEAR = "appear";

    /*Table columns */
    private static final String[]  TABLE_PART1 = {COLUM_ID,COLUM_PRACTICE, COLUM_AUDIO, COLUM_IMAGE, COLUM_CORRECT_ANSWER,COLUM_NUM_OF_APPEAR};
    /**
     * Column names per table, listed in the same order onCreate creates them.
     */
    private static final String[]  TABLE_PART2 = {COLUM_ID,COLUM_PRACTICE, COLUM_AUDIO, COLUM_ID_QUESTION ,COLUM_CORRECT_ANSWER,COLUM_NUM_OF_APPEAR};
    private static final String[]  TABLE_PART3 = {COLUM_ID,COLUM_PRACTICE , COLUM_ID_QUESTION,COLUM_AUDIO, COLUM_QUESTION, COLUM_ANSWER1 , COLUM_ANSWER2,COLUM_ANSWER3
            ,COLUM_ANSWER4 ,COLUM_CORRECT_ANSWER,COLUM_NUM_OF_APPEAR};
    private static final String[]  TABLE_PART4 = {COLUM_ID,COLUM_PRACTICE , COLUM_ID_QUESTION,COLUM_AUDIO , COLUM_QUESTION, COLUM_ANSWER1 , COLUM_ANSWER2
            ,COLUM_ANSWER3 ,COLUM_ANSWER4 ,COLUM_CORRECT_ANSWER,COLUM_NUM_OF_APPEAR};
    private static final String[]  TABLE_PART5 = {COLUM_ID,COLUM_PRACTICE , COLUM_QUESTION, COLUM_ANSWER1 , COLUM_ANSWER2, COLUM_ANSWER3
            ,COLUM_ANSWER4 ,COLUM_CORRECT_ANSWER,COLUM_NUM_OF_APPEAR};
    private static final String[]  TABLE_PART6 = {COLUM_ID,COLUM_PRACTICE,COUM_ID_CONVERTATION, COLUM_QUESTION, COLUM_ANSWER1 , COLUM_ANSWER2 ,COLUM_ANSWER3 ,
            COLUM_ANSWER4 , COLUM_CORRECT_ANSWER,COLUM_NUM_OF_APPEAR};
    private static final String[]  TABLE_PART7 = {COLUM_ID,COLUM_PRACTICE , COLUM_CONVERTATION,COLUM_NUM_OF_QUESTION,COLUM_NUM_OF_APPEAR};
    private static final String[]  TABLE_QPART7= {COLUM_ID,COLUM_QUESTION , COLUM_ANSWER1,COLUM_ANSWER2 , COLUM_ANSWER3,COLUM_ANSWER4, COLUM_CORRECT_ANSWER,COUM_ID_CONVERTATION};


    /**
     * Runs only when the database file does not exist yet. The column order given here is the
     * order SELECT * returns, and the getDataID methods read by index, so reordering a column here
     * means changing those indexes too.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //Create Table Synxax
        String CREATE_TABLE_PART1 = String.format("CREATE TABLE %s( %s INTEGER PRIMARY KEY, %s INTEGER,%s TEXT,%s TEXT,%s INTEGER,%s INTEGER)",DB_TABLE_PART1,
                COLUM_ID,
                COLUM_PRACTICE,
                COLUM_AUDIO ,
                COLUM_IMAGE ,
                COLUM_CORRECT_ANSWER,
                COLUM_NUM_OF_APPEAR
        );

        String CREATE_TABLE_PART2 = String.format("CREATE TABLE %s( %s INTEGER PRIMARY KEY, %s INTEGER,%s TEXT,%s INTEGER,%s INTEGER,%s INTEGER)",DB_TABLE_PART2,
                COLUM_ID,
                COLUM_PRACTICE,
                COLUM_AUDIO ,
                COLUM_ID_QUESTION ,
                COLUM_CORRECT_ANSWER,
                COLUM_NUM_OF_APPEAR
        );

        // In part3 and part4 the text columns sit at positions 3 to 8, so correct_answer is
        // position 9 and appear is position 10.
        String CREATE_TABLE_PART3 = String.format("CREATE TABLE %s( %s INTEGER PRIMARY KEY,%s INTEGER,%s INTEGER,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER,%s INTEGER)",DB_TABLE_PART3,
                COLUM_ID,
                COLUM_PRACTICE,
                COLUM_ID_QUESTION ,
                COLUM_AUDIO ,
                COLUM_QUESTION,
                COLUM_ANSWER1,
                COLUM_ANSWER2,
                COLUM_ANSWER3,
                COLUM_ANSWER4 ,
                COLUM_CORRECT_ANSWER,
                COLUM_NUM_OF_APPEAR
        );

        String CREATE_TABLE_PART4 = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s INTEGER,%s INTEGER,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER,%s INTEGER)",DB_TABLE_PART4,
                COLUM_ID,
                COLUM_PRACTICE,
                COLUM_ID_QUESTION ,
                COLUM_AUDIO ,
                COLUM_QUESTION,
                COLUM_ANSWER1,
                COLUM_ANSWER2,
                COLUM_ANSWER3,
                COLUM_ANSWER4 ,
                COLUM_CORRECT_ANSWER,
                COLUM_NUM_OF_APPEAR

        );

        String CREATE_TABLE_PART5 = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s INTEGER,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER,%s INTEGER)",DB_TABLE_PART5,
                COLUM_ID,
                COLUM_PRACTICE,
                COLUM_QUESTION,
                COLUM_ANSWER1,
                COLUM_ANSWER2,
                COLUM_ANSWER3,
                COLUM_ANSWER4 ,
                COLUM_CORRECT_ANSWER,
                COLUM_NUM_OF_APPEAR

        );

        // Part6 keeps id_convertation at position 2, ahead of the question text.
        String CREATE_TABLE_PART6 = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s INTEGER,%s INTEGER,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER,%s INTEGER)",DB_TABLE_PART6,
                COLUM_ID,
                COLUM_PRACTICE,
                COUM_ID_CONVERTATION,
                COLUM_QUESTION,
                COLUM_ANSWER1,
                COLUM_ANSWER2,
                COLUM_ANSWER3,
                COLUM_ANSWER4 ,
                COLUM_CORRECT_ANSWER ,
                COLUM_NUM_OF_APPEAR
         );

        // Part7 keeps only the passage text and its question count; its questions are stored in
        // qpart7.
        String CREATE_TABLE_PART7 = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s INTEGER,%s TEXT,%s INTEGER,%s INTEGER)",DB_TABLE_PART7,
                COLUM_ID,
                COLUM_PRACTICE,
                COLUM_CONVERTATION,
                COLUM_NUM_OF_QUESTION ,
                COLUM_NUM_OF_APPEAR
        );

        // qpart7 has no appear column, and id_convertation is its last column, at position 7.
        String CREATE_TBALE_QPART7 = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER,%s INTEGER)",DB_TABLE_QPART7,
                COLUM_ID,
                COLUM_QUESTION,
                COLUM_ANSWER1,
                COLUM_ANSWER2,
                COLUM_ANSWER3,
                COLUM_ANSWER4 ,
                COLUM_CORRECT_ANSWER ,
                COUM_ID_CONVERTATION
        );

        // The tables have no keys that point into each other, so the order of these statements
        // does not matter.
        db.execSQL(CREATE_TABLE_PART1);
        db.execSQL(CREATE_TABLE_PART2);
        db.execSQL(CREATE_TABLE_PART3);
        db.execSQL(CREATE_TABLE_PART4);
        db.execSQL(CREATE_TABLE_PART5);
        db.execSQL(CREATE_TABLE_PART6);
        db.execSQL(CREATE_TABLE_PART7);
        db.execSQL(CREATE_TBALE_QPART7);

    }

    /**
     * Both version numbers are ignored: every upgrade drops all eight tables with their appear
     * counts, then rebuilds them empty through onCreate. The data has to be inserted again
     * afterwards.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Delete Old Table
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PART1);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PART2);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PART3);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PART4);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PART5);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PART6);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PART7);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_QPART7);
        //Recreate Table
        onCreate(db);

    }

    //kiểm tra xem bảng ToeicPart 7 có dữ liệu hay không
    public boolean checkTableExists(){
        // Only part7 is checked. count(*) always yields exactly one row, even for an empty table,
        // so the answer rests on the value: a count of 0 gives false and a count of 3 gives true.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(DB_TABLE_PART7,new String[]{"count(*)"},null,null,null,null,null);
        if (cursor.moveToFirst()) {
            if (cursor.getInt(0) > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        }
        cursor.close();
        return false;
    }

    //INSERT TABLES DATA - SAVE VÀO DATA
    public void insertPart1(List<ToeicPart1> toeicPart1){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Every value is bound as text. SQLite's INTEGER affinity stores numeric text such as
            // "2" as the integer 2, which is why the readers can compare and increment these
            // columns as numbers.
            String qurey = String.format("INSERT INTO %s(%s,%s,%s,%s,%s,%s) VALUES (? ,?,? ,? ,? ,?)",DB_TABLE_PART1,
                    COLUM_ID,
                    COLUM_PRACTICE,
                    COLUM_AUDIO ,
                    COLUM_IMAGE ,
                    COLUM_CORRECT_ANSWER,
                    COLUM_NUM_OF_APPEAR
                    );
            // A single transaction wraps the whole list, so its rows become visible together and
            // the database is written once rather than once per row.
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(qurey);
            for(int i = 0; i < toeicPart1.size(); i++){
                ToeicPart1 myToeicPart1= toeicPart1.get(i);
                // bindString throws IllegalArgumentException on a null value, so a null audio or
                // image in any element lands in the catch and rolls back the whole list.
                stmt.bindString(1,String.valueOf(myToeicPart1.getId()));
                stmt.bindString(2,String.valueOf(myToeicPart1.getPractice()));
                stmt.bindString(3,myToeicPart1.getAudio());
                stmt.bindString(4,myToeicPart1.getImage());
                stmt.bindString(5,String.valueOf(myToeicPart1.getCorrectAnswer()));
                // Every new row starts with an appear count of 0, whatever the Dao object holds.
                stmt.bindString(6,String.valueOf(0));
                // A second row with an id that is already stored breaks the PRIMARY KEY, and
                // execute then throws SQLiteConstraintException.
                stmt.execute();
                // Clears this row's values before the statement is reused for the next element.
                stmt.clearBindings();
            }
            // Reached only when every row has executed, so an empty list commits nothing and any
            // exception skips this line.
            db.setTransactionSuccessful();

        } catch (Exception ex) {
            // The error is only printed; the caller gets no return value or exception telling it
            // the list was discarded.
            ex.printStackTrace();
        } finally {
            // Ends the transaction on every path: a row that fails rolls its whole list back.
            db.endTransaction();
        }
    }

    /**
     * Returns one Question per distinct pair of grouping key and appear count in the table for
     * typeTable, and leaves the lowest appear count in passReference.min. Parts 1 and 5 key on id,
     * parts 2 to 4 on id_question, and part 6 on id_convertation. For example, three part3 rows
     * with id_question 4 and appear 1 collapse into one Question with ID 4. Because updateQuestion
     * raises every row of a group together, a group normally yields one entry. An empty table
     * returns an empty list and leaves min unchanged. Only parts 1 to 6 have a case here.
     */
    public List<Question> getQuetions(int typeTable, Model.PassReference passReference){
        List<Question> questions = new ArrayList<>();
        SQLiteDatabase db= this.getReadableDatabase();
        // Starting value for a typeTable that no case replaces.
        String[] colum = {COLUM_ID,COLUM_NUM_OF_APPEAR};
        String tableName = null;
        switch (typeTable){
            case TypePart.PART1:
                colum = new String[]{COLUM_ID, COLUM_NUM_OF_APPEAR};
                tableName = DB_TABLE_PART1;
                break;
            case TypePart.PART2:
                colum = new String[]{COLUM_ID_QUESTION,COLUM_NUM_OF_APPEAR};
                tableName = DB_TABLE_PART2;

                break;
            case TypePart.PART3:
                colum = new String[]{COLUM_ID_QUESTION,COLUM_NUM_OF_APPEAR};
                tableName = DB_TABLE_PART3;
                break;
            case TypePart.PART4:
                colum = new String[]{COLUM_ID_QUESTION,COLUM_NUM_OF_APPEAR};
                tableName = DB_TABLE_PART4;
                break;
            case TypePart.PART5:
                colum = new String[]{COLUM_ID,COLUM_NUM_OF_APPEAR};
                tableName = DB_TABLE_PART5;
               break;
            case TypePart.PART6:
                colum = new String[]{COUM_ID_CONVERTATION,COLUM_NUM_OF_APPEAR};
                tableName = DB_TABLE_PART6;
                break;
        }

        // distinct is true, so rows that share both the selected key and the appear count are
        // merged into one result row.
        Cursor cursor = db.query(true,tableName,colum,null,null,null,null,null,null);

        // moveToFirst returns false on an empty result, so the loop and the min update are skipped
        // entirely.
        if(cursor.moveToFirst()){
                do {
                    Question question = new Question();
                    // Column 0 is whichever key column the switch chose, so ID means a group id
                    // for parts 2, 3, 4 and 6.
                    question.setID(cursor.getInt(0));
                    question.setmAppear(cursor.getInt(1));
                    // The first row sets min; any later row only lowers it. Example: min 4 and a
                    // row with appear 2 leave min at 2, and a row with appear 0 leaves it at 0.
                    if(questions.isEmpty() || passReference.min> question.getmAppear()) {
                        passReference.min = question.getmAppear();
                    }
                    questions.add(question);

                } while (cursor.moveToNext());
        }
        Log.d("questions",""+questions.size());
        cursor.close();
        // Closes the shared database; the next getReadableDatabase or getWritableDatabase call on
        // the helper reopens it.
        db.close();
        return questions;
    }

    //UPDATE TABLE APPEAR
    public void updateQuestion(int typePart, List<Integer> idQuestions) {
        SQLiteDatabase db = this.getWritableDatabase();
        String tableName = DB_TABLE_PART1;
        String id = COLUM_ID;
        switch (typePart) {
            case TypePart.PART1:
                tableName = DB_TABLE_PART1;
                break;
            case TypePart.PART2:
                tableName = DB_TABLE_PART2;
                id = COLUM_ID_QUESTION;
                break;
            case TypePart.PART3:
                tableName = DB_TABLE_PART3;
                id = COLUM_ID_QUESTION;
                break;
            case TypePart.PART4:
                tableName = DB_TABLE_PART4;
                id = COLUM_ID_QUESTION;
                break;
            case TypePart.PART5:
                tableName = DB_TABLE_PART5;
                break;
            case TypePart.PART6:
                tableName = DB_TABLE_PART6;
                id = COUM_ID_CONVERTATION;
                break;
        }

        // The increment happens inside SQL, so no count has to be read first. A part3 call with
        // [5] moves every row with id_question 5 from 0 to 1.
        String query = String.format("UPDATE %s SET %s = %s + 1 WHERE  %s = ?", tableName, COLUM_NUM_OF_APPEAR, COLUM_NUM_OF_APPEAR, id);
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(query);
        // Each list entry runs the statement once, so an id listed twice is raised by 2, and an id
        // with no matching row changes nothing.
        for (int i=0; i< idQuestions.size(); i++){
            stmt.bindString(1,String.valueOf(idQuestions.get(i)));
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    //GET TOEIC DATA PART 1
    public ToeicPart1 getDataIDPart1(int id){
        ToeicPart1 myToeicPart1 = new ToeicPart1();
        // id is an int, so only its decimal digits are placed into the SQL text.
        String query = "SELECT * FROM " + DB_TABLE_PART1 + " WHERE " + COLUM_ID + " = " +id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            // The number columns are read as text and parsed, so a NULL in any of them would make
            // parseInt throw.
            myToeicPart1.setId(Integer.parseInt(cursor.getString(0)));
            myToeicPart1.setPractice(Integer.parseInt(cursor.getString(1)));
            myToeicPart1.setAudio(cursor.getString(2));
            myToeicPart1.setImage(cursor.getString(3));
            myToeicPart1.setCorrectAnswer(Integer.parseInt(cursor.getString(4)));
            cursor.moveToNext();
        }

        cursor.close();
        db.close();
        return myToeicPart1;
    }

    //GET TOEIC IMAGE AND AUDIO FILES PART1
    public ArrayList<String> getFilePart1(){
        ArrayList<String> listFilePart1;
        listFilePart1 = new ArrayList<>();
        // WHERE 1 is always true, so every part1 row is returned.
        String query = "SELECT image,audio FROM " + DB_TABLE_PART1 + " WHERE 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listFilePart1.add(cursor.getString(0));
                listFilePart1.add(cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return listFilePart1;
    }

    //GET TOEIC AUDIO FILE PART234
    public String getFilePart(int part, int id){
        String audioFile = "";

        String query = "";
        switch (part){
            case TypePart.PART2:
                // Each case has the same shape and changes only the table name.
                query = "SELECT audio FROM " + DB_TABLE_PART2 + " WHERE " + COLUM_ID + " = " + id;
                break;
            case TypePart.PART3:
                query = "SELECT audio FROM " + DB_TABLE_PART3 + " WHERE " + COLUM_ID + " = " + id;
                break;
            case TypePart.PART4:
                query = "SELECT audio FROM " + DB_TABLE_PART4 + " WHERE " + COLUM_ID + " = " + id;
                break;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        if (cursor != null){
            cursor.moveToFirst();
            // Reads the first column of the first row only; id is a primary key, so there is at
            // most one match.
            audioFile = cursor.getString(0);
            cursor.close();
        }
        db.close();
        return audioFile;
    }

    //TOEIC DATA PART2
    public void insertPart2(List<ToeicPart2> toeicPart2){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = String.format("INSERT INTO %s(%s,%s,%s,%s,%s,%s) VALUES (?,?,?,?,?,?)", DB_TABLE_PART2,
                    COLUM_ID,
                    COLUM_PRACTICE,
                    COLUM_AUDIO,
                    COLUM_ID_QUESTION,
                    COLUM_CORRECT_ANSWER,
                    COLUM_NUM_OF_APPEAR
            );
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(query);
            for (int i = 0; i < toeicPart2.size(); i++) {
                ToeicPart2 myToeicPart2 = toeicPart2.get(i);
                stmt.bindString(1, String.valueOf(myToeicPart2.getId()));
                stmt.bindString(2, String.valueOf(myToeicPart2.getPractice()));
                stmt.bindString(3, myToeicPart2.getAudio());
                // The group key is stored as a number, and getDataIDPart2, getQuetions and
                // updateQuestion all match on it.
                stmt.bindString(4, String.valueOf(myToeicPart2.getIdQuestion()));
                stmt.bindString(5, String.valueOf(myToeicPart2.getCorrectAnswer()));
                stmt.bindString(6, String.valueOf(0));
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();

        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Ends the transaction on every path: a row that fails rolls its whole list back.
            db.endTransaction();
        }
    }

    //Count IDs For ToeicPart2
    public int getCountIDPart2(){
        String query = "SELECT COUNT ("+ COLUM_ID +" ) FROM " +DB_TABLE_PART2 ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // An aggregate query always returns one row, so moveToFirst succeeds even when the table
        // is empty, and the count is then 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns every part2 row in the id_question group, in the order SQLite returns them; an
     * unknown group gives an empty list. Positions 0 to 4 match onCreate's part2 order.
     */
    public List<ToeicPart2> getDataIDPart2(int idQuestion){
        List<ToeicPart2> listPart2 = new ArrayList<>();
        String query = "SELECT * FROM " + DB_TABLE_PART2 + " WHERE " + COLUM_ID_QUESTION +" = " + idQuestion;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query,  null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ToeicPart2 toeicPart2 = new ToeicPart2();
            toeicPart2.setId(Integer.parseInt(cursor.getString(0)));
            toeicPart2.setPractice(Integer.parseInt(cursor.getString(1)));
            toeicPart2.setAudio(cursor.getString(2));
            toeicPart2.setIdQuestion(Integer.parseInt(cursor.getString(3)));
            toeicPart2.setCorrectAnswer(Integer.parseInt(cursor.getString(4)));
            listPart2.add(toeicPart2);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return listPart2;
    }

    //INSERT DATA PART3 -
    public void insertPart3(List<ToeicPart3> toeicPart3s){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = String.format("INSERT INTO %s(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?,?,?,?,?,?)", DB_TABLE_PART3,
                    COLUM_ID,
                    COLUM_PRACTICE,
                    COLUM_ID_QUESTION,
                    COLUM_AUDIO,
                    COLUM_QUESTION,
                    COLUM_ANSWER1,
                    COLUM_ANSWER2,
                    COLUM_ANSWER3,
                    COLUM_ANSWER4,
                    COLUM_CORRECT_ANSWER,
                    COLUM_NUM_OF_APPEAR);
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(query);

            // Each element becomes one row. Rows that belong to one question group share
            // getIdQuestion but need distinct ids.
            for (int i =0; i< toeicPart3s.size(); i++){
                ToeicPart3 myToeicPart3 = toeicPart3s.get(i);
                stmt.bindString(1,String.valueOf(myToeicPart3.getId()));
                stmt.bindString(2,String.valueOf(myToeicPart3.getPractice()));
                stmt.bindString(3,String.valueOf(myToeicPart3.getIdQuestion()));
                stmt.bindString(4,myToeicPart3.getAudio());
                stmt.bindString(5,myToeicPart3.getQuestion());
                stmt.bindString(6,myToeicPart3.getAnswer1());
                stmt.bindString(7,myToeicPart3.getAnswer2());
                stmt.bindString(8,myToeicPart3.getAnswer3());
                stmt.bindString(9,myToeicPart3.getAnswer4());
                stmt.bindString(10,String.valueOf(myToeicPart3.getCorrectAnswer()));
                // appear starts at 0 here as well, so a newly loaded group sorts among the least
                // shown in getQuetions.
                stmt.bindString(11,String.valueOf(0));
                stmt.execute();
                stmt.clearBindings();
            }

            db.setTransactionSuccessful();

        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Ends the transaction on every path: a row that fails rolls its whole list back.
            db.endTransaction();
        }
    }

    //GET DATA ID PART3
    public List<ToeicPart3> getDataIDPart3(int idQuestion){
        List<ToeicPart3> listPart3 = new ArrayList<>();
        String query = "SELECT * FROM " + DB_TABLE_PART3 + " WHERE " + COLUM_ID_QUESTION + " = " + idQuestion;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            ToeicPart3 toeicPart3 = new ToeicPart3();
            toeicPart3.setId(Integer.parseInt(cursor.getString(0)));
            toeicPart3.setPractice(Integer.parseInt(cursor.getString(1)));
            toeicPart3.setIdQuestion(Integer.parseInt(cursor.getString(2)));
            toeicPart3.setAudio(cursor.getString(3));
            toeicPart3.setQuestion(cursor.getString(4));
            toeicPart3.setAnswer1(cursor.getString(5));
            toeicPart3.setAnswer2(cursor.getString(6));
            toeicPart3.setAnswer3(cursor.getString(7));
            toeicPart3.setAnswer4(cursor.getString(8));
            // correct_answer sits at position 9 because the four answer texts come before it.
            toeicPart3.setCorrectAnswer(Integer.parseInt(cursor.getString(9)));
            listPart3.add(toeicPart3);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return listPart3;
    }

    /**
     * Row count of part3, which counts every question row rather than every group.
     */
    public int getCountIDPart3(){
        String query = "SELECT COUNT ("+COLUM_ID+" ) FROM " +DB_TABLE_PART3;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    //INSERT TABLE PART 4
    public void insertPart4(List<ToeicPart4> toeicPart4s){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = String.format("INSERT INTO %s(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?,?,?,?,?,?)", DB_TABLE_PART4,
                    COLUM_ID,
                    COLUM_PRACTICE,
                    COLUM_ID_QUESTION,
                    COLUM_AUDIO,
                    COLUM_QUESTION,
                    COLUM_ANSWER1,
                    COLUM_ANSWER2,
                    COLUM_ANSWER3,
                    COLUM_ANSWER4,
                    COLUM_CORRECT_ANSWER,
                    COLUM_NUM_OF_APPEAR);
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(query);

            // A failure at any element, such as a null text or a repeated id, discards all rows of
            // the list together.
            for (int i =0; i< toeicPart4s.size(); i++){
                ToeicPart4 myToeicPart4 = toeicPart4s.get(i);
                stmt.bindString(1,String.valueOf(myToeicPart4.getId()));
                stmt.bindString(2,String.valueOf(myToeicPart4.getPractice()));
                stmt.bindString(3,String.valueOf(myToeicPart4.getIdQuestion()));
                stmt.bindString(4,myToeicPart4.getAudio());
                stmt.bindString(5,myToeicPart4.getQuestion());
                stmt.bindString(6,myToeicPart4.getAnswer1());
                stmt.bindString(7,myToeicPart4.getAnswer2());
                stmt.bindString(8,myToeicPart4.getAnswer3());
                stmt.bindString(9,myToeicPart4.getAnswer4());
                stmt.bindString(10,String.valueOf(myToeicPart4.getCorrectAnswer()));
                stmt.bindString(11,String.valueOf(0));
                stmt.execute();
                stmt.clearBindings();

            }
            db.setTransactionSuccessful();

        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Ends the transaction on every path: a row that fails rolls its whole list back.
            db.endTransaction();
        }
    }

    //GET DATA ID PART 4
    public List<ToeicPart4> getDataIDPart4(int idQuestion){
        // Collects all rows of one part4 question group; the index layout is the same as part3's.
        List<ToeicPart4> listPart4 = new ArrayList<>();
        String query = "SELECT * FROM " + DB_TABLE_PART4 + " WHERE " + COLUM_ID_QUESTION + " = " + idQuestion;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            ToeicPart4 toeicPart4 = new ToeicPart4();
            toeicPart4.setId(Integer.parseInt(cursor.getString(0)));
            toeicPart4.setPractice(Integer.parseInt(cursor.getString(1)));
            toeicPart4.setIdQuestion(Integer.parseInt(cursor.getString(2)));
            toeicPart4.setAudio(cursor.getString(3));
            toeicPart4.setQuestion(cursor.getString(4));
            toeicPart4.setAnswer1(cursor.getString(5));
            toeicPart4.setAnswer2(cursor.getString(6));
            toeicPart4.setAnswer3(cursor.getString(7));
            toeicPart4.setAnswer4(cursor.getString(8));
            toeicPart4.setCorrectAnswer(Integer.parseInt(cursor.getString(9)));
            listPart4.add(toeicPart4);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return listPart4;
    }

    /**
     * Row count of part4; the single aggregate row makes moveToFirst always succeed.
     */
    public int getCountIDPart4(){
        String query = "SELECT COUNT ("+COLUM_ID+" ) FROM " +DB_TABLE_PART4;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    //INSERT TABLE PART 5
    public void insertPart5(List<ToeicPart5> toeicPart5s){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = String.format("INSERT INTO %s(%s,%s, %s,%s,%s,%s,%s,%s,%s) VALUES (?,?,?,?,?,?,?,?,?)", DB_TABLE_PART5,
                    COLUM_ID,
                    COLUM_PRACTICE,
                    COLUM_QUESTION,
                    COLUM_ANSWER1,
                    COLUM_ANSWER2,
                    COLUM_ANSWER3,
                    COLUM_ANSWER4,
                    COLUM_CORRECT_ANSWER,
                    COLUM_NUM_OF_APPEAR
            );
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(query);
            // The same prepared statement is reused for every element, with clearBindings between
            // rows.
            for (int i = 0; i < toeicPart5s.size(); i++) {
                ToeicPart5 myToeicPart5 = toeicPart5s.get(i);
                stmt.bindString(1, String.valueOf(myToeicPart5.getId()));
                stmt.bindString(2,String.valueOf(myToeicPart5.getPractice()));
                stmt.bindString(3,myToeicPart5.getQuestion());
                stmt.bindString(4,myToeicPart5.getAnswer1());
                stmt.bindString(5,myToeicPart5.getAnswer2());
                stmt.bindString(6,myToeicPart5.getAnswer3());
                stmt.bindString(7,myToeicPart5.getAnswer4());
                stmt.bindString(8,String.valueOf(myToeicPart5.getCorrectAnswer()));
                stmt.bindString(9,String.valueOf(0));
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();

        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Ends the transaction on every path: a row that fails rolls its whole list back.
            db.endTransaction();
        }
    }

    /**
     * Returns the single part5 row with this id, or a default ToeicPart5 when none matches;
     * positions 0 to 7 follow onCreate, and appear is not read.
     */
    public ToeicPart5 getDataIDPart5(int id){
        ToeicPart5 toeicPart5 = new ToeicPart5();
        String query = "SELECT * FROM " + DB_TABLE_PART5 + " WHERE " + COLUM_ID + " = " + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            toeicPart5.setId(Integer.parseInt(cursor.getString(0)));
            toeicPart5.setPractice(Integer.parseInt(cursor.getString(1)));
            toeicPart5.setQuestion(cursor.getString(2));
            toeicPart5.setAnswer1(cursor.getString(3));
            toeicPart5.setAnswer2(cursor.getString(4));
            toeicPart5.setAnswer3(cursor.getString(5));
            toeicPart5.setAnswer4(cursor.getString(6));
            toeicPart5.setCorrectAnswer(Integer.parseInt(cursor.getString(7)));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return toeicPart5;
    }

    /**
     * Returns every part5 id. There is no ORDER BY, so the order is whatever SQLite produces; for
     * a rowid table this is usually ascending, but the query does not require it.
     */
    public List<Integer> getIdToeicPart5(){
        List<Integer> myList = new ArrayList<>();
        String query = "SELECT "+ COLUM_ID + " FROM " + DB_TABLE_PART5 + " WHERE 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            myList.add(Integer.valueOf(cursor.getString(0)));
            cursor.moveToNext();
        }

        cursor.close();
        db.close();
        return myList;

    }

    //INSERT DATA TABLE PART 6
    public void insertPart6(List<ToeicPart6> toeicPart6s){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = String.format("INSERT INTO %s(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?,?,?,?,?)", DB_TABLE_PART6,
            COLUM_ID,
            COLUM_PRACTICE,
            COUM_ID_CONVERTATION,
            COLUM_QUESTION,
            COLUM_ANSWER1,
            COLUM_ANSWER2,
            COLUM_ANSWER3,
            COLUM_ANSWER4,
            COLUM_CORRECT_ANSWER,
            COLUM_NUM_OF_APPEAR
            );
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(query);

            for (int i = 0; i < toeicPart6s.size(); i++){
                ToeicPart6 myToeicPart6 = toeicPart6s.get(i);
                stmt.bindString(1, String.valueOf(myToeicPart6.getId()));
                stmt.bindString(2,String.valueOf(myToeicPart6.getPractice()));
                // getIdConvertation links this question to the others in the same set, and
                // getDataIDPart6 fetches the set by it.
                stmt.bindString(3,String.valueOf(myToeicPart6.getIdConvertation()));
                stmt.bindString(4,myToeicPart6.getQuestion());
                stmt.bindString(5,myToeicPart6.getAnswer1());
                stmt.bindString(6,myToeicPart6.getAnswer2());
                stmt.bindString(7,myToeicPart6.getAnswer3());
                stmt.bindString(8,myToeicPart6.getAnswer4());
                stmt.bindString(9,String.valueOf(myToeicPart6.getCorrectAnswer()));
                stmt.bindString(10,String.valueOf(0));
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();

        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Ends the transaction on every path: a row that fails rolls its whole list back.
            db.endTransaction();
        }
    }

    //GET DATA ID TABLE PART6
    public List<ToeicPart6> getDataIDPart6(int idConvertation){
        // Returns every part6 row with the given id_convertation, reading positions 0 to 8 as
        // created by onCreate.
        List<ToeicPart6> listPart6 = new ArrayList<>();
        String query = "SELECT * FROM " + DB_TABLE_PART6 + " WHERE " + COUM_ID_CONVERTATION + " = " + idConvertation;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ToeicPart6 toeicPart6 = new ToeicPart6();
            toeicPart6.setId(Integer.parseInt(cursor.getString(0)));
            toeicPart6.setPractice(Integer.parseInt(cursor.getString(1)));
            toeicPart6.setIdConvertation(Integer.parseInt(cursor.getString(2)));
            toeicPart6.setQuestion(cursor.getString(3));
            toeicPart6.setAnswer1(cursor.getString(4));
            toeicPart6.setAnswer2(cursor.getString(5));
            toeicPart6.setAnswer3(cursor.getString(6));
            toeicPart6.setAnswer4(cursor.getString(7));
            toeicPart6.setCorrectAnswer(Integer.parseInt(cursor.getString(8)));
            listPart6.add(toeicPart6);
            cursor.moveToNext();

        }
        cursor.close();
        db.close();
        return listPart6;
    }

    /**
     * Counts part6 question rows, not question sets.
     */
    public int getCountIDPart6(){
        String query = "SELECT COUNT ("+COLUM_ID+" ) FROM " +DB_TABLE_PART6;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    //INSERT DATA TABLE PART7
    public void insertPart7(List<ToeicPart7> toeicPart7s){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = String.format("INSERT INTO %s(%s,%s,%s,%s,%s) VALUES (?,?,?,?,?)", DB_TABLE_PART7,
                COLUM_ID,
                COLUM_PRACTICE,
                COLUM_CONVERTATION,
                COLUM_NUM_OF_QUESTION,
                COLUM_NUM_OF_APPEAR
                );
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(query);

            for ( int i = 0; i<toeicPart7s.size(); i++) {
                ToeicPart7 myToeicPart7 = toeicPart7s.get(i);
                stmt.bindString(1,String.valueOf(myToeicPart7.getId()));
                stmt.bindString(2,String.valueOf(myToeicPart7.getPractice()));
                stmt.bindString(3,myToeicPart7.getConvertation());
                // number_of_questions is the value that getIdPart7 later filters on.
                stmt.bindString(4,String.valueOf(myToeicPart7.getNumofquestion()));
                // appear starts at 0 as in the other part tables, although getQuetions has no case
                // for part7.
                stmt.bindString(5,String.valueOf(0));
                stmt.execute();
                stmt.clearBindings();
            }

            db.setTransactionSuccessful();

        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Ends the transaction on every path: a row that fails rolls its whole list back.
            db.endTransaction();
        }
    }

    //GET ID QUESTIONS CỦA TABLE PART 7
    public List<Integer> getIdPart7(int numberOfQuestions){
        List<Integer> list = new ArrayList<>();
        String query = "SELECT id FROM "+DB_TABLE_PART7 +" WHERE " + COLUM_NUM_OF_QUESTION +" = " + numberOfQuestions;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getInt(0));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;
    }

    //GET DATA TEXT CONVERTATION TABLE PART 7
    public String getConvertationPart7(int id){
        String convertation = "";
        String query = "SELECT "+ COLUM_CONVERTATION +" FROM " +DB_TABLE_PART7 +" WHERE " + COLUM_ID +" = " + id ;
        // Writes the full query text to the log on each call.
        Log.i("query",query);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            convertation = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return convertation;
    }

    //INSERT DATA TABLE QPART7
    public void insertQPart7(List<ToeicQPart7> toeicQPart7s){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String query = String.format("INSERT INTO %s(%s,%s,%s,%s,%s,%s,%s,%s) VALUES (?,?,?,?,?,?,?,?)", DB_TABLE_QPART7,
                    COLUM_ID,
                    COLUM_QUESTION,
                    COLUM_ANSWER1,
                    COLUM_ANSWER2,
                    COLUM_ANSWER3,
                    COLUM_ANSWER4,
                    COLUM_CORRECT_ANSWER,
                    COUM_ID_CONVERTATION);
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(query);
            for (int i = 0; i < toeicQPart7s.size(); i++){
                ToeicQPart7 myToeicQPart7 = toeicQPart7s.get(i);
                stmt.bindString(1, String.valueOf(myToeicQPart7.getId()));
                stmt.bindString(2,myToeicQPart7.getQuestion());
                stmt.bindString(3, myToeicQPart7.getAnswer1());
                stmt.bindString(4, myToeicQPart7.getAnswer2());
                stmt.bindString(5, myToeicQPart7.getAnswer3());
                stmt.bindString(6, myToeicQPart7.getAnswer4());
                stmt.bindString(7, String.valueOf(myToeicQPart7.getCorrectAnswer()));
                // Links each question to its passage group; getDataIDPart7 selects on this value.
                stmt.bindString(8, String.valueOf(myToeicQPart7.getIdConvertation()));
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();

        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Ends the transaction on every path: a row that fails rolls its whole list back.
            db.endTransaction();
        }
    }

    //GET TABLE QPART7
    public List<ToeicQPart7> getDataIDPart7(int idConvertation){
        List<ToeicQPart7> listQPart7 = new ArrayList<>();
        String query = "SELECT * FROM " + DB_TABLE_QPART7 + " WHERE " + COUM_ID_CONVERTATION + " = " + idConvertation;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ToeicQPart7 toeicQPart7 = new ToeicQPart7();
            toeicQPart7.setId(Integer.parseInt(cursor.getString(0)));
            toeicQPart7.setQuestion(cursor.getString(1));
            toeicQPart7.setAnswer1(cursor.getString(2));
            toeicQPart7.setAnswer2(cursor.getString(3));
            toeicQPart7.setAnswer3(cursor.getString(4));
            toeicQPart7.setAnswer4(cursor.getString(5));
            toeicQPart7.setCorrectAnswer(Integer.parseInt(cursor.getString(6)));
            toeicQPart7.setIdConvertation(Integer.parseInt(cursor.getString(7)));
            listQPart7.add(toeicQPart7);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return listQPart7;
    }

    //GET LAST ID QUESTION
    public int getLastIDQuestion(int part){
        String tableName="";
        switch (part){
            case TypePart.PART1:
                tableName = DB_TABLE_PART1;
                break;
            case TypePart.PART2:
                tableName = DB_TABLE_PART2;
                break;
            case TypePart.PART3:
                tableName = DB_TABLE_PART3;
                break;
            case TypePart.PART4:
                tableName = DB_TABLE_PART4;
                break;
            case TypePart.PART5:
                tableName = DB_TABLE_PART5;
                break;
            case TypePart.PART6:
                tableName = DB_TABLE_PART6;
                break;
            case TypePart.PART7:
                tableName = DB_TABLE_PART7;
                break;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        // The order is passed as the literal "id DESC", which names the same column as COLUM_ID.
        Cursor cursor = db.query(tableName, new String[]{COLUM_ID}, null, null, null, null, "id DESC", String.valueOf(1));
        if (cursor.moveToFirst()) {
            int lastId = cursor.getInt(0);
            cursor.close();
            return lastId;
        }else {
            // An empty table leaves the cursor with no row, so 0 stands for the missing id.
            cursor.close();
            return 0;
        }
    }

    //GET FILE
    public String getFileServer(int part){
        String server  = "";
        return server;
    }
}
