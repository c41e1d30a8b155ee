/*
 * Renders the rows of one Part 3 page: each row has the question text and four trimmed answer
 * texts labelled A to D. The chosen option is stored as 1 to 4 on the question objects owned by
 * SingletonQuestion. setPositionFragment has to be called before the list is drawn, because
 * getCount and getView depend on the list it picks. In getView each row is tagged with its
 * position and updateView restores the stored pick. When the global Constant.SUBMIT flag is set,
 * setViewColor lets CheckAn mark right and wrong choices and then disables them.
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
import vn.lanvetra.toeictest.Dao.ToeicPart3;
import vn.lanvetra.toeictest.Handle.CheckAn;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;

public class CustomAdapterPart3 extends ArrayAdapter<ToeicPart3> {
    private Context mContext ;
    private List<ToeicPart3> toeicPart3s;
    private CheckAn myCheckAn;
    public CustomAdapterPart3(Context context) {
        // Hands ArrayAdapter the shared row layout but no items, because every row is read from
        // the list chosen in setPositionFragment.
        super(context, R.layout.customlvpart);
        this.mContext=context;
    }

    /**
     * Looks up the page's question list by index in SingletonQuestion; choices are saved on those
     * shared objects, not on copies.
     */
    public void setPositionFragment(int positionFragment) {
        toeicPart3s = SingletonQuestion.getInstance().getToeicPart3List().get(positionFragment);
    }

    @Override
    public int getCount() {
        return toeicPart3s.size();
    }

    private class ViewHolder {
        public TextView txtlvQuestionContent;
        public RadioButton rbtn_lv_a;
        public RadioButton rbtn_lv_b;
        public RadioButton rbtn_lv_c;
        public RadioButton rbtn_lv_d;
        public RadioGroup rbtn_lv_group;
    }
    /**
     * Tap counter on the question text that drives the toast shown on every eleventh tap.
     */
    private int countClick=0;
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.customlvpart, parent, false);
            holder = new ViewHolder();
            holder.txtlvQuestionContent = (TextView) convertView.findViewById(R.id.txtlvQuestionContent);
            holder.rbtn_lv_group = (RadioGroup) convertView.findViewById(R.id.rbtn_lv_group);
            holder.rbtn_lv_a = (RadioButton) convertView.findViewById(R.id.rbtn_lv_a);
            holder.rbtn_lv_b = (RadioButton) convertView.findViewById(R.id.rbtn_lv_b);
            holder.rbtn_lv_c = (RadioButton) convertView.findViewById(R.id.rbtn_lv_c);
            holder.rbtn_lv_d = (RadioButton) convertView.findViewById(R.id.rbtn_lv_d);
            // One listener per inflated row for all four buttons. The question index comes from
            // the button's tag, which getView refreshes on every bind, so recycled rows update the
            // question they now display.
            CompoundButton.OnCheckedChangeListener rbtnEvent = new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reacting only to checks lets clearCheck pass without touching the model.
                    // Button ids map A to 1, B to 2, C to 3 and D to 4.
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
                        if (buttonView.getId() == holder.rbtn_lv_d.getId()) {
                            answer = 4;
                        }

                        toeicPart3s.get(position).setUserAnswer(answer);
                    }
                }
            };
            holder.txtlvQuestionContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // countClick++ yields the value before incrementing, so only the eleventh tap
                    // matches 10. It shows item 0's id and audio with the correct answers of items
                    // 0, 1 and 2, and resetting to 0 starts the next round of eleven.
                    if(countClick++==10){
                        Toast.makeText(getContext(),toeicPart3s.get (0).getIdQuestion()+"-"+toeicPart3s.get (0).getAudio() +"-"+toeicPart3s.get(0).getCorrectAnswer() + "-"
                            + toeicPart3s.get (1).getCorrectAnswer() + "-"
                            + toeicPart3s.get (2).getCorrectAnswer() , Toast.LENGTH_LONG).show();
                        countClick=0;
                    }
                }
            });
            holder.rbtn_lv_a.setOnCheckedChangeListener(rbtnEvent);
            holder.rbtn_lv_b.setOnCheckedChangeListener(rbtnEvent);
            holder.rbtn_lv_c.setOnCheckedChangeListener(rbtnEvent);
            holder.rbtn_lv_d.setOnCheckedChangeListener(rbtnEvent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set ahead of updateView: its setChecked(true) triggers the listener, which reads these
        // tags to decide which question receives the answer.
        holder.rbtn_lv_a.setTag(position);
        holder.rbtn_lv_b.setTag(position);
        holder.rbtn_lv_c.setTag(position);
        holder.rbtn_lv_d.setTag(position);

        ToeicPart3 myToeicPart3 = toeicPart3s.get(position);
        // Adds 40 to the stored question number, so a stored 1 is shown as "41." ahead of the
        // trimmed question text.
        holder.txtlvQuestionContent.setText((toeicPart3s.get(position).getNumOfQuestion() + 40)+". " + myToeicPart3.getQuestion().trim());
        holder.rbtn_lv_a.setText("A. " + myToeicPart3.getAnswer1().trim());
        holder.rbtn_lv_b.setText("B. " + myToeicPart3.getAnswer2().trim());
        holder.rbtn_lv_c.setText("C. " + myToeicPart3.getAnswer3().trim());
        holder.rbtn_lv_d.setText("D. " + myToeicPart3.getAnswer4().trim());
        updateView(myToeicPart3, holder);
        if (Constant.SUBMIT) {
            setViewColor(myToeicPart3, holder);
        }
        return convertView;
    }

    /**
     * clearCheck removes whatever the recycled row last showed, and the switch checks only stored
     * values 1 to 4; 0, meaning unanswered, leaves the group empty.
     */
    public void updateView(ToeicPart3 myToeicPart3, ViewHolder holder) {
        holder.rbtn_lv_group.clearCheck();
        switch (myToeicPart3.getUserAnswer()) {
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
    /**
     * Uses the four-choice CheckAn.checkQuestion to colour the options against the correct answer,
     * then disables every button so submitted answers cannot be edited.
     */
    public void setViewColor(ToeicPart3 myToeicPart3, ViewHolder holder) {
        myCheckAn = new CheckAn(mContext);
        myCheckAn.checkQuestion(holder.rbtn_lv_a,holder.rbtn_lv_b, holder.rbtn_lv_c, holder.rbtn_lv_d, myToeicPart3.getCorrectAnswer());
        holder.rbtn_lv_a.setEnabled(false);
        holder.rbtn_lv_b.setEnabled(false);
        holder.rbtn_lv_c.setEnabled(false);
        holder.rbtn_lv_d.setEnabled(false);
    }
}
