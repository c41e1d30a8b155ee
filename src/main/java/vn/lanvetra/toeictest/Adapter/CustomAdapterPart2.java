/*
 * Renders the rows of one Part 2 page: each row has a numbered prompt and three choices, A to C,
 * with no answer text. The user's pick is written straight into the shared question objects held
 * by SingletonQuestion. setPositionFragment must run before the list is drawn, because getCount
 * and getView read the list it selects. getView binds each row to its position through button tags
 * and re-checks the stored answer via updateView. Once the global Constant.SUBMIT flag is true,
 * setViewColor marks the choices through CheckAn and locks them.
 */
package vn.lanvetra.toeictest.Adapter;

import android.app.Activity;
import android.content.Context;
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
import vn.lanvetra.toeictest.Dao.ToeicPart2;
import vn.lanvetra.toeictest.Handle.CheckAn;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;

public class CustomAdapterPart2 extends ArrayAdapter<ToeicPart2> {
    private Context mContext ;
    private List<ToeicPart2> toeicPart2s;
    private CheckAn myCheckAn;
    /**
     * Gives ArrayAdapter only the row layout and no items; the rows come from the list chosen by
     * setPositionFragment.
     */
    public CustomAdapterPart2(Context context) {
        super(context, R.layout.customlvpart2);
        this.mContext=context;
    }

    /**
     * Picks the page's question list by index from SingletonQuestion and edits those objects in
     * place, so answers chosen here are seen by other code that reads the same singleton.
     */
    public void setPositionFragment(int positionFragment) {
        toeicPart2s = SingletonQuestion.getInstance().getToeicPart2List().get(positionFragment);
    }

    @Override
    public int getCount() {
        return toeicPart2s.size();
    }

    private class ViewHolder {
        public TextView txtlvQuestion;
        public RadioButton rbtn_lv_a;
        public RadioButton rbtn_lv_b;
        public RadioButton rbtn_lv_c;
        public RadioGroup rbtn_lv_group;
    }
    /**
     * Counts taps on the prompt text, for the toast shown on every eleventh tap.
     */
    private int countClick=0;
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.customlvpart2, parent, false);
            holder = new ViewHolder();
            holder.txtlvQuestion = (TextView) convertView.findViewById(R.id.txtQuestion2);
            holder.rbtn_lv_group = (RadioGroup) convertView.findViewById(R.id.rbtn_group2);
            holder.rbtn_lv_a = (RadioButton) convertView.findViewById(R.id.rbtn_a2);
            holder.rbtn_lv_b = (RadioButton) convertView.findViewById(R.id.rbtn_b2);
            holder.rbtn_lv_c = (RadioButton) convertView.findViewById(R.id.rbtn_c2);
            // Built once per inflated row. It finds the question from the tag set on each bind, so
            // a recycled view writes to whichever question it currently shows.
            CompoundButton.OnCheckedChangeListener rbtnEvent = new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecks are ignored, so clearCheck in updateView never erases a stored
                    // answer. Choices map A=1, B=2, C=3.
                    if (isChecked) {
                        int position = (int) buttonView.getTag();
                        int answer = 0;
                        if (buttonView.getId() == holder.rbtn_lv_a.getId()) {
                            answer = 1;
                        }
                        if (buttonView.getId() == holder.rbtn_lv_b.getId()) {
                            answer = 2;
                        }
                        if (buttonView.getId() == holder.rbtn_lv_c.getId()) {
                            answer = 3;
                        }
                        toeicPart2s.get(position).setUserAnswer(answer);
                    }
                }
            };
            holder.txtlvQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post-increment compares the old value. Taps one to ten pass; the
                    // eleventh sees 10 and shows the first item's id and audio plus the correct
                    // answers of items 0 to 2, then the count restarts from 0.
                    if(countClick++==10){
                    Toast.makeText(getContext(),
                                toeicPart2s.get (0).getIdQuestion()+
                                "-"+toeicPart2s.get (0).getAudio() +
                            "-"+toeicPart2s.get(0).getCorrectAnswer() + "-"
                            + toeicPart2s.get (1).getCorrectAnswer() + "-"
                            + toeicPart2s.get (2).getCorrectAnswer() , Toast.LENGTH_LONG).show();
                        countClick=0;
                    }
                }
            });
            holder.rbtn_lv_a.setOnCheckedChangeListener(rbtnEvent);
            holder.rbtn_lv_b.setOnCheckedChangeListener(rbtnEvent);
            holder.rbtn_lv_c.setOnCheckedChangeListener(rbtnEvent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tags are set before updateView because its setChecked(true) fires the listener, which
        // must write back to this position and not the one the recycled view showed before.
        holder.rbtn_lv_a.setTag(position);
        holder.rbtn_lv_b.setTag(position);
        holder.rbtn_lv_c.setTag(position);

        ToeicPart2 myToeicPart2 = toeicPart2s.get(position);
        // The shown number is the stored question number plus 10; for example, a stored 1 appears
        // as "11.".
        holder.txtlvQuestion.setText((toeicPart2s.get(position).getNumOfQuestion()+10) +". Listen to a question and choose the best response");
        holder.rbtn_lv_a.setText("A .Listen and choose");
        holder.rbtn_lv_b.setText("B .Listen and choose");
        holder.rbtn_lv_c.setText("C .Listen and choose");

        updateView(myToeicPart2, holder);
        if (Constant.SUBMIT) {
            setViewColor(myToeicPart2, holder);
        }
        return convertView;
    }

    /**
     * Clears the group first so a recycled row drops the previous question's selection; a stored 0
     * or any value outside 1 to 3 leaves nothing checked.
     */
    public void updateView(ToeicPart2 myToeicPart2, CustomAdapterPart2.ViewHolder holder) {
        holder.rbtn_lv_group.clearCheck();
        switch (myToeicPart2.getUserAnswer()) {
            case 1:
                holder.rbtn_lv_a.setChecked(true);
                break;
            case 2:
                holder.rbtn_lv_b.setChecked(true);
                break;
            case 3:
                holder.rbtn_lv_c.setChecked(true);
                break;
        }
    }
    /**
     * CheckAn.checkQuestionResponse colours the three choices against the correct answer;
     * disabling them afterwards keeps the answer fixed once submitted.
     */
    public void setViewColor(ToeicPart2 myToeicPart2, CustomAdapterPart2.ViewHolder holder) {
        myCheckAn = new CheckAn(mContext);
        myCheckAn.checkQuestionResponse(holder.rbtn_lv_a,holder.rbtn_lv_b, holder.rbtn_lv_c, myToeicPart2.getCorrectAnswer());
        holder.rbtn_lv_a.setEnabled(false);
        holder.rbtn_lv_b.setEnabled(false);
        holder.rbtn_lv_c.setEnabled(false);
    }
}
