/*
 * Shows one group of part-six questions in a ListView through CustomAdapterPart6, chosen by its
 * index in the shared store. setCurrentQuestion moves the page to another group without rebuilding
 * the view.
 */
package vn.lanvetra.toeictest.ViewpagerAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import vn.lanvetra.toeictest.Adapter.CustomAdapterPart6;
import vn.lanvetra.toeictest.R;

public class TextCompletion extends Fragment {
    private int currentQuestion = 0;
    private CustomAdapterPart6 mCustomAdapterPart6;
    private ListView myListView;

    public TextCompletion() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.part, container, false);
        myListView = (ListView) rootView.findViewById(R.id.mylistView);
        mCustomAdapterPart6 = new CustomAdapterPart6(getActivity());
        // A recreated view resumes at the last index that was set; on first creation that index is
        // 0.
        mCustomAdapterPart6.setPositionFragment(currentQuestion);
        myListView.setAdapter(mCustomAdapterPart6);


        return rootView;
    }

    /**
     * Call this only after onCreateView, because it uses the adapter and list view made there. It
     * redraws the rows for the new index and returns the list to its first row.
     */
    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
        mCustomAdapterPart6.setPositionFragment(currentQuestion);
        mCustomAdapterPart6.notifyDataSetChanged();
        myListView.setSelectionAfterHeaderView();

    }

}
