/*
 * Shows one group of part-three questions in a ListView through CustomAdapterPart3, chosen by its
 * index in the shared store. getAudio gives the current group's audio name. onCreateView ends by
 * calling setCurrentQuestion, which resets the adapter index and scroll each time the view is
 * made.
 */
package vn.lanvetra.toeictest.ViewpagerAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import vn.lanvetra.toeictest.Adapter.CustomAdapterPart3;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.R;

public class ShortConversation extends Fragment {
    int currentQuestion = 0;
    private ListView myListView;
    private CustomAdapterPart3 mCustomAdapterPart3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.part, container, false);
        myListView = (ListView) rootView.findViewById(R.id.mylistView);
        mCustomAdapterPart3 = new CustomAdapterPart3(getActivity());
        mCustomAdapterPart3.setPositionFragment(currentQuestion);
        myListView.setAdapter(mCustomAdapterPart3);
        // This call works here because the adapter and list have just been created; it repeats the
        // index setting and moves the list to its first row.
        setCurrentQuestion(currentQuestion);

        return rootView;
    }

    public String getAudio() {
        // Reads the audio from the group's second entry, so each group needs at least two items or
        // get throws.
        return SingletonQuestion.getInstance().getToeicPart3List().get(currentQuestion).get(1).getAudio();
    }

    /**
     * Outside onCreateView, call this only once the view exists, because it uses the adapter and
     * list.
     */
    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
        mCustomAdapterPart3.setPositionFragment(currentQuestion);
        mCustomAdapterPart3.notifyDataSetChanged();
        myListView.setSelectionAfterHeaderView();
    }
}
