/*
 * Builds fixed lists of menu entries, each a DataObject made from a title, a description and a
 * drawable resource id. The caller picks a list with a number from 1 to 5. Positions in the
 * returned list follow the order of the add calls.
 */
package vn.lanvetra.toeictest.DataDummy;

import java.util.ArrayList;

import vn.lanvetra.toeictest.Dao.DataObject;
import vn.lanvetra.toeictest.R;

public class DataDummy {

    /**
     * Returns a new list on every call; a numData outside 1 to 5 matches no case and yields an
     * empty list.
     */
    public ArrayList<DataObject> getDataDummy(int numData)
    {
        ArrayList<DataObject> results = new ArrayList<DataObject>();
        switch (numData)
        {
            // Six top-level entries: listening, reading, full test, download, help and ad removal.
            case 1:
                results.add(new DataObject("Listening Comprehensions","Photographs, Question Responses, Short Conversations, Short Talks.", R.drawable.h1));
                results.add(new DataObject("Reading Comprehensions","Incomplete Sentences, Text Completions, Reading Comprehensions.", R.drawable.h2));
                results.add(new DataObject("Full Test","Listening Comprehensions, Reading Comprehensions.", R.drawable.h3));
                results.add(new DataObject("Download Data","Download for using offline.", R.drawable.download));
                results.add(new DataObject("Help","Tips for Toeic Test.", R.drawable.h4));
                results.add(new DataObject("Remove Ads","Remove ads to get more experience.", R.drawable.ads));
                break;
            // Listening parts 1 to 4, all sharing the h5 drawable.
            case 2:
                results.add(new DataObject("Part 1","Photographs", R.drawable.h5));
                results.add(new DataObject("Part 2","Question Responses", R.drawable.h5));
                results.add(new DataObject("Part 3","Short Conversations", R.drawable.h5));
                results.add(new DataObject("Part 4","Short Talks", R.drawable.h5));
                break;
            // Reading parts 5 to 7, all sharing the h6 drawable.
            case 3:
                results.add(new DataObject("Part 5","Incomplete Sentences", R.drawable.h6));
                results.add(new DataObject("Part 6","Text Completions", R.drawable.h6));
                results.add(new DataObject("Part 7","Reading Comprehensions", R.drawable.h6));
                break;
            // Help and information entries, all with empty description strings.
            case 4:
                results.add(new DataObject("Scoring Toeic","", R.drawable.score));
                results.add(new DataObject("Toeic Test Guide","", R.drawable.knowledge));
                results.add(new DataObject("Related Applications","", R.drawable.store));
                results.add(new DataObject("About","", R.drawable.about));
                break;
            // Six further titled entries, each with its own drawable and an empty description.
            case 5:
                results.add(new DataObject("Chat To Learn English","", R.drawable.chattolearnenghlish));
                results.add(new DataObject("English Flashcards","", R.drawable.eflashcard));
                results.add(new DataObject("English Conversation Courses","", R.drawable.englishcourses));
                results.add(new DataObject("English Conversation For Kids","", R.drawable.englishforkid));
                results.add(new DataObject("Vocabulary Group Study","", R.drawable.vocabularygroupstudy));
                results.add(new DataObject("Swipe Vocabulary","", R.drawable.swipeenglish));
                break;
        }
        return results;
    }
}
