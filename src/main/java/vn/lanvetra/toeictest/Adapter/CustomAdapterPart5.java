/*
 * Feeds a list view of multiple-choice questions, one row per item in the question list that
 * setPositionFragment picks from SingletonQuestion, each row showing the question and four radio
 * buttons. getView inflates or reuses a row, tags its buttons with the row position and then
 * restores the stored answer, and a shared listener writes a picked choice (1 to 4) back into the
 * item. When Constant.SUBMIT is true, each bound row is also graded through CheckAn and locked.
 * Eleven taps on a question's text show a toast with the correct answers of the first four items.
 */
package vn.lanvetra.toeictest.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Dao.ToeicPart5;
import vn.lanvetra.toeictest.Handle.CheckAn;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;

public class CustomAdapterPart5 extends ArrayAdapter<ToeicPart5> {
    private List<ToeicPart5> toeicPart5s;
    private Context mContext;
    /**
     * Holder of the row that getView handled most recently; getView replaces it on every call, and
     * the listeners read its buttons' ids.
     */
    private ViewHolder holder;
    /**
     * Tap counter shared by every row of this adapter, not kept per question.
     */
    private int countClick = 0;
    private CheckAn myCheckAn;

    /**
     * No list is handed to ArrayAdapter; rows come from toeicPart5s through the overridden
     * getCount, so setPositionFragment must be called before the list is shown.
     */
    public CustomAdapterPart5(Context context) {
        super(context, R.layout.customlvpart);
        mContext = context;
    }


    // truyền vào list
    public void setPositionFragment(int positionFragment) {
        // Keeps the list object from the singleton, so answers written through setUserAnswer land
        // in those shared items.
        toeicPart5s = SingletonQuestion.getInstance().getToeicPart5List().get(positionFragment);
    }


    @Override
    public int getCount() {
        return toeicPart5s.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(R.layout.customlvpart, parent, false);

            // A holder and listeners are built only for a fresh row; a recycled row gets its
            // holder back from the view tag below.
            holder = new ViewHolder();

            holder.txtlvQuestionContent = (TextView) convertView.findViewById(R.id.txtlvQuestionContent);
            holder.rbtn_lv_group = (RadioGroup) convertView.findViewById(R.id.rbtn_lv_group);
            holder.rbtn_lv_a = (RadioButton) convertView.findViewById(R.id.rbtn_lv_a);
            holder.rbtn_lv_b = (RadioButton) convertView.findViewById(R.id.rbtn_lv_b);
            holder.rbtn_lv_c = (RadioButton) convertView.findViewById(R.id.rbtn_lv_c);
            holder.rbtn_lv_d = (RadioButton) convertView.findViewById(R.id.rbtn_lv_d);

            // tạo sự kiện cho radio button
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The position comes from the button's tag, not from getView's parameter,
                        // because this listener is created once per row view while that view is
                        // later bound to other positions.
                        int position = (int) buttonView.getTag();
                        int answer = 0;

                        // Buttons A to D map to answers 1 to 4; answer stays 0 only if the id
                        // matches none of them.
                        if (buttonView.getId() == holder.rbtn_lv_a.getId()) {
                            answer = 1;
                        }
                        if (buttonView.getId() == holder.rbtn_lv_b.getId()) {
                            answer = 2;
                        }
                        if (buttonView.getId() == holder.rbtn_lv_c.getId()) {
                            answer = 3;
                        }

                        if (buttonView.getId() == holder.rbtn_lv_d.getId()) {
                            answer = 4;
                        }

                        toeicPart5s.get(position).setUserAnswer(answer);
                    }
                }
            };

            // hiện đáp án
            holder.txtlvQuestionContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post-increment compares the old value, so taps 1 to 10 see 0 to 9 and
                    // the 11th tap sees 10, shows the toast and resets the count.
                    if (countClick++ == 10) {
                        // Reads items 0 to 3 directly, so the list needs at least four items, or
                        // get throws IndexOutOfBoundsException.
                        Toast.makeText(getContext(), toeicPart5s.get(0).getCorrectAnswer() + "-" + toeicPart5s.get(1).getCorrectAnswer() + "-" + toeicPart5s.get(2).getCorrectAnswer() + "-" + toeicPart5s.get(3).getCorrectAnswer(), Toast.LENGTH_LONG).show();
                        countClick = 0;
                    }
                }
            });

            // gắn sự kiện cho radio a b c d
            holder.rbtn_lv_a.setOnCheckedChangeListener(onCheckedChangeListener);
            holder.rbtn_lv_b.setOnCheckedChangeListener(onCheckedChangeListener);
            holder.rbtn_lv_c.setOnCheckedChangeListener(onCheckedChangeListener);
            holder.rbtn_lv_d.setOnCheckedChangeListener(onCheckedChangeListener);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tagging - position
        holder.rbtn_lv_a.setTag(position);
        holder.rbtn_lv_b.setTag(position);
        holder.rbtn_lv_c.setTag(position);
        holder.rbtn_lv_d.setTag(position);

        // The tags are set before updateView because setChecked there fires the listener, which
        // must write into this row's item.
        ToeicPart5 myToeicPart5 = toeicPart5s.get(position);
        // The number is added to 100 before the string join, so a question number of 5 is shown as
        // "105. ".
        holder.txtlvQuestionContent.setText(myToeicPart5.getNumOfQuestion() + 100 + ". " + myToeicPart5.getQuestion().trim());
        holder.rbtn_lv_a.setText("A. " + myToeicPart5.getAnswer1().trim());
        holder.rbtn_lv_b.setText("B. " + myToeicPart5.getAnswer2().trim());
        holder.rbtn_lv_c.setText("C. " + myToeicPart5.getAnswer3().trim());
        holder.rbtn_lv_d.setText("D. " + myToeicPart5.getAnswer4().trim());

        // lúc click vào submit đổi màu đúng sai
        updateView(myToeicPart5, holder);
        // Grading runs on every bind while the flag is set, so rows scrolled in after submitting
        // are graded too.
        if (Constant.SUBMIT == true) {
            setViewColor(myToeicPart5, holder);
        }

        return convertView;
    }

    /**
     * Makes a reused row show only this item's choice; a stored answer outside 1 to 4 leaves every
     * button unchecked.
     */
    public void updateView(ToeicPart5 myToeicPart5, ViewHolder holder) {

        // Clears the previous row's check first; the listener ignores the unchecked event this
        // raises, and setChecked below rewrites the same answer.
        holder.rbtn_lv_group.clearCheck();

        switch (myToeicPart5.getUserAnswer()) {
            case 1:
                holder.rbtn_lv_a.setChecked(true);
                break;
            case 2:
                holder.rbtn_lv_b.setChecked(true);
                break;
            case 3:
                holder.rbtn_lv_c.setChecked(true);
                break;
            case 4:
                holder.rbtn_lv_d.setChecked(true);
                break;
        }
    }

    public void setViewColor(ToeicPart5 myToeicPart5, ViewHolder holder) {
        // Builds a new CheckAn on every graded bind and hands it the four buttons with the item's
        // correct answer.
        myCheckAn = new CheckAn(mContext);
        myCheckAn.checkQuestion(holder.rbtn_lv_a, holder.rbtn_lv_b, holder.rbtn_lv_c, holder.rbtn_lv_d, myToeicPart5.getCorrectAnswer());

        // không cho người dùng chọn khi đã submit
        holder.rbtn_lv_a.setEnabled(false);
        holder.rbtn_lv_b.setEnabled(false);
        holder.rbtn_lv_c.setEnabled(false);
        holder.rbtn_lv_d.setEnabled(false);
    }

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        public TextView txtlvQuestionContent;
        public RadioGroup rbtn_lv_group;
        public RadioButton rbtn_lv_a;
        public RadioButton rbtn_lv_b;
        public RadioButton rbtn_lv_c;
        public RadioButton rbtn_lv_d;
    }
}
