/*
 * Shows one group of sentence questions in a ListView, using CustomAdapterPart5 and the group's
 * index in the shared question store. setCurrentQuestion switches the page to another group
 * without rebuilding the view.
 */
package vn.lanvetra.toeictest.ViewpagerAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import vn.lanvetra.toeictest.Adapter.CustomAdapterPart5;
import vn.lanvetra.toeictest.R;

public class IncompleteSentence extends Fragment {
    private int currentQuestion = 0;
    private ListView myListView;
    private CustomAdapterPart5 mCustomAdapterPart5;
    public IncompleteSentence() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.part, container, false);
        myListView = (ListView) rootView.findViewById(R.id.mylistView);
        mCustomAdapterPart5 = new CustomAdapterPart5(getActivity());
        // When the view is recreated, the adapter resumes at the last index that was set; on first
        // creation that index is 0.
        mCustomAdapterPart5.setPositionFragment(currentQuestion);
        myListView.setAdapter(mCustomAdapterPart5);


        return rootView;
    }

    /**
     * Call this only after onCreateView, because it uses the adapter and list view made there.
     * notifyDataSetChanged redraws the rows for the new index, and setSelectionAfterHeaderView
     * moves the list back to its first row.
     */
    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
        mCustomAdapterPart5.setPositionFragment(currentQuestion);
        mCustomAdapterPart5.notifyDataSetChanged();
        myListView.setSelectionAfterHeaderView();

    }
}
