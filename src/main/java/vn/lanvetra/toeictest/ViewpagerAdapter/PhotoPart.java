/*
 * Shows one part-one question: a picture loaded from a file, the question number and four radio
 * choices. The question is looked up by index in SingletonQuestion's flat part-one list and cached
 * in toeicPart1. Picking a choice writes it back to that item as a number from 1 to 4, and the
 * choice is restored when the item is shown again. Once Constant.SUBMIT is set, CheckAn marks the
 * buttons against the correct answer. The picture is polled through a Handler until its file
 * exists, and onDestroy stops the polling.
 */
package vn.lanvetra.toeictest.ViewpagerAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Dao.ToeicPart1;
import vn.lanvetra.toeictest.Handle.CheckAn;
import vn.lanvetra.toeictest.Handle.FileHandle;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;

public class PhotoPart extends Fragment {
    private TextView txtQuestion;
    private ImageView imageView;
    private RadioButton rbtn_a, rbtn_b, rbtn_c, rbtn_d;
    private RadioGroup rbtn_group;
    private CheckAn myCheckAn;
    private FileHandle mFileHandle;
    /**
     * This is the index into the part-one list, and toeicPart1 caches the item at this index.
     */
    private int currentQuestion = 0;
    private ToeicPart1 toeicPart1;
    private Bitmap myBitmap;
    /**
     * Counts taps on the image for the details toast.
     */
    private int countClick = 0;
    private ScrollView mScrollView;

    public PhotoPart() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.partphoto, container, false);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollphoto);
        mFileHandle = new FileHandle();
        txtQuestion = (TextView) view.findViewById(R.id.txtQuestion);
        imageView = (ImageView) view.findViewById(R.id.imgDisplayPart1);
        rbtn_group = (RadioGroup) view.findViewById(R.id.rbtn_group);
        rbtn_a = (RadioButton) view.findViewById(R.id.rbtn_a);
        rbtn_b = (RadioButton) view.findViewById(R.id.rbtn_b);
        rbtn_c = (RadioButton) view.findViewById(R.id.rbtn_c);
        rbtn_d = (RadioButton) view.findViewById(R.id.rbtn_d);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every eleventh tap shows the question details
                if (countClick++ == 10) {
                    Toast.makeText(getActivity(), toeicPart1.getId() + "-" + toeicPart1.getAudio() + "-" + toeicPart1.getImage() + "-" + toeicPart1.getCorrectAnswer(), Toast.LENGTH_LONG).show();
                    // The post-increment compares before adding one, so the eleventh tap sees 10;
                    // resetting to 0 starts the next cycle.
                    countClick=0;
                }
            }
        });

        // post only queues the runnable, so it reads toeicPart1 after onCreateView returns, by
        // which time setCurrentQuestion below has set it.
        setImageView();
        setCurrentQuestion(currentQuestion);
        return view;
    }

    public void setImageView() {
        myHandler.post(runnableUpdateImage);
    }

    final Handler myHandler = new Handler();
    // Shows a placeholder and retries every second until the image file exists
    Runnable runnableUpdateImage = new Runnable() {
        @Override
        public void run() {
            // While the file is missing, the loading drawable is shown and the check runs again
            // 1000 ms later, with no retry limit.
            if (!mFileHandle.checkFileExits(toeicPart1.getImage())) {
                imageView.setImageResource(R.drawable.loading);
                myHandler.postDelayed(this, 1000);
            } else {
                // Once the file exists, it is decoded from the path that createFileSDcard gives,
                // and the bitmap is kept in myBitmap.
                myBitmap = BitmapFactory.decodeFile(FileHandle.createFileSDcard(toeicPart1.getImage()).getAbsolutePath());
                imageView.setImageBitmap(myBitmap);

            }
        }
    };

    /**
     * List.get throws if the index is outside the part-one list. After loading the item, this
     * refreshes the image, number, choices and colours, then scrolls to the top. It relies on the
     * views that onCreateView binds.
     */
    public void setCurrentQuestion(int mcurrentQuestion) {
        this.currentQuestion = mcurrentQuestion;
        toeicPart1 = SingletonQuestion.getInstance().getToeicPart1List().get(currentQuestion);

        setImageView();
        eventPart();
        mScrollView.fullScroll(ScrollView.FOCUS_UP);


    }

    public void eventPart() {
        txtQuestion.setText(toeicPart1.getNumOfQuestion() + ". ");
        // One listener is shared by all four buttons and maps the checked button to a number: a=1,
        // b=2, c=3, d=4.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked events, such as those from clearCheck or from switching buttons, are
                // ignored, so only the newly chosen button writes an answer.
                if (isChecked) {
                    int answer = 0;
                    if (buttonView.getId() == rbtn_a.getId())
                        answer = 1;
                    if (buttonView.getId() == rbtn_b.getId())
                        answer = 2;
                    if (buttonView.getId() == rbtn_c.getId())
                        answer = 3;
                    if (buttonView.getId() == rbtn_d.getId())
                        answer = 4;
                    toeicPart1.setUserAnswer(answer);
                }
            }
        };
        rbtn_a.setOnCheckedChangeListener(onCheckedChangeListener);
        rbtn_b.setOnCheckedChangeListener(onCheckedChangeListener);
        rbtn_c.setOnCheckedChangeListener(onCheckedChangeListener);
        rbtn_d.setOnCheckedChangeListener(onCheckedChangeListener);
        // The listeners are attached before updateView, so restoring the check fires the listener
        // again, and it writes the same value back.
        updateView(toeicPart1);
        if (Constant.SUBMIT)
            setViewColor(toeicPart1);
    }

    public void updateView(ToeicPart1 myToeicPart1) {
        // Clearing first keeps the previous question's choice from carrying over. A stored answer
        // outside 1 to 4, such as 0, leaves every button unchecked.
        rbtn_group.clearCheck();
        switch (myToeicPart1.getUserAnswer()) {
            case 1:
                rbtn_a.setChecked(true);
                break;
            case 2:
                rbtn_b.setChecked(true);
                break;
            case 3:
                rbtn_c.setChecked(true);
                break;
            case 4:
                rbtn_d.setChecked(true);
                break;
        }
    }

    public void setViewColor(ToeicPart1 myToeicPart1) {
        // Builds a new CheckAn on each call and gives it the four buttons and the item's correct
        // answer.
        myCheckAn = new CheckAn(getContext());
        myCheckAn.checkQuestion(rbtn_a, rbtn_b, rbtn_c, rbtn_d, myToeicPart1.getCorrectAnswer());
    }

    /**
     * Reads from the store by index rather than from the cached toeicPart1; both are the same item
     * as long as the list is not changed.
     */
    public String getAudio() {
        return SingletonQuestion.getInstance().getToeicPart1List().get(currentQuestion).getAudio();
    }

    public String getImage() {
        return SingletonQuestion.getInstance().getToeicPart1List().get(currentQuestion).getImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeCallbacks drops any pending runs of the image runnable, which ends the retry loop
        // after the fragment is destroyed.
        if (runnableUpdateImage != null)
            myHandler.removeCallbacks(runnableUpdateImage);
    }
}
