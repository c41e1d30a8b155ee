/*
 * Shows one part-seven group: a passage text, a title with the group's question range, and the
 * group's items in a NonScrollListView inside a ScrollView. The passage comes from MyDbHandle,
 * looked up by the conversation id of the group's first item. onCreateView and setCurrentQuestion
 * run the same lookup and title steps, and the latter also redraws the list and scrolls back to
 * the top.
 */
package vn.lanvetra.toeictest.ViewpagerAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import vn.lanvetra.toeictest.Adapter.CustomAdapterPart7;
import vn.lanvetra.toeictest.CustomUI.NonScrollListView;
import vn.lanvetra.toeictest.Handle.MyDbHandle;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;

public class ReadingComprehension extends Fragment {
    private int currentQuestion = 0;
    private CustomAdapterPart7 mCustomAdapterPart7;
    private NonScrollListView non_scroll_list;
    private MyDbHandle myDbHandle;
    private TextView txt_convertation;
    private TextView txt_title;
    private int IdConvertation;
    private ScrollView scrollpart7;

    public ReadingComprehension() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.readingcomprehension, container, false);
        non_scroll_list = (NonScrollListView) rootView.findViewById(R.id.mylistView);
        scrollpart7=(ScrollView) rootView.findViewById(R.id.scrollpart7);
        scrollpart7.fullScroll(ScrollView.FOCUS_UP);
        txt_convertation = (TextView) rootView.findViewById(R.id.txt_convertation);
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        myDbHandle = MyDbHandle.getInstance(getContext());
        // Only the first item's id is used, so all items in a group are shown with that one
        // passage. The group must not be empty.
        IdConvertation = SingletonQuestion.getInstance().getToeicQPart7List().get(currentQuestion).get(0).getIdConvertation();
        txt_convertation.setText(myDbHandle.getConvertationPart7(IdConvertation));
        int sizeList = SingletonQuestion.getInstance().getToeicQPart7List().get(currentQuestion).size();
        // Displayed numbers are offset by 152
        int numQuestion = 152+SingletonQuestion.getInstance().getToeicQPart7List().get(currentQuestion).get(0).getNumOfQuestion();
        // The range runs from the first item's offset number across the group's size: a first
        // number of 3 and 4 items gives "Question :155-158".
        txt_title.setText("Question :"+numQuestion+"-"+(numQuestion+sizeList - 1));
        mCustomAdapterPart7 = new CustomAdapterPart7(getActivity());
        mCustomAdapterPart7.setPositionFragment(currentQuestion);
        non_scroll_list.setAdapter(mCustomAdapterPart7);
        return rootView;
    }

    /**
     * Call this only after onCreateView, because it uses the adapter, text views and scroll view
     * made there. The adapter index is set before notifyDataSetChanged, so the redraw uses the new
     * group.
     */
    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
        mCustomAdapterPart7.setPositionFragment(currentQuestion);
        IdConvertation = SingletonQuestion.getInstance().getToeicQPart7List().get(currentQuestion).get(0).getIdConvertation();
        txt_convertation.setText(myDbHandle.getConvertationPart7(IdConvertation));
        int sizeList = SingletonQuestion.getInstance().getToeicQPart7List().get(currentQuestion).size();
        int numQuestion = 152+SingletonQuestion.getInstance().getToeicQPart7List().get(currentQuestion).get(0).getNumOfQuestion();
        txt_title.setText("Question :"+numQuestion+"-"+(numQuestion+sizeList - 1));
        mCustomAdapterPart7.notifyDataSetChanged();
        // Scrolls back to the top so the new passage is seen from its start.
        scrollpart7.fullScroll(ScrollView.FOCUS_UP);
    }

}
