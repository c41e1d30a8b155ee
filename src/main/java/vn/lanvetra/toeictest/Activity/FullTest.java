/*
 * Runs a timed two-hour full TOEIC practice test. Question sets are drawn at random from the
 * database into the shared SingletonQuestion store, shown as seven pager pages in part order, and
 * scored into a certificate on submit or when time runs out. The listening files named while
 * loading are downloaded by a background task each time a connectivity broadcast reports a
 * network. Their per-question state in statusFile is polled every second to show a loading or
 * error view. A handler chain plays the audio list in order, and the navigation buttons move one
 * shared part-and-question cursor through update methods that must run in part order.
 */
package vn.lanvetra.toeictest.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.materialdialog.MaterialDialog;

import pl.tajchert.sample.DotsTextView;

import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Constant.TypePart;
import vn.lanvetra.toeictest.Dao.ToeicPart1;
import vn.lanvetra.toeictest.Dao.ToeicPart2;
import vn.lanvetra.toeictest.Dao.ToeicPart3;
import vn.lanvetra.toeictest.Dao.ToeicPart4;
import vn.lanvetra.toeictest.Dao.ToeicPart5;
import vn.lanvetra.toeictest.Dao.ToeicPart6;
import vn.lanvetra.toeictest.Dao.ToeicQPart7;
import vn.lanvetra.toeictest.Handle.FileHandle;
import vn.lanvetra.toeictest.Handle.MediaHandler;
import vn.lanvetra.toeictest.Handle.Model;
import vn.lanvetra.toeictest.Handle.MyDbHandle;
import vn.lanvetra.toeictest.Handle.SaveCertificate;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;
import vn.lanvetra.toeictest.ViewpagerAdapter.IncompleteSentence;
import vn.lanvetra.toeictest.ViewpagerAdapter.MyCustomPager;
import vn.lanvetra.toeictest.ViewpagerAdapter.PhotoPart;
import vn.lanvetra.toeictest.ViewpagerAdapter.QuestionResponse;
import vn.lanvetra.toeictest.ViewpagerAdapter.ReadingComprehension;
import vn.lanvetra.toeictest.ViewpagerAdapter.ShortConversation;
import vn.lanvetra.toeictest.ViewpagerAdapter.ShortTalk;
import vn.lanvetra.toeictest.ViewpagerAdapter.TextCompletion;

public class FullTest extends ToeicTestActivity {
    /* Tinh so cau hoi trong part*/
    private int numQuestion = 0;
    /**
     * Index of the shown question or group inside the current part; it is -1 only briefly, between
     * one update method passing to the next part and the next method stepping it to 0.
     */
    private int currentQuestion = 0;
    /**
     * Number of questions or groups each part shows, set by its load method and used as the
     * navigation bound; parts 1 to 3 also give the offsets updateViewStatusFile adds to reach a
     * statusFile slot.
     */
    private int numQuestion1 = 0;
    private int numQuestion2 = 0;
    private int numQuestion3 = 0;
    private int numQuestion4 = 0;
    private int numQuestion5 = 0;
    private int numQuestion6 = 0;
    private int numQuestion7 = 0;

    /* Button Full Test*/
    private Button btn_pre;
    private Button btn_next;
    private Button btn_prebtn;
    /**
     * Hidden until getAnswer runs with the cursor already on the last Part 7 group; preGetAnswer
     * hides it again.
     */
    private Button btn_submit;
    /**
     * Swapped with btn_submit by getAnswer and preGetAnswer, and hidden for good by checkAnswer.
     */
    private Button btn_getanswer;
    private Button btn_close;
    private Button btn_savefile;

    private CountDownTimer myCountDownTimer; //CountDownTimer dem thoi gian
    private TextView txtTime; //Hien thi thoi gian len man hinh

    private ViewPager mPager; //Viewpager hien thi cac part
    private PagerAdapter mPagerAdapter;
    /**
     * Index k holds the page for part k+1, in the order the load methods add them; every update
     * method and checkAnswer casts by that index, so the order must not change.
     */
    private ArrayList<Fragment> fragments; //Mang hien thi cac part

    /**
     * Random IDs for the part being loaded; each load method overwrites it, so it only holds
     * meaning inside that method.
     */
    private List<Integer> myListPart; //Lay ID ngau nhien tu CSDL
    private MyDbHandle myDbHandle; //Quan ly truong hop CSDL
    private Model myModel; //Lay ID ngau nhien voi function getRandomPart

    /**
     * Every file the download task fetches, in order: for each Part 1 question its
     * question<n>.ogg, own audio and image, then question<n>.ogg and own audio for each Part 2 to
     * 4 question. A position in this list is what updateStatusFile receives.
     */
    private ArrayList<String> fileName; //Phuc vu download file

    /**
     * Page index 0 to 6, one per part; the update methods change it together with currentQuestion.
     */
    private int currentPager = 0; //Xac dinh vi tri part hien tai
    /**
     * Written on the main thread by mConnReceiver and read by the download task before each
     * missing file.
     */
    private boolean isConnected = false; //Kiem tra ket noi mang

    /**
     * true makes the update methods step back, false forward; every button handler sets it before
     * calling them.
     */
    private boolean checkEvent; //Kiem tra dang an nut cho hay the
    /**
     * Set when a forward step finds the cursor already on the last Part 7 group; getAnswer then
     * shows the submit button.
     */
    private boolean checkSubmit; //Kiem co hien thi submit

    /**
     * Set in onDestroy; downloadFile then deletes a file it has just renamed into place.
     */
    private boolean isCancel = false;

    /**
     * Guards unregisterReceiver in onDestroy, since only startToeicTest registers the receiver and
     * it runs only after the storage check or the download dialog.
     */
    private boolean isReceiverRegistered = false; //Receiver mang da dang ky chua

    /**
     * Checks whether a named file is already on storage, for both the audio chain and the download
     * task.
     */
    private FileHandle mFileHandle;

    //Load data
    private View layout_loaddata;
    private DotsTextView mDotsTextView;
    private TextView txtloaddata;
    private TextView txtshowerror;

    //Chung chi
    private View layout_pager_main;
    private View layout_chungchi;
    private EditText edit_name;
    private TextView txt_scorelisten;
    private TextView txt_scoreread;
    private TextView txt_total;
    private TextView txt_name;
    private View savefile;
    /**
     * Mirrors the name typed on the certificate; certificate() resets it to empty.
     */
    private String nameUser;
    /**
     * Set once the certificate has been saved, so closing it no longer asks for confirmation.
     */
    private boolean checkShowCertificate;

    //kiem soat file
    private int[] statusFile = new int[40];
    /**
     * Files played in order, two per listening question: the question<n>.ogg file at an even
     * index, then that question's own audio at the next odd index. updateStatusFile relies on this
     * layout.
     */
    private ArrayList<String> audio;

    /**
     * Phuc vu dem thoi gian thi thu Toeic
     * Countdown 2 tieng : 7200000(ms) = 1000 x 60 x 60 x 2
     */
    private static final String FORMAT = "%02d:%02d:%02d";

    /**
     * Needs init to have run inside super.onCreate, as layout_loaddata and the other views are
     * only assigned there. A folder with fewer than 50 entries is taken as lacking the data and
     * the download offer is shown; a folder listFiles cannot read (null) starts the test directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addBannerAdmod();

        myDbHandle = MyDbHandle.getInstance(getApplicationContext());
        myModel = new Model(this);
        // Constant.SUBMIT is static, so it is cleared for this new test; onResume reads it to
        // decide whether audio may restart.
        Constant.SUBMIT = false;
        checkSubmit = false;

        fileName = new ArrayList<>();
        audio = new ArrayList<>();

        // Kept hidden until startToeicTest, so the download dialog appears without the loading
        // overlay.
        layout_loaddata.setVisibility(View.GONE);

        checkShowCertificate = false;

        mPager = (ViewPager) findViewById(R.id.pager_fulltest);
        // Must start empty, because the load methods append the seven pages to it in part order.
        fragments = new ArrayList<>(); //init list

        //Check xem folder toeic test co ton tai khong
        File file = new File(FileHandle.getPathFolder());
        // Creating a missing folder first makes listFiles return an empty array, which has 0
        // entries and so leads to the download offer.
        if (!file.exists()) {
            file.mkdirs();
        }
        //Check SDCARD trong
        File[] list = file.listFiles();
        if (list != null && list.length < 50) {
            showDialogDonwnload();
        } else {
            startToeicTest();
        }
    }

    /**
     * Loads all seven parts in order, which both fills the store and appends pages to fragments,
     * so the adapter is created only afterwards. Then it starts the timer, the audio chain, the
     * status poller and the connectivity receiver, whose first connected broadcast starts the
     * download.
     */
    private void startToeicTest() {
        layout_loaddata.setVisibility(View.VISIBLE);
        /**
         * =====================================================================
         * GET QUESTION VA ANSWER TU CSDL
         * =====================================================================
         */
        loadQuestionPart1();
        loadQuestionPart2();
        loadQuestionPart3();
        loadQuestionPart4();
        loadQuestionPart5();
        loadQuestionPart6();
        loadQuestionPart7();

        /**
         * =====================================================================
         * PAGERVIEW
         * =====================================================================
         */
        mPagerAdapter = new MyCustomPager(getSupportFragmentManager(), fragments);
        mPager.setAdapter(mPagerAdapter);

        /**
         * Bat su kien Phien Toeic Test
         */
        myCountDownTimer = new CountDownTimer(7200000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time by subtracting whole hours and minutes: 7199000 ms
                // gives 1 h, 119 - 60 = 59 min and 7199 - 7140 = 59 s, shown as 01:59:59.
                txtTime.setText("" + String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                txtTime.setText("00:00:00");
                checkAnswer();
            }
        }.start();

        playAudioThread();
        updateUIThread();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once and can start the download without waiting for a change.
        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        isReceiverRegistered = true;
    }

    /**
     * Dialog toast thong bao dulieu cho tai ve
     */
    private void showDialogDonwnload() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setMessage(R.string.messagedialog);
        mMaterialDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Mo man hinh tai du lieu
                mMaterialDialog.dismiss();
                final Intent myIntent = new Intent(FullTest.this, DownloadData.class);
                // Request code 103 is matched in onActivityResult, which starts the test when the
                // DownloadData screen returns.
                startActivityForResult(myIntent, 103);
            }
        });
        mMaterialDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Dong dialog
                mMaterialDialog.dismiss();
                //Bat dau Toeic Test nhung co the bi loi neu khong co file trong SDcard
                startToeicTest();
            }
        });
        mMaterialDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once submitted, the audio stays stopped
        if (!Constant.SUBMIT) {
            // Restarts from mCurrentMedia, the audio index reached before onPause, rather than
            // from the first file.
            playAudioThread();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from Download Data, asked for in showDialogDonwnload, unless onCreate of a
        // recreated screen has started the test already
        if (requestCode == 103 && myCountDownTimer == null) {
            startToeicTest();
        }
    }

    @Override
    protected int getLayoutsInstance() {
        return R.layout.activity_full_test;
    }

    @Override
    protected void init() {
        txtTime = (TextView) findViewById(R.id.txtTime);

        //Button trong Full test
        btn_pre = (Button) findViewById(R.id.btn_pre);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_prebtn = (Button) findViewById(R.id.btn_prebtn);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_getanswer = (Button) findViewById(R.id.btn_getanswer);
        btn_close = (Button) findViewById(R.id.btn_close);
        btn_savefile = (Button) findViewById(R.id.btn_savefile);

        layout_pager_main = findViewById(R.id.layout_pager_main);
        layout_chungchi = findViewById(R.id.layout_chungchi);
        edit_name = (EditText) findViewById(R.id.edit_name);

        layout_loaddata = findViewById(R.id.layout_loaddata);
        mDotsTextView = (DotsTextView) findViewById(R.id.dots);
        txtloaddata = (TextView) findViewById(R.id.txtloaddata);
        txtshowerror = (TextView) findViewById(R.id.txtshowerror);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_scorelisten = (TextView) findViewById(R.id.txt_scorelisten);
        txt_scoreread = (TextView) findViewById(R.id.txt_scoreread);
        txt_total = (TextView) findViewById(R.id.txt_total);

        savefile = findViewById(R.id.savefile);

        mFileHandle = new FileHandle();
    }

    /**
     * Builds the certificate view. It applies the asset font, converts raw listening and reading
     * counts through getScoreListen and getScoreReading, shows their sum as the total, and wires
     * the name field and the close and save buttons. checkAnswer calls it after the answers are
     * final.
     */
    private void certificate() {
        nameUser = "";
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/fonts.TTF");
        txt_name.setTypeface(tf);
        txt_scorelisten.setTypeface(tf);
        txt_scoreread.setTypeface(tf);
        txt_total.setTypeface(tf);

        /* Tinh diem listen va read */
        int scoreListening = getScoreListen();
        int scoreReading = getScoreReading();

        txt_scorelisten.setText(String.format("%d", scoreListening));
        txt_scoreread.setText(String.format("%d", scoreReading));
        txt_total.setText(String.format("%d", scoreListening + scoreReading));

        TextWatcher filterTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Each keystroke copies the whole field into nameUser and the certificate's name
            // label, so the saved image carries the current text.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                nameUser = s.toString();
                txt_name.setText(nameUser);
            }
        };
        edit_name.addTextChangedListener(filterTextWatcher);

        //Button on click
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unsaved certificate asks before closing; either branch ends by hiding the
                // certificate and showing the pager with its back and next buttons.
                if (!checkShowCertificate) {
                    //chua luu anh bat dialog
                    final MaterialDialog mMaterialDialog = new MaterialDialog(FullTest.this);
                    mMaterialDialog.setMessage(R.string.showcertificate);
                    mMaterialDialog.setPositiveButton(R.string.destroy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            layout_chungchi.setVisibility(View.GONE);
                            layout_pager_main.setVisibility(View.VISIBLE);
                            btn_pre.setVisibility(View.VISIBLE);
                            btn_next.setVisibility(View.VISIBLE);

                        }
                    });
                    mMaterialDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.show();
                } else {
                    layout_chungchi.setVisibility(View.GONE);
                    layout_pager_main.setVisibility(View.VISIBLE);
                    btn_pre.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_savefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_name.getText().equals("")) {
                    Toast.makeText(FullTest.this, "Input your name!", Toast.LENGTH_SHORT).show();
                } else {
                    // Set before saving, so the next close goes straight back to the pager.
                    checkShowCertificate = true;
                    SaveCertificate mySaveCertificate = new SaveCertificate(FullTest.this);
                    mySaveCertificate.saveCanvasLayout(savefile);
                }
            }
        });
    }

    /**
     * Draws 10 random Part 1 IDs, replaces the store's Part 1 list and adds PhotoPart as page 0.
     * numQuestion is not reset here, so it starts from its field value of 0 and the questions are
     * numbered 1 to 10; every later part resets it first.
     */
    @Override
    public void loadQuestionPart1() {
        /**
         * =====================================================================
         * Part 1 : 10 Questions
         * =====================================================================
         */
        numQuestion1 = 10;
        myListPart = myModel.getRandomPart(TypePart.PART1, numQuestion1);
        SingletonQuestion.getInstance().clearToeicPart1();
        fragments.add(new PhotoPart());

        for (int i = 0; i < 10; i++) {
            ToeicPart1 myToeicPart1 = myDbHandle.getDataIDPart1(myListPart.get(i));
            myToeicPart1.setNumOfQuestion(++numQuestion);
            // Three names per question go to the download list, but only the two audio names go to
            // the play list; for example, i = 0 adds question1.ogg and the record's audio to both
            // lists and the image to fileName only.
            fileName.add("question" + (i + 1) + ".ogg");
            fileName.add(myToeicPart1.getAudio());
            fileName.add(myToeicPart1.getImage());

            audio.add("question" + (i + 1) + ".ogg");
            audio.add(myToeicPart1.getAudio());

            SingletonQuestion.getInstance().addToeicPart1(myToeicPart1);
        }
    }

    /**
     * Each ID yields a list of records, and only element 1's audio is queued, so every list needs
     * at least two elements. Files continue Part 1's count as question11.ogg to question20.ogg,
     * while record numbers restart at 1 and run on across the whole part.
     */
    @Override
    public void loadQuestionPart2() {
        /**
         * =====================================================================
         * Part 2 : 10 Questions
         * =====================================================================
         */
        numQuestion2 = 10;
        numQuestion = 0;
        myListPart = myModel.getRandomPart(TypePart.PART2, numQuestion2);
        SingletonQuestion.getInstance().clearToeicPart2();
        fragments.add(new QuestionResponse());
        for (int i = 0; i < 10; i++) {
            List<ToeicPart2> myToeicPart2 = myDbHandle.getDataIDPart2(myListPart.get(i));

            fileName.add("question" + (i + 11) + ".ogg");
            fileName.add(myToeicPart2.get(1).getAudio());

            audio.add("question" + (i + 11) + ".ogg");
            audio.add(myToeicPart2.get(1).getAudio());

            for (int j = 0; j < myToeicPart2.size(); j++) {
                myToeicPart2.get(j).setNumOfQuestion(++numQuestion);
            }
            SingletonQuestion.getInstance().addToeicPart2(myToeicPart2);
        }
    }

    /**
     * Same pattern as Part 2, with files question21.ogg to question30.ogg; each conversation's
     * records are numbered on from the previous one, so with three records each they would run 1
     * to 30.
     */
    @Override
    public void loadQuestionPart3() {
        /**
         * =====================================================================
         * Part 3 : 10 Conversations
         * =====================================================================
         */
        numQuestion3 = 10;
        numQuestion = 0;
        myListPart = myModel.getRandomPart(TypePart.PART3, numQuestion3);
        SingletonQuestion.getInstance().clearToeicPart3();
        fragments.add(new ShortConversation());
        for (int i = 0; i < 10; i++) {
            List<ToeicPart3> myToeicPart3 = myDbHandle.getDataIDPart3(myListPart.get(i));

            fileName.add("question" + (i + 21) + ".ogg");
            fileName.add(myToeicPart3.get(1).getAudio());

            audio.add("question" + (i + 21) + ".ogg");
            audio.add(myToeicPart3.get(1).getAudio());

            for (int j = 0; j < myToeicPart3.size(); j++) {
                myToeicPart3.get(j).setNumOfQuestion(++numQuestion);
            }
            SingletonQuestion.getInstance().addToeicPart3(myToeicPart3);
        }
    }

    /**
     * Same pattern for talks, with files question31.ogg to question40.ogg, which fills the last of
     * the 40 statusFile slots.
     */
    @Override
    public void loadQuestionPart4() {
        /**
         * =====================================================================
         * Part 4 : 10 Talks
         * =====================================================================
         */
        numQuestion4 = 10;
        numQuestion = 0;
        myListPart = myModel.getRandomPart(TypePart.PART4, numQuestion4);
        SingletonQuestion.getInstance().clearToeicPart4();
        fragments.add(new ShortTalk());
        for (int i = 0; i < 10; i++) {
            List<ToeicPart4> myToeicPart4 = myDbHandle.getDataIDPart4(myListPart.get(i));

            fileName.add("question" + (i + 31) + ".ogg");
            fileName.add(myToeicPart4.get(1).getAudio());

            audio.add("question" + (i + 31) + ".ogg");
            audio.add(myToeicPart4.get(1).getAudio());

            for (int j = 0; j < myToeicPart4.size(); j++) {
                myToeicPart4.get(j).setNumOfQuestion(++numQuestion);
            }
            SingletonQuestion.getInstance().addToeicPart4(myToeicPart4);
        }
    }

    /**
     * Asks for 40 random IDs and packs them into 10 pages of 4 single records. numQuestion5 counts
     * pages, not sentences, so navigation steps through 10 pages, and no files are queued for this
     * reading part.
     */
    @Override
    public void loadQuestionPart5() {
        /**
         * =====================================================================
         * Part 5 : 40 Questions
         * =====================================================================
         */
        numQuestion5 = 10;
        numQuestion = 0;
        int i = 0, tmp = 0;
        myListPart = myModel.getRandomPart(TypePart.PART5, numQuestion5 * 4);
        SingletonQuestion.getInstance().clearToeicPart5();
        fragments.add(new IncompleteSentence());
        while (i < numQuestion5) {
            tmp++;
            List<ToeicPart5> myListToeicPart5 = new ArrayList<>();
            for (int j = 1; j <= 4; j++) {
                // tmp runs 1 to 10 and j 1 to 4, so page tmp takes indexes tmp*4-1 down to
                // tmp*4-4; the first page uses 3, 2, 1, 0, and each of the 40 IDs is used once.
                ToeicPart5 myToeicPart5 = myDbHandle.getDataIDPart5(myListPart.get(tmp * 4 - j));
                myToeicPart5.setNumOfQuestion(++numQuestion);
                myListToeicPart5.add(myToeicPart5);
            }
            i++;
            SingletonQuestion.getInstance().addToeicPart5(myListToeicPart5);
        }
    }

    /**
     * Four random texts, each a list of records numbered on from the previous text; no audio is
     * queued.
     */
    @Override
    public void loadQuestionPart6() {
        /**
         * =====================================================================
         * Part 6 : 4 Texts
         * =====================================================================
         */
        numQuestion6 = 4;
        numQuestion = 0;
        myListPart = myModel.getRandomPart(TypePart.PART6, numQuestion6);
        SingletonQuestion.getInstance().clearToeicPart6();
        fragments.add(new TextCompletion());
        for (int i = 0; i < 4; i++) {
            List<ToeicPart6> myToeicPart6 = myDbHandle.getDataIDPart6(myListPart.get(i));
            for (int j = 0; j < myToeicPart6.size(); j++) {
                myToeicPart6.get(j).setNumOfQuestion(++numQuestion);
            }
            SingletonQuestion.getInstance().addToeicPart6(myToeicPart6);
        }
    }

    /**
     * getRandomPart7 takes no count, yet the loop reads its first 13 IDs, so it must return at
     * least 13.
     */
    @Override
    public void loadQuestionPart7() {
        /**
         * =====================================================================
         * Part 7 : 13 Groups
         * =====================================================================
         */
        numQuestion7 = 13;
        numQuestion = 0;
        myListPart = myModel.getRandomPart7();
        SingletonQuestion.getInstance().clearToeicQPart7();
        fragments.add(new ReadingComprehension());
        for (int i = 0; i < 13; i++) {
            List<ToeicQPart7> myToeicQPart7 = myDbHandle.getDataIDPart7(myListPart.get(i));
            for (int j = 0; j < myToeicQPart7.size(); j++) {
                myToeicQPart7.get(j).setNumOfQuestion(++numQuestion);
            }
            SingletonQuestion.getInstance().addToeicQPart7(myToeicQPart7);
        }
    }

    /**
     * Shows the overlay with animated dots and hides the error text; viewErrorConnect does the
     * reverse, and both do nothing without the dots view.
     */
    private void viewLoadingData() {
        if (mDotsTextView != null) {
            mDotsTextView.showAndPlay();
            txtshowerror.setVisibility(View.GONE);
            txtloaddata.setVisibility(View.VISIBLE);
            layout_loaddata.setVisibility(View.VISIBLE);
        }
    }

    private void viewErrorConnect() {
        if (mDotsTextView != null) {
            mDotsTextView.hideAndStop();
            txtloaddata.setVisibility(View.GONE);
            txtshowerror.setVisibility(View.VISIBLE);
            layout_loaddata.setVisibility(View.VISIBLE);
        }
    }

    private void handleThreadDownload() {
        // Each connection starts a new task: the earlier one stops
        if (myDownloadFileAsync != null) {
            myDownloadFileAsync.cancel(true);
        }
        // The new task starts again from the first name and marks files already on storage as done
        // without a request.
        myDownloadFileAsync = new DownloadFileAsync();
        myDownloadFileAsync.execute(fileName);
    }

    //1 : load xong 2 : load loi
    // i indexes fileName, which also lists part 1's images; the status is kept per question of
    // the audio list, two files a question: question<n>.ogg, then the question's own audio
    private void updateStatusFile(int i, int status) {
        // Example: fileName index 1, the audio of Part 1 question 1, is found at audio index 1, so
        // slot 0 is set. Index 0 (question1.ogg, found at 0) and index 2 (an image, giving -1) are
        // skipped as not odd. A name listed twice resolves to its first position only.
        int a = audio.indexOf(fileName.get(i));
        if (a % 2 == 1) {
            int k = a / 2;
            // Slots 0 to 39 hold one listening question each; a larger k is ignored.
            if (k < statusFile.length) {
                statusFile[k] = status;
            }
        }
    }

    private void playAudioThread() {
        // One playing chain at a time: startToeicTest and onResume both call this
        myHandler.removeCallbacks(runnablePlayAudio);
        myHandler.post(runnablePlayAudio);
    }

    /**
     * Starts the once-a-second poll of statusFile, which keeps running until onDestroy removes it.
     */
    private void updateUIThread() {
        myHandler.post(rUpdateViewStatusFile);
    }

    /**
     * Index into audio of the file to play next; it only grows, so the chain never goes back to an
     * earlier file.
     */
    private int mCurrentMedia = 0;
    /**
     * Counts one-second waits for a missing file before the chain skips it.
     */
    private int mCurrentCheck = 0;
    /**
     * Created with the activity on the main thread, so it uses that thread's looper and both
     * runnables touch views safely from it.
     */
    final Handler myHandler = new Handler();
    /**
     * Plays audio[mCurrentMedia], and on completion advances and posts itself again, so files play
     * strictly one after another; the chain stops once the index passes the end of the list.
     */
    Runnable runnablePlayAudio = new Runnable() {
        public void run() {
            if (mCurrentMedia < audio.size()) {
                if (mFileHandle.checkFileExits(audio.get(mCurrentMedia))) {
                    MediaHandler.getInstance().playMedia(new MediaHandler.Audio() {
                        @Override
                        public void onCompletion() {
                            mCurrentMedia++;
                            myHandler.post(runnablePlayAudio);
                        }
                    }, audio.get(mCurrentMedia));
                } else {
                    // The post-increment test lets checks with values 0 to 10 wait, and the 12th
                    // check skips the file, about 11 seconds after the first wait.
                    if (mCurrentCheck++ > 10) {
                        mCurrentMedia++;
                        mCurrentCheck = 0;
                    }
                    myHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Reschedules itself every second whatever the result, so the overlay follows both cursor
     * moves and download progress.
     */
    Runnable rUpdateViewStatusFile = new Runnable() {
        public void run() {
            updateViewStatusFile();
            myHandler.postDelayed(rUpdateViewStatusFile, 1000);
        }
    };

    /**
     * Stops everything startToeicTest started. isCancel is raised before cancel(true), which
     * interrupts the worker thread, so a download finishing during shutdown deletes its renamed
     * file. The timer check covers leaving before the test began.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isReceiverRegistered) {
            unregisterReceiver(mConnReceiver);
        }
        isCancel = true;
        if (myDownloadFileAsync != null) {
            myDownloadFileAsync.cancel(true);
        }

        if (runnablePlayAudio != null) {
            myHandler.removeCallbacks(runnablePlayAudio);
        }
        myHandler.removeCallbacks(rUpdateViewStatusFile);
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Kiem so cau dung va hien thi
     *
     * @param v
     */
    public void checkCorrectAnswer(View v) {
        checkAnswer();
    }

    /**
     * Shared by the submit button and the timer's onFinish. It stops the timer and audio, computes
     * the certificate, sets Constant.SUBMIT so onResume no longer restarts audio, and moves the
     * cursor back to the first Part 1 question before hiding the pager behind the certificate.
     */
    public void checkAnswer() {
        myCountDownTimer.cancel();
        txtTime.setText("00:00:00");
        btn_getanswer.setVisibility(View.GONE);
        btn_prebtn.setVisibility(View.GONE);

        /* Dung phat file audio */
        MediaHandler.getInstance().stopMediaFullTest();
        // Removing the queued step keeps a pending missing-file recheck from starting playback
        // again.
        myHandler.removeCallbacks(runnablePlayAudio);

        /* Hien thi mau dung sai*/
        certificate();
        Constant.SUBMIT = true;
        btn_submit.setEnabled(false);
        currentPager = 0;
        currentQuestion = 0;
        mPager.setCurrentItem(currentPager);
        ((PhotoPart) fragments.get(0)).setCurrentQuestion(currentQuestion);

        /* Invisible Button*/
        btn_submit.setVisibility(View.GONE);

        /* Hien thi chung chi */
        layout_pager_main.setVisibility(View.GONE);
        layout_chungchi.setVisibility(View.VISIBLE);

    }

    /**
     * So cau listening trong chung chi
     */
    private int getScoreListen() {
        int scoreListening = 0;

        for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart1List().size(); i++) {
            ToeicPart1 toeicPart1 = SingletonQuestion.getInstance().getToeicPart1List().get(i);
            scoreListening += toeicPart1.getScore();
        }

        for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart2List().size(); i++) {
            List<ToeicPart2> temp = SingletonQuestion.getInstance().getToeicPart2List().get(i);
            for (int j = 0; j < temp.size(); j++) {
                scoreListening += temp.get(j).getScore();
            }
        }

        for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart3List().size(); i++) {
            List<ToeicPart3> temp = SingletonQuestion.getInstance().getToeicPart3List().get(i);
            for (int j = 0; j < temp.size(); j++) {
                scoreListening += temp.get(j).getScore();
            }
        }

        for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart4List().size(); i++) {
            List<ToeicPart4> temp = SingletonQuestion.getInstance().getToeicPart4List().get(i);
            for (int j = 0; j < temp.size(); j++) {
                scoreListening += temp.get(j).getScore();
            }
        }

        return Constant.SCORETOEICTEST[1][scoreListening];

    }

    /**
     * So cau reading trong chung chi
     */
    private int getScoreReading() {
        int scoreReading = 0;

        for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart5List().size(); i++) {
            List<ToeicPart5> temp = SingletonQuestion.getInstance().getToeicPart5List().get(i);
            for (int j = 0; j < temp.size(); j++) {
                scoreReading += temp.get(j).getScore();
            }
        }

        for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart6List().size(); i++) {
            List<ToeicPart6> temp = SingletonQuestion.getInstance().getToeicPart6List().get(i);
            for (int j = 0; j < temp.size(); j++) {
                scoreReading += temp.get(j).getScore();
            }
        }

        for (int i = 0; i < SingletonQuestion.getInstance().getToeicQPart7List().size(); i++) {
            List<ToeicQPart7> temp = SingletonQuestion.getInstance().getToeicQPart7List().get(i);
            for (int j = 0; j < temp.size(); j++) {
                scoreReading += temp.get(j).getScore();
            }
        }

        return Constant.SCORETOEICTEST[2][scoreReading];
    }

    /**
     * Ham xu ly trang
     **/
    public void preViewPager(View v) {
        checkEvent = true;
        /* Chuyen part*/
        updatePhotoPart();
        updateQuestionPart();
        updateShortConversationPart();
        updateShortTalkPart();
        updateIncompleteSentencePart();
        updateTextCompletionPart();
        updateReadingComprehensionPart();
        /* set Pager Current */
        mPager.setCurrentItem(currentPager);
    }

    /**
     * Steps forward one question. Past a part's last question its method sets -1 and raises
     * currentPager, and the next method in the same call steps to 0; for example, Part 1 question
     * 9 becomes Part 2 question 0. At the last Part 7 group the cursor stays and checkSubmit is
     * set.
     */
    public void nextViewPager(View v) {
        checkEvent = false;
        /* Chuyen part*/
        updatePhotoPart();
        updateQuestionPart();
        updateShortConversationPart();
        updateShortTalkPart();
        updateIncompleteSentencePart();
        updateTextCompletionPart();
        updateReadingComprehensionPart();

        /* set Pager Current */
        mPager.setCurrentItem(currentPager);

    }

    /**
     * Same forward step as nextViewPager; once the step has found the cursor already at the last
     * Part 7 group, the forward button gives way to submit.
     */
    public void getAnswer(View v) {
        checkEvent = false;
        /* Chuyen part*/
        updatePhotoPart();
        updateQuestionPart();
        updateShortConversationPart();
        updateShortTalkPart();
        updateIncompleteSentencePart();
        updateTextCompletionPart();
        updateReadingComprehensionPart();

        if (checkSubmit) {
            btn_getanswer.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
        }
        /* set Pager Current */
        mPager.setCurrentItem(currentPager);
    }

    /**
     * Maps the cursor to a statusFile slot by adding earlier listening part sizes through the
     * switch fall-through; Part 3 question 4 is page 2, so 4 + 10 + 10 gives slot 24. Page 0 falls
     * through with no offset. A slot value of 0 shows loading, 1 hides the overlay and 2 shows the
     * error.
     */
    private void updateViewStatusFile() {
        int numFile = currentQuestion;
        // Cong don so cau cua cac part nghe truoc do
        switch (currentPager) {
            case 4:
            case 5:
            case 6:
                // The reading parts have no files to wait for
                layout_loaddata.setVisibility(View.GONE);
                return;
            case 3:
                numFile += numQuestion3;
            case 2:
                numFile += numQuestion2;
            case 1:
                numFile += numQuestion1;
        }
        if (numFile < statusFile.length) {
            switch (statusFile[numFile]) {
                case 0:
                    viewLoadingData();
                    break;
                case 1:
                    layout_loaddata.setVisibility(View.GONE);
                    break;
                case 2:
                    viewErrorConnect();
                    break;
            }
        }
    }

    /**
     * Back step after the submit button has appeared: restores the forward button, clears
     * checkSubmit, then steps back like preViewPager.
     */
    public void preGetAnswer(View v) {
        btn_getanswer.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.GONE);
        checkSubmit = false;
        checkEvent = true;
        /* Chuyen part*/
        updatePhotoPart();
        updateQuestionPart();
        updateShortConversationPart();
        updateShortTalkPart();
        updateIncompleteSentencePart();
        updateTextCompletionPart();
        updateReadingComprehensionPart();

        /* set Pager Current */
        mPager.setCurrentItem(currentPager);

    }

    /* Part 1 */
    public void updatePhotoPart() {
        if (currentPager == 0) {
            if (!checkEvent) {
                if (currentQuestion < (numQuestion1 - 1)) {
                    currentQuestion++;
                    ((PhotoPart) fragments.get(0)).setCurrentQuestion(currentQuestion);
                } else {
                    // -1 is a handoff value that the next update method in the same call raises to
                    // 0 on the new page.
                    currentQuestion = -1;
                    currentPager++;
                }
            } else {
                if (currentQuestion > 0) {
                    currentQuestion--;
                    ((PhotoPart) fragments.get(0)).setCurrentQuestion(currentQuestion);
                } else {
                    // There is no earlier part, so stepping back from the first question leaves
                    // the cursor where it is.
                    currentQuestion = 0;
                    currentPager = 0;
                }
            }
        }
    }

    /* Part 2 */
    public void updateQuestionPart() {
        if (currentPager == 1) {
            if (!checkEvent) {
                if (currentQuestion < (numQuestion2 - 1)) {
                    currentQuestion++;
                    ((QuestionResponse) fragments.get(1)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = -1;
                    currentPager++;
                }
            } else {
                if (currentQuestion > 0) {
                    currentQuestion--;
                    ((QuestionResponse) fragments.get(1)).setCurrentQuestion(currentQuestion);
                } else {
                    // Stepping back from question 0 lands on the previous part's last index, here
                    // numQuestion1 - 1; the later parts use their previous part's count the same
                    // way.
                    currentQuestion = numQuestion1 - 1;
                    currentPager--;
                }
            }
        }
    }

    /* Part 3 */
    public void updateShortConversationPart() {
        if (currentPager == 2) {
            if (!checkEvent) {
                if (currentQuestion < (numQuestion3 - 1)) {
                    currentQuestion++;
                    ((ShortConversation) fragments.get(2)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = -1;
                    currentPager++;
                }
            } else {
                if (currentQuestion > 0) {
                    currentQuestion--;
                    ((ShortConversation) fragments.get(2)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = numQuestion2 - 1;
                    currentPager--;
                }
            }
        }
    }

    /* Part 4 */
    public void updateShortTalkPart() {
        if (currentPager == 3) {
            if (!checkEvent) {
                if (currentQuestion < (numQuestion4 - 1)) {
                    currentQuestion++;
                    ((ShortTalk) fragments.get(3)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = -1;
                    currentPager++;
                }
            } else {
                if (currentQuestion > 0) {
                    currentQuestion--;
                    ((ShortTalk) fragments.get(3)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = numQuestion3 - 1;
                    currentPager--;
                }
            }
        }
    }

    /* Part 5 */
    public void updateIncompleteSentencePart() {
        if (currentPager == 4) {
            if (!checkEvent) {
                if (currentQuestion < (numQuestion5 - 1)) {
                    currentQuestion++;
                    ((IncompleteSentence) fragments.get(4)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = -1;
                    currentPager++;
                }
            } else {
                if (currentQuestion > 0) {
                    currentQuestion--;
                    ((IncompleteSentence) fragments.get(4)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = numQuestion4 - 1;
                    currentPager--;
                }
            }
        }
    }

    /* Part 6 */
    public void updateTextCompletionPart() {
        if (currentPager == 5) {
            if (!checkEvent) {
                if (currentQuestion < (numQuestion6 - 1)) {
                    currentQuestion++;
                    ((TextCompletion) fragments.get(5)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = -1;
                    currentPager++;
                }
            } else {
                if (currentQuestion > 0) {
                    currentQuestion--;
                    ((TextCompletion) fragments.get(5)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = numQuestion5 - 1;
                    currentPager--;
                }
            }
        }
    }

    /* Part 7 */
    public void updateReadingComprehensionPart() {
        if (currentPager == 6) {
            if (!checkEvent) {
                if (currentQuestion < (numQuestion7 - 1)) {
                    currentQuestion++;
                    ((ReadingComprehension) fragments.get(6)).setCurrentQuestion(currentQuestion);
                } else {
                    // The last Part 7 group is a dead end: the cursor stays, and checkSubmit lets
                    // getAnswer reveal submit.
                    currentQuestion = numQuestion7 - 1;
                    currentPager = 6;
                    checkSubmit = true;
                }
            } else {
                if (currentQuestion > 0) {
                    currentQuestion--;
                    ((ReadingComprehension) fragments.get(6)).setCurrentQuestion(currentQuestion);
                } else {
                    currentQuestion = numQuestion6 - 1;
                    currentPager--;
                }
            }
        }
    }

    /**
     * Download file khi vao toeic test
     */
    private void downloadFile(String fileName, int i) {
        boolean mustRetry = true;
        int retryCount = 0;
        // Up to five attempts. Only an exception leaves mustRetry set, so a thrown error is
        // retried, while any HTTP response ends the loop.
        while (mustRetry && ++retryCount <= 5) {
            int count;
            File file = null;
            File newFile = null;
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL myUrl = new URL("http://files.example/toeictest/data/" + fileName);
                connection = (HttpURLConnection) myUrl.openConnection();
                connection.connect();

                if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    // download the file
                    input = new BufferedInputStream(connection.getInputStream(),
                            10 * 1024);
                    // The body is written to a file named tmp and renamed afterwards, so the real
                    // name only appears once the whole body is written; a failure deletes tmp in
                    // the catch.
                    file = FileHandle.createFileSDcard("tmp");
                    output = new FileOutputStream(file);
                    byte data[] = new byte[1024];

                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    connection.disconnect();

                    newFile = FileHandle.createFileSDcard(fileName);
                    file.renameTo(newFile);
                    mustRetry = false;
                    updateStatusFile(i, 1);
                } else {
                    // Server returned HTTP error code.
                    //Give up on this file
                    mustRetry = false;
                    // A non-OK status is not retried and still records status 1, which hides the
                    // overlay for that question.
                    updateStatusFile(i, 1);
                }

            } catch (Exception e) {
                //If was interrupted delete
                if (file != null)
                    file.delete();
                // Status 2 shows the error view for this question until a later attempt succeeds
                // and records 1.
                updateStatusFile(i, 2);
                e.printStackTrace();
            } finally {
                //Catch deletion flag
                if (isCancel) {
                    // After onDestroy, a file completed during shutdown is removed, so it is
                    // treated as missing next time.
                    if (newFile != null)
                        newFile.delete();
                }

                // Releases the streams and connection that an exception left open partway through
                // the copy.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                    if (connection != null)
                        connection.disconnect();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Async Task download
     */
    class DownloadFileAsync extends AsyncTask<List<String>, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(List<String>... arg) {
            // arg[0] is the fileName list, and i is passed on so updateStatusFile can map it.
            // Losing the network ends the task, and the next connected broadcast starts a new one
            // from the first name.
            for (int i = 0; i < arg[0].size(); i++) {
                // cancel(true) from handleThreadDownload or onDestroy is noticed here, between
                // files.
                if (isCancelled()) {
                    return null;
                }
                if (!mFileHandle.checkFileExits(arg[0].get(i))) {
                    if (isConnected)
                        downloadFile(arg[0].get(i), i);
                    else {
                        return null;
                    }
                } else {
                    updateStatusFile(i, 1);
                }
            }
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mCurrentMedia is not changed here, so onResume restarts the chain at the same index.
        MediaHandler.getInstance().stopMediaFullTest();
        // No waiting for a file while hidden; onResume starts again
        myHandler.removeCallbacks(runnablePlayAudio);
    }

    private DownloadFileAsync myDownloadFileAsync;

    /**
     * Reads both network extras and treats either one being connected as online; every connected
     * broadcast restarts the download task, which skips files already stored.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            if ((currentNetworkInfo != null && currentNetworkInfo.isConnected()) || (otherNetworkInfo != null && otherNetworkInfo.isConnected())) {
                isConnected = true;
                handleThreadDownload();
            } else {
                isConnected = false;
            }
        }
    };

    /**
     * Returns RESULT_OK with the launching intent to the calling screen.
     */
    @Override
    public void finish() {
        // Prepare data intent
        Intent intent = this.getIntent();
        // Activity finished ok, return the data
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
