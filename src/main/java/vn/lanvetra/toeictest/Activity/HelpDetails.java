/*
 * Shows one of four help panels, chosen by the int extra "numHelp" that the starting intent
 * carries. Case 1 fills a three-column score table from Constant.SCORETOEICTEST. Case 2 renders a
 * fixed HTML guide into a TextView. Case 3 fills the related-applications list through the base
 * class's setRecyclerView. Case 4 only reveals the static about panel. init binds the panels and
 * the guide text view, and onCreate needs them bound before its switch runs.
 */
package vn.lanvetra.toeictest.Activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.TableDataRowColorizers;

import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.R;

public class HelpDetails extends ToeicTestActivity {

    /**
     * The four panels. Each case of the switch makes exactly one of them visible and hides the
     * other three.
     */
    private View scoringtoeic, toeicguide, relatedapplication, about;
    private Bundle myBundle;
    private TextView txttoeicguide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBannerAdmod();
        setToolBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry extras. If "numHelp" is absent, getInt gives 0, which matches no
        // case, so the title stays as it is and the panels keep the visibility the layout
        // declares.
        myBundle = getIntent().getExtras();
        switch (myBundle.getInt("numHelp")) {
            case 1:
                getSupportActionBar().setTitle("Scoring Toeic");
                // Every case sets all four panels explicitly, so the layout's default visibility
                // does not matter once a case matches.
                scoringtoeic.setVisibility(View.VISIBLE);
                toeicguide.setVisibility(View.GONE);
                relatedapplication.setVisibility(View.GONE);
                about.setVisibility(View.GONE);
                // The layout's TableView is typed here as rows of String[], matching the array
                // that getListScore returns.
                TableView<String[]> tableView = (TableView<String[]>) findViewById(R.id.tableView);
                // The adapter shows the 101-row by 3-column array, one String[] per row.
                tableView.setDataAdapter(new SimpleTableDataAdapter(this, getListScore()));
                tableView.setHeaderBackground(R.color.colorPrimary);
                // The labels apply to columns 0, 1 and 2 in order, and those columns come from
                // SCORETOEICTEST[0], [1] and [2].
                SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(this, "Correct", "Listening", "Reading");
                simpleTableHeaderAdapter.setTextColor(getResources().getColor(R.color.table_header_text));
                tableView.setHeaderAdapter(simpleTableHeaderAdapter);
                // Colors are read from resources, so the table follows the app's color
                // definitions.
                int rowColorEven = getResources().getColor(R.color.table_data_row_even);
                int rowColorOdd = getResources().getColor(R.color.table_data_row_odd);
                // Even-indexed rows get the first color and odd-indexed rows the second.
                tableView.setDataRowColorizer(TableDataRowColorizers.alternatingRows(rowColorEven, rowColorOdd));
                // The three weights are equal, so each column takes a third of the width. Raising
                // one weight to 6 would give that column half.
                tableView.setColumnWeight(0, 3);
                tableView.setColumnWeight(1, 3);
                tableView.setColumnWeight(2, 3);
                break;
            case 2:
                getSupportActionBar().setTitle("Toeic Example Giude");
                toeicguide.setVisibility(View.VISIBLE);
                scoringtoeic.setVisibility(View.GONE);
                relatedapplication.setVisibility(View.GONE);
                about.setVisibility(View.GONE);
                // Html.fromHtml turns the markup into styled text for txttoeicguide, which sits in
                // the toeicguide panel. The text is fixed and is built only in this case.
                txttoeicguide.setText(Html.fromHtml("<h2>The TOEIC test (Test of English for International Communication) is an English language proficiency test for people in globe. The new test features the same testing time (2 hours, 2 sections)</h2>" +
                        "<h3>1.About TOEIC Test</h3><p>The TOEIC Test is a two- hour, paper and pencil, multiple choice test that consists of 200 questions divided into two separately section:</p>" +
                        "<p>The contestants will hear describe photographs, questions, conversations and short talks in English, then they will choose best answer in the responses</p>" +
                        "<p>Listening Comprehension: The Listening section tests how well test- takers understand spoken English. " +
                        "This sections consists of 100 questions is divided into four parts, and has an audio or CDs component. " +
                        "The Listening sections takes approximately 45 minutes.</p>" +
                        "<p>Reading Comprehension: The Reading section tests how well test- takers understand written English. " +
                        "This sections consists of 100 questions presented in written format in the test booklet. " +
                        "Test takers read a variety of material and responds to questions based on the item content. " +
                        "The Reading section takes 75 minutes.<p>" +
                        "<h3>2. Format of TOEIC Test</h3>" +
                        "<h4>Listening Section: 100 items</h4>" +
                        "<p>Part 1: Photographs: 20 questions</p><p>Part 2: Question-Response: 30 questions</p>" +
                        "<p>Part 3: Short Conversation: 30 questions</p><p>Part 4: Talks: 20 questions.</p>" +
                        "<h4>Reading Section</h4>" +
                        "<p>Part 1: Incomplete Sentences: 40 questions</p><p>Part 2: Text Completion: 12 questions</p><p>Part 3: Reading Comprehension: 48 questions</p>" +
                        "<h3>3. Tips.</h3>" +
                        "<p>Listening Comprehension </p>" +
                        "<p>Part 1: Photographs </p>" +
                        "<p>Note: " +
                        " Scan the picture completely before listening describes statements. Ask yourself: Who, What, Where, Why...</br>" +
                        " Focus on listening comprehension of sentences. Answer the questions as soon as possible. If don&#39" +
                        "t know the answers, you should guess the answer and preview the next picture.</br>" +
                        "</br>" +
                        "Traps: " +
                        " There has incorrect answers with:</br>" +
                        " Words that sounds similar but are in fact different.</br>" +
                        " Wrong pronouns, wrong numbers or incorrect locations. Only correct word.</p>" +
                        "<p>Part 2: Question-Response</p>" +
                        "<p>You will hear a question or statement and three responses spoken in English." +
                        " They will be spoken only one time and will not be printed in your test book.</p>" +
                        "<p>Note: " +
                        "The first letter in question will help you know what kinds of question.</br>" +
                        "Information question: Do, Does, Is...</br>" +
                        "Yes&#47No question: The answer will never be &quotYes&#47No&quot </br>" +
                        "Sometime you will hear a statement, not a question, but still need for answer.</br>" +
                        "</br>" +
                        "Traps:" +
                        "Words that sound similar but have different meaning</br>" +
                        "Question with question tags</br>" +
                        "Indirect questions. Sometime, &quotYes&#47No&quot questions which may have no direct &quotYes&#47No&quot answers.</p>" +
                        "<p>Part 3: Short Conversation</p>" +
                        "<p>You will hear some conversation between two people." +
                        " You will be asked answer three questions about what the speakers say in each conversation." +
                        " Select the best response to each question in four responses." +
                        " The conversations will be spoken only one time and will not be printed in your test book.</p>" +
                        "<p>Note: Read the questions, and possibly even the answers, before you hear the dialogue.</br>Try and picture the speakers and where are they.</br>" +
                        "Check all the options and don\u2019t choose too quickly.</br></br>Traps:" +
                        "Be careful with the correct answer, but not relevant to the question." +
                        " Do not be hasty choose the answer which read carefully the selections.</br>" +
                        "Be careful with numbers such as date, time and the number of people or things that cause you to distraction." +
                        " Preview the questions will help you know what to do next.</p>" +
                        "<p>Part 4: Short Talks</p>" +
                        "<p>You will hear some short talks given by a single speaker." +
                        " You will be asked to answer three questions about what the speaker says in each short talk. " +
                        " Select the best response to each question in four responses." +
                        " The talks will be spoken only one time and will not be printed in your test book</p>" +
                        "<p>Tips:" +
                        "Listen carefully introduced before each speech, you will capture the questions as well as information forms will listen (newspaper reports, weather reports, ads, messages, notifications ...)" +
                        "Try to preview the questions before the speech beginning." +
                        " This will help focus the needed information to hear that question asked." +
                        " Start answered questions after the speech finishes.</p>" +
                        "<p>Reading Comprehension</p>" +
                        "<p>Part 5: Incomplete Sentences:</p></p>" +
                        "Tips:" +
                        "Do not focus on spelling, because never appears on this question" +
                        "</br>Observe front and back of the word to be filled" +
                        "</br>Read and understand the entire question before answering" +
                        "</p></p>" +
                        "Traps:" +
                        "Be careful with the words that start or end are same" +
                        "</br>Be careful with the words that are often misused" +
                        "</p>" +
                        "<p>Part 6: Text Completion:</p>" +
                        " <p>Read the whole passage and not read the words around. Try to understand the meaning of paragraph</p>" +
                        "<p>Traps:" +
                        "Be careful with phrases and redundant loop" +
                        "</br>Be careful with unnecessary words" +
                        "</br>Pay attention to the form of words and conjugation tenses" +
                        "</p>" +
                        "<p>Part 7: Reading Comprehension: </p>" +
                        "<p>While reading, ask yourself the question such as who is the object of reading, what is the purpose of writing\u2026" +
                        "First skim reading test, questions. And then go back to reading to find the answers</p>" +
                        "<p>Traps:" +
                        "Some choices has information not contained in the reading, but may not be relevant to the question." +
                        "</br>Just read the answer choices and choose the wrong details" +
                        "</p>"));
                break;
            case 3:
                getSupportActionBar().setTitle("Related Applications");
                toeicguide.setVisibility(View.GONE);
                scoringtoeic.setVisibility(View.GONE);
                relatedapplication.setVisibility(View.VISIBLE);
                about.setVisibility(View.GONE);
                // The related-applications list is filled by the base class as list 5. Nothing
                // else in this class touches that panel.
                setRecyclerView(5);
                break;
            case 4:
                getSupportActionBar().setTitle("About");
                toeicguide.setVisibility(View.GONE);
                scoringtoeic.setVisibility(View.GONE);
                relatedapplication.setVisibility(View.GONE);
                // The about panel's content comes only from the layout. This case only makes it
                // visible and sets the title.
                about.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Transposes Constant.SCORETOEICTEST, which is indexed [column][row], into [row][column] for
     * the table. It needs at least 3 source arrays with at least 101 entries each.
     */
    private String[][] getListScore() {
        String[][] score = new String[101][3];
        for (int i = 0; i < 101; i++) {
            for (int j = 0; j < 3; j++) {
                // For example, score[10][1] is SCORETOEICTEST[1][10] turned into a string.
                score[i][j] = String.valueOf(Constant.SCORETOEICTEST[j][i]);
            }
        }

        return score;
    }

    @Override
    protected int getLayoutsInstance() {
        return R.layout.activity_help_details;
    }

    @Override
    protected void init() {
        // These bindings must be in place before the switch in onCreate uses the panels and the
        // text view.
        txttoeicguide = (TextView)findViewById(R.id.txttoeicguide);
        scoringtoeic = findViewById(R.id.scoringtoeic);
        toeicguide = findViewById(R.id.toeicguide);
        relatedapplication = findViewById(R.id.relatedapplication);
        about = findViewById(R.id.about);
    }
}
