/*
 * Shows one group of part-four questions in a ListView through CustomAdapterPart4, chosen by its
 * index in the shared store. getAudio gives the current group's audio name. onCreateView makes the
 * list visible and then calls setCurrentQuestion, so a fresh view starts at the stored index and
 * at the top.
 */
package vn.lanvetra.toeictest.ViewpagerAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import vn.lanvetra.toeictest.Adapter.CustomAdapterPart4;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;

public class ShortTalk extends Fragment {
    int currentQuestion = 0;
    private ListView myListView;
    private CustomAdapterPart4 mCustomAdapterPart4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.part, container, false);
        myListView = (ListView) rootView.findViewById(R.id.mylistView);
        mCustomAdapterPart4 = new CustomAdapterPart4(getActivity());
        mCustomAdapterPart4.setPositionFragment(currentQuestion);
        myListView.setAdapter(mCustomAdapterPart4);
        myListView.setVisibility(View.VISIBLE);
        // The adapter and list exist by this point, so this call can reset the index and scroll.
        setCurrentQuestion(currentQuestion);
        return rootView;
    }
    public String getAudio() {
        // Uses the group's second entry for the audio, so each group needs at least two items or
        // get throws.
        return SingletonQuestion.getInstance().getToeicPart4List().get(currentQuestion).get(1).getAudio();
    }
    /**
     * Needs the adapter and list from onCreateView, so call it only after the view is made.
     */
    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
        mCustomAdapterPart4.setPositionFragment(currentQuestion);
        mCustomAdapterPart4.notifyDataSetChanged();
        myListView.setSelectionAfterHeaderView();
    }
}
