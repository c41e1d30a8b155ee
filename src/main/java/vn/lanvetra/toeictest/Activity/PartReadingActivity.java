/*
 * Hosts one reading practice part and hands each screen action to part-handling methods inherited
 * from ToeicTestActivity. On creation it shows a banner, clears the global Constant.SUBMIT flag,
 * builds the part and loads its data. The View-taking methods forward button presses to the
 * matching inherited calls. finishPager offers either a fresh question set or leaving the screen,
 * and the back key must be pressed twice within two seconds to exit.
 */
package vn.lanvetra.toeictest.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import me.drakeet.materialdialog.MaterialDialog;

import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.R;

public class PartReadingActivity extends ToeicTestActivity {

    @Override
    protected int getLayoutsInstance() {
        return R.layout.activity_part_reading;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBannerAdmod();
        // Cleared before initPart and createData so that adapters reading the flag draw editable,
        // uncoloured answers for this new session.
        Constant.SUBMIT=false;
        initPart();
        createData();
    }

    public void createData(){
        createDataPart();
    }

    /**
     * The View argument is unused; it only gives the method the public void (View) form that a
     * layout onClick attribute needs.
     */
    public void preViewPager(View view){
        preViewPagerPart();
    }

    public void nextViewPager(View view){
       nextViewPagerPart();
    }

    public void finishPager(View view){
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialogreset, null);
        mMaterialDialog.setView(mView);
        mMaterialDialog.setCanceledOnTouchOutside(true);
        mMaterialDialog.show();
        Button btn_createnew=(Button)mView.findViewById(R.id.btn_create);
        Button btn_exits=(Button)mView.findViewById(R.id.btn_exits);

        // Loads new data and then runs finishPagerPart before closing the dialog, so the user
        // stays on this screen with a new set.
        btn_createnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDataPart();
                finishPagerPart();
                mMaterialDialog.dismiss();
            }
        });
        btn_exits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartReadingActivity.this.finish();
                mMaterialDialog.dismiss();
            }
        });

    }

    public  void checkCorrectAnswer(View view){
        checkCorrectAnswerPart();
    }

    public void getAnswer(View view){
        getAnswerPart();
    }

    /**
     * Set by the first back press and cleared by a delayed task two seconds later; while it is
     * true, the next press exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
            // Example: a press at 0 ms sets the flag. A second press at 1500 ms reaches
            // super.onBackPressed, but one at 2500 ms finds the flag reset and only shows the
            // toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce =false;
                }
            }, 2000);
        }
    }


}
