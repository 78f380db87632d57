/*
 * Exercises the book index and bookmark screens end to end. MainActivity starts each screen for a
 * result, and the test builds the started screen from that intent. It then adds entries through
 * the fields and the Add button and checks both the list and the database adapter. Finally it taps
 * a row and feeds the screen's result back to MainActivity, expecting the viewer to jump to that
 * page. A third test opens index, bookmarks and info, leaves each with the up button and checks
 * that the reader still shows the page it was on.
 */
package de.ralrelio.meersebookreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Book index and bookmarks, added, listed and tapped, and their up buttons. */
public class IndexTest extends BookTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row straight from the adapter with no convertView, so its texts can be read
        // without laying out the ListView.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row, hands the screen's answer back to MainActivity and checks the page shown. */
    private static void tapAndReturn(MainActivity main, ShadowActivity.IntentForResult request,
                                     Activity screen, ListView list, int position, int page) {
        // performItemClick runs the list's item click listener, which is expected to set a result
        // and finish the screen.
        shadowOf(list).performItemClick(position);
        assertTrue(screen.isFinishing());
        // Activities built separately do not pass results to each other here, so the screen's
        // result code and intent are handed to MainActivity by hand, together with the original
        // request intent so the request code matches.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The field shows 1-based numbers while pdfView counts from 0, so page 4 means current
        // page 3.
        assertEquals(Integer.toString(page), text(main, R.id.pageNumber));
        assertEquals(page - 1, main.pdfView.getCurrentPage());
    }

    @Test
    public void indexEntriesAreStoredListedAndLeadBackToTheirPage() throws Exception {
        MainActivity main = openBook(5);
        // Index 2 is the third page, which the index screen must prefill as 3.
        main.pdfView.jumpTo(2);

        click(main, "Index");
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        BookIndexActivity index = Robolectric.buildActivity(BookIndexActivity.class, request.intent).setup().get();
        assertEquals("3", text(index, R.id.txtPageNo));
        ListView list = index.findViewById(R.id.lvBookIndex);

        type(index, R.id.txtBookIndex, "Preface");
        click(index, "Add");
        // A successful Add clears both fields, so the next Add has no page number and is refused
        // with a toast.
        assertEquals("", text(index, R.id.txtPageNo));
        assertEquals("", text(index, R.id.txtBookIndex));
        click(index, "Add");
        assertEquals("Enter a page number", ShadowToast.getTextOfLatestToast());
        type(index, R.id.txtPageNo, "4");
        // Page 4 with empty text adds nothing, as the count of one shows. The page field keeps 4,
        // so the following Add stores Chapter one on page 4.
        click(index, "Add");
        assertEquals(1, list.getCount());
        type(index, R.id.txtBookIndex, "Chapter one");
        click(index, "Add");

        assertEquals(2, list.getCount());
        // A new adapter reads the same database, so its two rows prove the entries were stored and
        // not only listed.
        assertEquals(2, new MyDBAdapter(index).getData().size());
        assertEquals("3", row(list, 0, R.id.pageNo));
        assertEquals("Preface", row(list, 0, R.id.bookIndexText));
        assertEquals("4", row(list, 1, R.id.pageNo));
        assertEquals("Chapter one", row(list, 1, R.id.bookIndexText));
        // The second row points at page 4, so tapping it must bring the reader to index 3.
        tapAndReturn(main, request, index, list, 1, 4);
    }

    @Test
    public void bookmarksAreStoredListedAndLeadBackToTheirPage() throws Exception {
        MainActivity main = openBook(5);
        // Index 4 is the last of the five pages and shows as 5 in the bookmark page field.
        main.pdfView.jumpTo(4);

        menu(main, R.id.action_bookmark);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        BookMarksActivity marks = Robolectric.buildActivity(BookMarksActivity.class, request.intent).setup().get();
        assertEquals("5", text(marks, R.id.txtBMPageNo));
        ListView list = marks.findViewById(R.id.lvBookMarks);

        // Add with an empty note is refused, leaving the list empty while the page field still
        // holds 5.
        click(marks, "Add");
        assertEquals(0, list.getCount());
        type(marks, R.id.txtBookMark, "Last words");
        click(marks, "Add");
        // An empty page with a note is refused, as the count of one shows. The note stays in its
        // field, so typing page 2 next adds Early note on page 2.
        type(marks, R.id.txtBMPageNo, "");
        type(marks, R.id.txtBookMark, "Early note");
        click(marks, "Add");
        assertEquals(1, list.getCount());
        type(marks, R.id.txtBMPageNo, "2");
        click(marks, "Add");

        assertEquals(2, list.getCount());
        // Two rows in the bookmark table confirm the database write.
        assertEquals(2, new MyBookmarkAdapter(marks).getData().size());
        assertEquals("5", row(list, 0, R.id.pageNo));
        assertEquals("Last words", row(list, 0, R.id.bookIndexText));
        // Row 1 holds page 2, so the tap must return the reader to index 1.
        tapAndReturn(main, request, marks, list, 1, 2);
    }

    private static void goUp(MainActivity main, Class<? extends Activity> screenClass) {
        // Builds the screen MainActivity just started from its intent, presses the home item,
        // which is the up arrow, and expects the screen to finish.
        Activity screen = Robolectric.buildActivity(screenClass, shadowOf(main).getNextStartedActivity()).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void upOnIndexBookmarksAndInfoReturnsToTheBookWhereItWas() throws Exception {
        MainActivity main = openBook(5);
        // Index 1 shows as 2. After all three screens are left with up, the reader must still be
        // there, so a plain exit from any of them must not move the viewer.
        main.pdfView.jumpTo(1);

        click(main, "Index");
        goUp(main, BookIndexActivity.class);
        menu(main, R.id.action_bookmark);
        goUp(main, BookMarksActivity.class);
        menu(main, R.id.action_book_info);
        goUp(main, BookInfoActivity.class);
        assertEquals("2", text(main, R.id.pageNumber));
        assertEquals(1, main.pdfView.getCurrentPage());
    }
}
