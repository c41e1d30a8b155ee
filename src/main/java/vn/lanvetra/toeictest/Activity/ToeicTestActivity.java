/*
 * Base activity shared by the app's screens: a subclass supplies a layout id and init(), and
 * onCreate records a start time, sets that layout, takes the purchase helper from the application
 * object and then calls init(). Menu screens call setRecyclerView with a menu number to build a
 * card list whose taps open other activities, the purchase flow or store pages. Practice screens
 * call initPart and then createDataPart, which loads random questions for the part named by the
 * "numActivity" extra into the shared SingletonQuestion store and adds one page fragment. The
 * navigation methods move a currentQuestion index across that fragment, and checkCorrectAnswerPart
 * sums stored scores into a dialog. finish returns the elapsed time with result code 102, and the
 * ad helpers show banners and interstitials only while Constant.BUY_ADS is 0.
 */
package vn.lanvetra.toeictest.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import vn.lanvetra.toeictest.Adapter.MainAdapter;
import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Constant.TypePart;
import vn.lanvetra.toeictest.Dao.ToeicPart1;
import vn.lanvetra.toeictest.Dao.ToeicPart2;
import vn.lanvetra.toeictest.Dao.ToeicPart3;
import vn.lanvetra.toeictest.Dao.ToeicPart4;
import vn.lanvetra.toeictest.Dao.ToeicPart5;
import vn.lanvetra.toeictest.Dao.ToeicPart6;
import vn.lanvetra.toeictest.Dao.ToeicQPart7;
import vn.lanvetra.toeictest.DataDummy.DataDummy;
import vn.lanvetra.toeictest.Handle.AnalyticsApplication;
import vn.lanvetra.toeictest.Handle.CustomItemClickListener;
import vn.lanvetra.toeictest.Handle.InAppProducts;
import vn.lanvetra.toeictest.Handle.Model;
import vn.lanvetra.toeictest.Handle.MyDbHandle;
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

/**
 * Abstract because each screen must provide getLayoutsInstance and init; everything else is shared
 * behaviour that subclasses opt into by calling the protected helpers from init.
 */
public abstract class ToeicTestActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Intent myIntent;
    private Button btn_submit, btn_getanswer,btn_next,btn_pre,btn_finish;
    private String fileNameAudio;
    private ArrayList<Fragment> fragments;
    /**
     * Zero-based index of the question group shown inside the single page fragment; createDataPart
     * and checkCorrectAnswerPart reset it to 0, and the navigation methods keep it between 0 and
     * numQuestion - 1.
     */
    private int currentQuestion=0;
    /**
     * toeicPart holds the TypePart read from the intent; numQuestion is how many groups can be
     * stepped through; questions is the denominator shown in the score dialog; numOfQuestion is a
     * running counter that numbers every loaded item from 1 upward.
     */
    private int toeicPart=0,numQuestion=0,questions = 0,score=0,numOfQuestion = 0;
    private Bundle bundle;
    private MyDbHandle myDbHandle;
    /**
     * Audio and image names gathered by the loaders and handed out by getArrayFile; createDataPart
     * does not clear it, so each load appends to what is already there.
     */
    private ArrayList<String> fileName = new ArrayList<>();
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private Model myModel;
    public List<Integer> myListPart;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private int scoreTotal;
    /**
     * timestart is set in onCreate, and timeend and time are filled in by finish to report how
     * long the activity was open.
     */
    private long time,timestart,timeend;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    InAppProducts inAppProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the layout is inflated so the elapsed time reported by finish covers the
        // whole life of the activity.
        timestart = System.currentTimeMillis();
        setContentView(getLayoutsInstance());
        inAppProducts = ((AnalyticsApplication) getApplicationContext()).inAppProducts;
                // Runs after setContentView so subclass code in init can look up views in the
                // inflated layout.
                init();
    }

    /**
     * Looks the toolbar up only once and caches it; a layout without R.id.toolbar simply gets no
     * support action bar instead of failing.
     */
    protected void setToolBar() {
        if (toolbar==null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        if (toolbar!=null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * numData picks both the card data from DataDummy and the branch of the click switch: 1 main
     * menu, 2 listening parts, 3 reading parts, 4 help topics, 5 related store pages. A position
     * with no matching case does nothing. For example numData 2 with a tap at position 2 starts
     * PartListenActivity with numActivity set to TypePart.PART3.
     */
    protected void setRecyclerView(final int numData) {
        mRecyclerView = (RecyclerView) findViewById(R.id.cardList);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The listener captures numData, so every tap is interpreted against the menu this
        // activity built rather than any later value.
        mAdapter = new MainAdapter(new DataDummy().getDataDummy(numData), this, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (numData) {
                    case 1:
   // THIS CASE CREATE CATEGORY OF THE ACTIVITY
                        switch (position) {
                            case 0:
                                startActivity(new Intent(v.getContext(), ListeningActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(v.getContext(), ReadingActivity.class));
                                break;
                            case 2:
                                // The full test is started with request code 102, the same code
                                // finish uses as its result, and always begins with
                                // TypePart.PART1.
                                startActivityForResult(new Intent(v.getContext(), FullTest.class).putExtra("numActivity", TypePart.PART1),102);
                                break;
                            case 3:
                                startActivity(new Intent(v.getContext(), DownloadData.class));
                                break;
                            case 4:
                                startActivity(new Intent(v.getContext(), Help.class));
                                break;
                            case 5:
                                removeAds();

                                break;
                        }
                        break;
                    case 2:
    // THIS CASE CREATE NUMBER PART OF LISTENING TEST
                        myIntent = new Intent(v.getContext(), PartListenActivity.class);
                        switch (position) {
                            case 0:
                                // Listening parts use request code 102 so the caller can read the
                                // "timeend" extra that finish attaches.
                                startActivityForResult(myIntent.putExtra("numActivity", TypePart.PART1),102);
                                break;
                            case 1:
                                startActivityForResult(myIntent.putExtra("numActivity", TypePart.PART2),102);
                                break;
                            case 2:
                                startActivityForResult(myIntent.putExtra("numActivity", TypePart.PART3),102);
                                break;
                            case 3:
                                startActivityForResult(myIntent.putExtra("numActivity", TypePart.PART4),102);
                                break;
                        }
                        break;
                    case 3:
     // THIS CASE CREATE NUMBER PART OF READING TEST
                        myIntent = new Intent(v.getContext(), PartReadingActivity.class);
                        switch (position) {
                            case 0:
                                startActivityForResult(myIntent.putExtra("numActivity", TypePart.PART5),102);
                                break;
                            case 1:
                                startActivityForResult(myIntent.putExtra("numActivity", TypePart.PART6),102);
                                break;
                            case 2:
                                startActivityForResult(myIntent.putExtra("numActivity", TypePart.PART7),102);
                                break;
                        }
                        break;
                    case 4:
    // THIS CASE CREATE NUMBER CATEGORY OF ACTIVITY HELP
                        myIntent = new Intent(v.getContext(), HelpDetails.class);
                        switch (position){
                            case 0:
                                startActivity(myIntent.putExtra("numHelp", 1));
                                break;
                            case 1:
                                startActivity(myIntent.putExtra("numHelp", 2));

                                break;
                            case 2:
                                startActivity(myIntent.putExtra("numHelp", 3));

                                break;
                            case 3:
                                startActivity(myIntent.putExtra("numHelp", 4));

                                break;
                        }
                        break;
                    case 5:
     // THIS CASE CREATE ITEM OF ACTIVITY IMPROVE ENGLISH
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);

                        switch (position){
                            case 0:
                                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.englishpartner"));
                                startActivity(browserIntent);
                                break;

                            case 1:
                                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.english.flash.card"));
                                startActivity(browserIntent);
                                break;

                            case 2:
                                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.english"));
                                startActivity(browserIntent);
                                break;

                            case 3:
                                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.englishkid"));
                                startActivity(browserIntent);
                                break;

                            case 4:
                                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.groupdictionary_as"));
                                startActivity(browserIntent);
                                break;

                            case 5:
                                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.swipeenglish"));
                                startActivity(browserIntent);
                                break;
                        }
                        break;


                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Hands the purchase to InAppProducts with the item id "toeictest"; the outcome comes back
     * through onActivityResult and must be passed to resutRemoveAds.
     */
    protected void removeAds(){
        inAppProducts.handleBuyItemFromGoogle(this,"toeictest");
    }

    /**
     * Meant to be called from a subclass's onActivityResult so the purchase helper can finish its
     * flow.
     */
    protected void resutRemoveAds(int requestCode, int resultCode, Intent data){
        // only the purchase flow's request code is handled
        if (requestCode == 10001) {
            inAppProducts.handleOnActivityResult(requestCode,resultCode,data);
        }
    }


    /**
     * Resource id given to setContentView in onCreate before init runs.
     */
    protected abstract int getLayoutsInstance();

    /**
     * Subclass setup hook, called once at the end of onCreate.
     */
    protected abstract void init();

    /**
     * Must run before createDataPart or any navigation method, because those use the bundle,
     * pager, fragment list and buttons set here; the launching intent must carry extras with
     * "numActivity".
     */
    protected void initPart(){
        bundle = getIntent().getExtras();
        toeicPart = bundle.getInt("numActivity");
        myDbHandle = MyDbHandle.getInstance(getApplicationContext());
        myModel = new Model(this);
        fragments = new ArrayList<>();
        mPager = (ViewPager) findViewById(R.id.pager_part);
        // The adapter keeps a reference to the fragments list, so createDataPart can refill that
        // same list and then call notifyDataSetChanged.
        mPagerAdapter = new MyCustomPager(getSupportFragmentManager(),fragments);
        mPager.setAdapter(mPagerAdapter);
        btn_pre = (Button) findViewById(R.id.btn_pre);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_getanswer = (Button) findViewById(R.id.btn_getanswer);
        btn_finish = (Button) findViewById(R.id.btn_finish);
    }

    /**
     * Picks ten random Part 1 ids, loads each as one ToeicPart1, numbers them 1 to 10 and stores
     * them in the cleared singleton list. Both the audio and the image name are recorded, so ten
     * questions add twenty names. Only one PhotoPart fragment is added, so the pager has a single
     * page.
     */
    protected void loadQuestionPart1() {
        numQuestion=10;
        questions = 10;
        myListPart = myModel.getRandomPart(TypePart.PART1, numQuestion);
        SingletonQuestion.getInstance().clearToeicPart1();
        fragments.add(new PhotoPart());
        for (int i = 0; i < myListPart.size(); i++) {
            ToeicPart1 myToeicPart1;
            myToeicPart1 = myDbHandle.getDataIDPart1(myListPart.get(i));
            myToeicPart1.setNumOfQuestion(++numOfQuestion);
            fileName.add(myToeicPart1.getAudio());
            fileName.add(myToeicPart1.getImage());
            SingletonQuestion.getInstance().addToeicPart1(myToeicPart1);
        }

    }

    /**
     * Ten random Part 2 ids each load a list of items; every item gets the next number, so
     * numbering keeps rising across groups instead of restarting. The audio name is read from the
     * element at index 1 of each group, and 30 is shown as the score denominator.
     */
    protected void loadQuestionPart2(){
        numQuestion=10;
        questions = 30;
        myListPart = myModel.getRandomPart(TypePart.PART2, numQuestion);
        SingletonQuestion.getInstance().clearToeicPart2();
        fragments.add(new QuestionResponse());
        for (int i = 0; i < numQuestion; i++) {
            List<ToeicPart2> myToeicPart2;
            myToeicPart2 = myDbHandle.getDataIDPart2(myListPart.get(i));
            fileName.add(myToeicPart2.get(1).getAudio());
            for (int j = 0; j < myToeicPart2.size();j++)
            {
                myToeicPart2.get(j).setNumOfQuestion(++numOfQuestion);
            }
            SingletonQuestion.getInstance().addToeicPart2(myToeicPart2);
        }
    }

    /**
     * Same pattern as Part 2, using ShortConversation as the page and the Part 3 store.
     */
    protected void loadQuestionPart3(){
        numQuestion=10;
        questions = 30;
        myListPart = myModel.getRandomPart(TypePart.PART3, numQuestion);
        SingletonQuestion.getInstance().clearToeicPart3();
        fragments.add(new ShortConversation());
        for (int i = 0; i < numQuestion; i++) {
            List<ToeicPart3> myToeicPart3;
            myToeicPart3 = myDbHandle.getDataIDPart3(myListPart.get(i));
            fileName.add(myToeicPart3.get(1).getAudio());
            for (int j = 0; j < myToeicPart3.size();j++)
            {
                myToeicPart3.get(j).setNumOfQuestion(++numOfQuestion);
            }
            SingletonQuestion.getInstance().addToeicPart3(myToeicPart3);
        }
    }

    /**
     * Same pattern as Part 2, using ShortTalk as the page and the Part 4 store.
     */
    protected void loadQuestionPart4(){
        numQuestion=10;
        questions = 30;
        myListPart = myModel.getRandomPart(TypePart.PART4, numQuestion);
        SingletonQuestion.getInstance().clearToeicPart4();
        fragments.add(new ShortTalk());
        for (int i = 0; i < numQuestion; i++) {
            List<ToeicPart4> myToeicPart4;
            myToeicPart4 = myDbHandle.getDataIDPart4(myListPart.get(i));
            fileName.add(myToeicPart4.get(1).getAudio());
            for (int j = 0; j < myToeicPart4.size();j++)
            {
                myToeicPart4.get(j).setNumOfQuestion(++numOfQuestion);
            }
            SingletonQuestion.getInstance().addToeicPart4(myToeicPart4);
        }
    }

    /**
     * Asks for 40 ids but builds only ten groups of four. Group tmp reads indexes tmp*4-1 down to
     * tmp*4-4: group 1 reads indexes 3, 2, 1, 0 and group 10 reads 39 to 36. Every item is
     * numbered, so the items run from 1 to 40.
     */
    protected void loadQuestionPart5(){
        numQuestion=10;
        questions = 40;
        int tmp = 0;
        myListPart = myModel.getRandomPart(TypePart.PART5, 40);
        SingletonQuestion.getInstance().clearToeicPart5();
        fragments.add(new IncompleteSentence());
        for (int i = 0; i < numQuestion; i++) {
            tmp++;
            ToeicPart5 myToeicPart5;
            List<ToeicPart5> myListToeicPart5 = new ArrayList<>();
            for (int j = 1; j <= 4; j++) {
                // j runs 1 to 4, so the index walks each block of four from its highest position
                // downward.
                myToeicPart5 = myDbHandle.getDataIDPart5(myListPart.get(tmp * 4 - j));
                myToeicPart5.setNumOfQuestion(++numOfQuestion);
                myListToeicPart5.add(myToeicPart5);
            }
            SingletonQuestion.getInstance().addToeicPart5(myListToeicPart5);

        }
    }

    /**
     * Four random Part 6 ids, each loading a list of items numbered consecutively; no file names
     * are recorded for this reading part.
     */
    protected void loadQuestionPart6(){
        numQuestion=4;
        questions = 12;
        myListPart = myModel.getRandomPart(TypePart.PART6, numQuestion);
        SingletonQuestion.getInstance().clearToeicPart6();
        fragments.add(new TextCompletion());
        for (int i = 0; i < numQuestion; i++) {
            List<ToeicPart6> myToeicPart6;
            myToeicPart6 = myDbHandle.getDataIDPart6(myListPart.get(i));
            for (int j = 0; j < myToeicPart6.size();j++)
            {
                myToeicPart6.get(j).setNumOfQuestion(++numOfQuestion);
            }
            SingletonQuestion.getInstance().addToeicPart6(myToeicPart6);
        }
    }

    /**
     * Uses the dedicated Part 7 picker and loads the first 13 ids it returns; 48 is shown as the
     * score denominator.
     */
    protected void loadQuestionPart7(){
        numQuestion=13;
        questions = 48;
        myListPart = myModel.getRandomPart7();
        SingletonQuestion.getInstance().clearToeicQPart7();
        fragments.add(new ReadingComprehension());
        for (int i = 0; i < numQuestion; i++) {
            List<ToeicQPart7> myToeicQPart7;
            myToeicQPart7 = myDbHandle.getDataIDPart7(myListPart.get(i));
            for (int j = 0; j < myToeicQPart7.size();j++)
            {
                myToeicQPart7.get(j).setNumOfQuestion(++numOfQuestion);
            }
            SingletonQuestion.getInstance().addToeicQPart7(myToeicQPart7);
        }
    }

    /**
     * Resets the page list, the group index, the item counter, the total and the global SUBMIT
     * flag before loading, so a reload starts from a clean answer state. An unknown part loads
     * nothing, but the adapter is still notified.
     */
    protected void createDataPart() {
        // Each loader adds its own fragment, so without this clear a reload would put a second
        // page in the pager.
        fragments.clear();
        currentQuestion=0;
        numOfQuestion = 0;
        scoreTotal = 0;
        Constant.SUBMIT = false;
        switch (toeicPart){
            case TypePart.PART1:
                loadQuestionPart1();
                break;
            case TypePart.PART2:
                loadQuestionPart2();
                break;
            case TypePart.PART3:
                loadQuestionPart3();
                break;
            case TypePart.PART4:
                loadQuestionPart4();
                break;
            case TypePart.PART5:
                loadQuestionPart5();
                break;
            case TypePart.PART6:
                loadQuestionPart6();
                break;
            case TypePart.PART7:
                loadQuestionPart7();
                break;

        }
        // Needed because the adapter already holds the list; without it the pager would not show
        // the newly added fragment.
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the same names.
     */
    protected ArrayList<String> getArrayFile(){
        return  fileName;
    }

    /**
     * Casts the fragment at the pager's current page to the listening type of the loaded part and
     * asks it for its audio. Parts 5 to 7 have no case, so the previous value of fileNameAudio is
     * returned, which is null if nothing was ever set.
     */
    protected String getFileNameAudioPart(){
        int tmp = mPager.getCurrentItem();
        switch (toeicPart){
            case TypePart.PART1:
                fileNameAudio = ((PhotoPart)fragments.get(tmp)).getAudio();
                break;
            case TypePart.PART2:
                fileNameAudio = ((QuestionResponse)fragments.get(tmp)).getAudio();
                break;
            case TypePart.PART3:
                fileNameAudio = ((ShortConversation)fragments.get(tmp)).getAudio();
                break;
            case TypePart.PART4:
                fileNameAudio = ((ShortTalk)fragments.get(tmp)).getAudio();
                break;
        }
        return fileNameAudio;
    }

    /**
     * Advances one group per call while below the last index; with numQuestion 10 the calls move
     * from 0 up to 9. The next call at index 9 does not move and instead swaps the get-answer
     * button for the submit button.
     */
    protected void getAnswerPart(){
        if(currentQuestion < numQuestion - 1) {
            currentQuestion++;
            switch (toeicPart) {
                case TypePart.PART1:
                    ((PhotoPart) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART2:
                    ((QuestionResponse) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART3:
                    ((ShortConversation) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART4:
                    ((ShortTalk) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART5:
                    ((IncompleteSentence) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART6:
                    ((TextCompletion) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART7:
                    ((ReadingComprehension) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
            }
        }
        else {
            btn_getanswer.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the global SUBMIT flag, rewinds the fragment to the first group and shows the score as
     * "total/questions", for example 7 correct out of a Part 2 set displays "7/30". The submit
     * button is then replaced by next and previous so the set can be reviewed.
     */
    protected void checkCorrectAnswerPart(){
        Constant.SUBMIT = true;
        currentQuestion=0;
        switch (toeicPart){
            case TypePart.PART1:
                ((PhotoPart) fragments.get(0)).setCurrentQuestion(currentQuestion);
                break;
            case TypePart.PART2:
                ((QuestionResponse) fragments.get(0)).setCurrentQuestion(currentQuestion);
                break;
            case TypePart.PART3:
                ((ShortConversation) fragments.get(0)).setCurrentQuestion(currentQuestion);
                break;
            case TypePart.PART4:
                ((ShortTalk) fragments.get(0)).setCurrentQuestion(currentQuestion);
                break;
            case TypePart.PART5:
                ((IncompleteSentence) fragments.get(0)).setCurrentQuestion(currentQuestion);
                break;
            case TypePart.PART6:
                ((TextCompletion) fragments.get(0)).setCurrentQuestion(currentQuestion);
                break;
            case TypePart.PART7:
                ((ReadingComprehension) fragments.get(0)).setCurrentQuestion(currentQuestion);
                break;
        }

        final MaterialDialog mMaterialDialog;
        mMaterialDialog = new MaterialDialog(this);
        // Inflated with no parent because MaterialDialog receives the view through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialogscore,null);
        mMaterialDialog.setView(view);
        mMaterialDialog.show();
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView txtscore = (TextView) view.findViewById(R.id.txtscore);
        // Computed after the rewind; the score comes from the singleton store, not from the
        // fragment's position.
        scoreTotal = calScorePart();
        String textscore = String.format("%1$d/%2$d",scoreTotal,questions);
        txtscore.setText(textscore);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        btn_submit.setVisibility(View.GONE);
        btn_next.setVisibility(View.VISIBLE);
        btn_pre.setVisibility(View.VISIBLE);

    }

    /**
     * Always shows next and hides finish first, so stepping back from the last group restores
     * normal navigation; the index only moves when it is above 0. It reads the part from the
     * bundle again, which holds the same value initPart stored in toeicPart.
     */
    protected void preViewPagerPart(){
        btn_next.setVisibility(View.VISIBLE);
        btn_finish.setVisibility(View.GONE);
        if(currentQuestion>0) {
            currentQuestion--;
            switch (bundle.getInt("numActivity")) {
                case TypePart.PART1:
                    ((PhotoPart) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART2:
                    ((QuestionResponse) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART3:
                    ((ShortConversation) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART4:
                    ((ShortTalk) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART5:
                    ((IncompleteSentence) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART6:
                    ((TextCompletion) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART7:
                    ((ReadingComprehension) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
            }
        }
    }

    /**
     * Moves forward while below the last index. The check after the move also fires when already
     * on the last group, so reaching index numQuestion - 1 always swaps next for finish.
     */
    protected void nextViewPagerPart(){
        if(currentQuestion < numQuestion - 1) {
            currentQuestion++;
            switch (bundle.getInt("numActivity")) {
                case TypePart.PART1:
                    ((PhotoPart) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART2:
                    ((QuestionResponse) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART3:
                    ((ShortConversation) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART4:
                    ((ShortTalk) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART5:
                    ((IncompleteSentence) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART6:
                    ((TextCompletion) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
                case TypePart.PART7:
                    ((ReadingComprehension) fragments.get(0)).setCurrentQuestion(currentQuestion);
                    break;
            }
        }
        if (currentQuestion == numQuestion - 1){
            btn_next.setVisibility(View.GONE);
            btn_finish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the navigation buttons and shows the get-answer button, moving the screen from
     * browsing the questions to revealing answers.
     */
    protected void finishPagerPart(){
        btn_finish.setVisibility(View.GONE);
        btn_getanswer.setVisibility(View.VISIBLE);
        btn_next.setVisibility(View.GONE);
        btn_pre.setVisibility(View.GONE);
    }

    /**
     * Adds up getScore over every stored item of the current part, flattening the grouped lists
     * for Parts 2 to 7. The score field is reset on each call, and an unknown part returns 0.
     */
    private int calScorePart(){
        score = 0;
        switch (toeicPart) {
            case TypePart.PART1:
                for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart1List().size(); i++) {
                    ToeicPart1 toeicPart1 = SingletonQuestion.getInstance().getToeicPart1List().get(i);
                    score += toeicPart1.getScore();
                }
                break;
            case TypePart.PART2:
                for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart2List().size(); i++) {
                    List<ToeicPart2> temp = SingletonQuestion.getInstance().getToeicPart2List().get(i);
                    for (int j = 0; j < temp.size(); j++){
                        score += temp.get(j).getScore();
                    }
                }
                break;
            case TypePart.PART3:
                for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart3List().size(); i++) {
                    List<ToeicPart3> temp = SingletonQuestion.getInstance().getToeicPart3List().get(i);
                    for (int j = 0; j < temp.size(); j++){
                        score += temp.get(j).getScore();
                    }
                }
                break;
            case TypePart.PART4:
                for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart4List().size(); i++) {
                    List<ToeicPart4> temp = SingletonQuestion.getInstance().getToeicPart4List().get(i);
                    for (int j = 0; j < temp.size(); j++){
                        score += temp.get(j).getScore();
                    }
                }
                break;
            case TypePart.PART5:
                for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart5List().size(); i++) {
                    List<ToeicPart5> temp = SingletonQuestion.getInstance().getToeicPart5List().get(i);
                    for (int j = 0; j < temp.size(); j++){
                        score += temp.get(j).getScore();
                    }
                }
                break;
            case TypePart.PART6:
                for (int i = 0; i < SingletonQuestion.getInstance().getToeicPart6List().size(); i++) {
                    List<ToeicPart6> temp = SingletonQuestion.getInstance().getToeicPart6List().get(i);
                    for (int j = 0; j < temp.size(); j++){
                        score += temp.get(j).getScore();
                    }
                }
                break;
            case TypePart.PART7:
                for (int i = 0; i < SingletonQuestion.getInstance().getToeicQPart7List().size(); i++) {
                    List<ToeicQPart7> temp = SingletonQuestion.getInstance().getToeicQPart7List().get(i);
                    for (int j = 0; j < temp.size(); j++){
                        score += temp.get(j).getScore();
                    }
                }
                break;
        }
        return score;
    }

   /**
    * Only runs while BUY_ADS is 0. The banner is created hidden and made visible in onAdLoaded, so
    * the layout shows nothing until an ad actually arrives.
    */
   protected void addBannerAdmod(){
       if(Constant.BUY_ADS == 0){
           RelativeLayout layout = (RelativeLayout)findViewById(R.id.banner_ad);

           adView = new AdView(this);
           if (adView != null) {
               layout.addView(adView);
               adView.setAdSize(AdSize.BANNER);
               adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
               adView.setVisibility(View.GONE);
               adView.loadAd(new AdRequest.Builder().build());
               adView.setAdListener(new AdListener() {
                   @Override
                   public void onAdLoaded() {
                       adView.setVisibility(View.VISIBLE);
                   }
               });
           }
       }
   }

    /**
     * Loads an interstitial once and requests a fresh one each time it is closed, so a later call
     * to getTimeActivity can find a loaded ad.
     */
    protected void loadInterstitialGoogleAd(){
        if (Constant.BUY_ADS == 0) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the interstitial only for a time of at least 60000 ms, one minute, and only when an ad
     * is loaded. When BUY_ADS is 0, loadInterstitialGoogleAd must have been called first, since
     * this reads mInterstitialAd.
     */
    protected void getTimeActivity(long time){
        if (Constant.BUY_ADS == 0) {
            if (time >= 60000 && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    public void analyticsActivity(){
        // Share a screen view with Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplicationContext();
        Tracker mTracker = application.getDefaultTracker();
        // Uses getLocalClassName as the screen name, so each subclass reports under its own name.
        mTracker.setScreenName(getLocalClassName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends a screen view on every resume, so returning from another activity counts as a new
     * view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        analyticsActivity();
    }

    /**
     * Computes the elapsed milliseconds, for example timestart 1000 and timeend 91000 give 90000,
     * which is above the one-minute ad threshold. The value goes into the launching intent as
     * "timeend" with result 102, and is set before super.finish so the caller receives it.
     */
    @Override
    public void finish() {
        timeend = System.currentTimeMillis();
        time = timeend - timestart;
        Intent myIntent = getIntent();
        myIntent.putExtra("timeend",time);
        setResult(102, myIntent);
        super.finish();
    }
}
