/*
 * Checks the search door's hot words, its search history, and the searches it starts by tap and by
 * the Enter key. Each test opens the door as panel 7 and reads the word lists through hot,
 * history, words and texts. The history persists between doors, so each test has to clear it or
 * expect earlier entries. noPanelOpen empties the shared PanelManager before every test.
 */
package com.brasabex.hgcang.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;

import com.brasabex.hgcang.common.panel.PanelHost;
import com.brasabex.hgcang.common.panel.PanelManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search door's hot words and history. */
public class SearchDoorTest extends AppTestBase {

    private SearchDoorActivity door;

    /** The panel list outlives a test: each test starts with no panel open. */
    @Before
    public void noPanelOpen() {
        // Keeps removing the current panel until the PanelManager reports none left.
        for (PanelHost p; (p = PanelManager.getInstance().getCurrentPanel()) != null; ) {
            PanelManager.getInstance().removePanel(p.getPanelID());
        }
    }

    private ViewGroup hot() {
        return (ViewGroup) door.findViewById(R.id.afv_search_door_hot_word_list);
    }

    private ViewGroup history() {
        return (ViewGroup) door.findViewById(R.id.afv_search_door_history_word_list);
    }

    private static List<TextView> words(ViewGroup list) {
        List<TextView> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of the list is a row holding one word TextView.
            words.add((TextView) list.getChildAt(i).findViewById(R.id.tv_hot_search_word_item));
        }
        return words;
    }

    private static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (TextView word : words(list)) {
            texts.add(word.getText().toString());
        }
        return texts;
    }

    private void tap(ViewGroup list, String text) {
        // If the text is not shown, indexOf returns -1 and get throws, so the test fails at once.
        words(list).get(texts(list).indexOf(text)).performClick();
    }

    private void enter(String text) {
        // Sets the text, then sends Enter down and up, as the keyboard would.
        door.mUserInputEt.setText(text);
        door.mUserInputEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        door.mUserInputEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void tappingAHotWordSearchesItAndKeepsItInTheHistory() {
        door = openPanel(7, null);
        waitFor(() -> hot().getChildCount() > 0);
        assertEquals(Arrays.asList("奶粉", "纸尿裤", "面膜", "洗发水", "维生素"), texts(hot()));
        // The clear-history button stays hidden while the history is empty.
        assertEquals(View.GONE, door.findViewById(R.id.ll_search_door_clear_history).getVisibility());

        tap(hot(), "面膜");
        // Tapping a hot word puts it into the input, starts the search list with it as the
        // keyword, and adds it to the history.
        assertEquals("面膜", door.mUserInputEt.getText().toString());
        SearchListActivity list = nextStarted();
        assertEquals("面膜", list.getIntent().getStringExtra("keyword"));
        waitFor(() -> list.goodAdapter.getItemCount() == 1);
        assertEquals("104", list.goodAdapter.getItem(0).goods_id);
        assertEquals(Arrays.asList("面膜"), texts(history()));
        assertEquals(View.VISIBLE, door.findViewById(R.id.ll_search_door_clear_history).getVisibility());
    }

    @Test
    public void enterSearchesTheTypedWordAndTheHistoryKeepsEachWordOnceNewestFirst() {
        door = openPanel(7, null);
        enter("奶粉");
        assertEquals("奶粉", ((SearchListActivity) nextStarted()).getIntent().getStringExtra("keyword"));
        enter("面膜");
        nextStarted();
        // Searching a word again moves it to the front of the history instead of adding it a
        // second time.
        tap(history(), "奶粉");
        nextStarted();
        assertEquals(Arrays.asList("奶粉", "面膜"), texts(history()));

        // a new door reads the history back
        door.finish();
        // A new door loads the same history, which shows that it is stored outside the activity.
        door = openPanel(7, null);
        assertEquals(Arrays.asList("奶粉", "面膜"), texts(history()));

        // Clearing the history empties the list, hides the button, and is still empty in the next
        // door.
        door.findViewById(R.id.ll_search_door_clear_history).performClick();
        assertEquals(0, history().getChildCount());
        assertEquals(View.GONE, door.findViewById(R.id.ll_search_door_clear_history).getVisibility());
        door.finish();
        door = openPanel(7, null);
        assertEquals(0, history().getChildCount());
    }

    @Test
    public void enterWithNothingTypedSearchesNothing() {
        door = openPanel(7, null);
        // Input that is only spaces counts as empty, so no activity is started and nothing is
        // added to the history.
        enter("  ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, history().getChildCount());
    }
}
