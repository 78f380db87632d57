/*
 * Drives the page buttons, the page field and the full-screen toggle of MainActivity on a loaded
 * book. It also checks the info screen against the metadata that putBook writes, both before and
 * after a book is loaded. Every page check compares the 1-based field with the viewer's 0-based
 * current page.
 */
package de.ralrelio.meersebookreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** Page navigation, full screen and book info on a loaded PDF. */
public class ReadingTest extends BookTest {

    /**
     * Checking both the field and the viewer catches a field that failed to follow the viewer.
     */
    private static void assertPage(MainActivity main, int page) {
        assertEquals(Integer.toString(page), text(main, R.id.pageNumber));
        assertEquals(page - 1, main.pdfView.getCurrentPage());
    }

    @Test
    public void buttonsMoveWithinThePagesAndTheFieldFollowsTheViewer() throws Exception {
        MainActivity main = openBook(5);

        // Prev on the first page and Next on the last page must not move, so page 1 stays 1 and
        // page 5 stays 5.
        click(main, "Prev");
        assertPage(main, 1);
        click(main, "Next");
        assertPage(main, 2);
        click(main, "Prev");
        assertPage(main, 1);
        click(main, "Last");
        assertPage(main, 5);
        click(main, "Next");
        assertPage(main, 5);
        ((EditText) main.findViewById(R.id.pageNumber)).setText("3");
        click(main, "Go");
        assertPage(main, 3);
        ((EditText) main.findViewById(R.id.pageNumber)).setText("");
        // An empty field makes Go do nothing, so the viewer stays on index 2 (page 3). The field
        // is left empty, so only the viewer is checked.
        click(main, "Go");
        assertEquals(2, main.pdfView.getCurrentPage());
        click(main, "First");
        assertPage(main, 1);

        // Moving the viewer directly must update the field too: index 3 shows as page 4.
        main.pdfView.jumpTo(3);
        assertPage(main, 4);
    }

    @Test
    public void fullScreenHidesTheMenusAndATapBringsThemBack() throws Exception {
        MainActivity main = openBook(2);
        View topMenu = main.findViewById(R.id.llTopMenu);

        // Full sets FLAG_FULLSCREEN and hides both the action bar and the top menu row. A second
        // press restores them, and while full screen is on, a tap on the viewer also restores all
        // three.
        click(main, "Full");
        assertTrue(fullScreen(main));
        assertFalse(main.getSupportActionBar().isShowing());
        assertEquals(View.GONE, topMenu.getVisibility());

        click(main, "Full");
        assertFalse(fullScreen(main));
        assertTrue(main.getSupportActionBar().isShowing());

        click(main, "Full");
        main.pdfView.performClick();
        idle();
        assertFalse(fullScreen(main));
        assertTrue(main.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, topMenu.getVisibility());
    }

    private static boolean fullScreen(MainActivity main) {
        // Other window flags may be set alongside, so only the full-screen bit is masked out.
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void bookInfoShowsTheEightValuesOfThePdf() throws Exception {
        // Without a loaded book the info screen must still open and show an empty title.
        MainActivity empty = launch();
        menu(empty, R.id.action_book_info);
        BookInfoActivity before = Robolectric.buildActivity(BookInfoActivity.class,
                shadowOf(empty).getNextStartedActivity()).setup().get();
        assertEquals("", text(before, R.id.titleValue));

        MainActivity main = openBook(2);

        menu(main, R.id.action_book_info);
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Pocket Test", text(info, R.id.titleValue));
        assertEquals("A. Writer", text(info, R.id.authorValue));
        assertEquals("Tests", text(info, R.id.subjectValue));
        assertEquals("pdf, book", text(info, R.id.keywordsValue));
        assertEquals("Creator App", text(info, R.id.creatorValue));
        assertEquals("Producer Lib", text(info, R.id.producerValue));
        // The dates appear as the raw strings putBook stored, not parsed or reformatted.
        assertEquals("D:20240102030405", text(info, R.id.creationDateValue));
        assertEquals("D:20250607080910", text(info, R.id.modDateValue));

        info.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(info.isFinishing());
    }
}
