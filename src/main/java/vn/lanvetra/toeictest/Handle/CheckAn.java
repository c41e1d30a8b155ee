/*
 * Marks a multiple-choice answer on screen. Given the radio buttons and the number of the correct
 * option, it colours the correct button with color_true and the others with color_false, then
 * disables all of them so the choice cannot be changed. checkQuestion handles four options and
 * checkQuestionResponse three; both read the colours through the Context given to the constructor.
 */
package vn.lanvetra.toeictest.Handle;

import android.content.Context;
import android.widget.RadioButton;

import vn.lanvetra.toeictest.R;

public class CheckAn {
    private Context mContext;

    public CheckAn(Context context)
    {
        mContext = context;
    }
    /**
     * true_answer is 1-based: 1 marks rbtn_a, 2 rbtn_b, 3 rbtn_c and 4 rbtn_d. For example, 3
     * colours C as correct and A, B and D as wrong.
     */
    public void checkQuestion(RadioButton rbtn_a, RadioButton rbtn_b, RadioButton rbtn_c, RadioButton rbtn_d, int true_answer)
    {
        if(true_answer == 1) {
            rbtn_a.setTextColor(mContext.getResources().getColor(R.color.color_true));
            rbtn_b.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_c.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_d.setTextColor(mContext.getResources().getColor(R.color.color_false));
        }
        else if(true_answer == 2) {
            rbtn_a.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_b.setTextColor(mContext.getResources().getColor(R.color.color_true));
            rbtn_c.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_d.setTextColor(mContext.getResources().getColor(R.color.color_false));
        }
        else if(true_answer == 3) {
            rbtn_a.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_b.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_c.setTextColor(mContext.getResources().getColor(R.color.color_true));
            rbtn_d.setTextColor(mContext.getResources().getColor(R.color.color_false));
        }
        else if(true_answer == 4) {
            rbtn_a.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_b.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_c.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_d.setTextColor(mContext.getResources().getColor(R.color.color_true));
        }
        // Runs whatever true_answer is, so a value outside 1 to 4 changes no colours but still
        // locks all four buttons.
        rbtn_a.setEnabled(false);
        rbtn_b.setEnabled(false);
        rbtn_c.setEnabled(false);
        rbtn_d.setEnabled(false);
    }

    /**
     * The same marking for three options, where true_answer runs from 1 to 3; 4 or any other value
     * leaves the colours unchanged.
     */
    public void checkQuestionResponse(RadioButton rbtn_a, RadioButton rbtn_b, RadioButton rbtn_c, int true_answer)
    {
        if(true_answer == 1) {
            rbtn_a.setTextColor(mContext.getResources().getColor(R.color.color_true));
            rbtn_b.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_c.setTextColor(mContext.getResources().getColor(R.color.color_false));
        }
        else if(true_answer == 2) {
            rbtn_a.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_b.setTextColor(mContext.getResources().getColor(R.color.color_true));
            rbtn_c.setTextColor(mContext.getResources().getColor(R.color.color_false));
        }
        else if(true_answer == 3) {
            rbtn_a.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_b.setTextColor(mContext.getResources().getColor(R.color.color_false));
            rbtn_c.setTextColor(mContext.getResources().getColor(R.color.color_true));
        }
        // Disabling happens whatever true_answer is, so the buttons stay locked until a caller
        // enables them again.
        rbtn_a.setEnabled(false);
        rbtn_b.setEnabled(false);
        rbtn_c.setEnabled(false);
    }
}
