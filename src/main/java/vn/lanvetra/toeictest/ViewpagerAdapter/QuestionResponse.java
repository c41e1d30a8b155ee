/*
 * Shows one group of part-two questions in a ListView through CustomAdapterPart2, chosen by its
 * index in the shared store. getAudio gives the audio name for the current group, and
 * setCurrentQuestion moves the page to another group in place.
 */
package vn.lanvetra.toeictest.ViewpagerAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import vn.lanvetra.toeictest.Adapter.CustomAdapterPart2;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;

public class QuestionResponse extends Fragment {
    private ListView myListView;
    private CustomAdapterPart2 mCustomAdapterPart2;
    private int currentQuestion = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.part, container, false);
        myListView = (ListView) rootView.findViewById(R.id.mylistView);
        mCustomAdapterPart2 = new CustomAdapterPart2(getActivity());
        mCustomAdapterPart2.setPositionFragment(currentQuestion);
        myListView.setAdapter(mCustomAdapterPart2);

        return rootView;
    }

    public String getAudio() {
        // Takes the audio from the group's second entry, index 1, so every group needs at least
        // two items or get throws.
        return SingletonQuestion.getInstance().getToeicPart2List().get(currentQuestion).get(1).getAudio();
    }

    /**
     * Call this only after onCreateView has made the adapter and list. It redraws the rows for the
     * new group and returns the list to its first row.
     */
    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
        mCustomAdapterPart2.setPositionFragment(currentQuestion);
        mCustomAdapterPart2.notifyDataSetChanged();
        myListView.setSelectionAfterHeaderView();
    }
    
}
