/*
 * Checks the menu actions of MainActivity by reading the intents it starts. These are the view
 * intent for an external PDF app, the share text for the current page, the feedback chooser and
 * the about screen with its up button. The confirmation dialog shown on back is checked as well.
 * Every test opens a two-page book first, except the opening part of the external-reader test,
 * which runs with nothing stored.
 */
package de.ralrelio.meersebookreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** External reader, share, feedback, about and back. */
public class MenuTest extends BookTest {

    @Test
    public void externalReaderGetsTheStoredPdf() throws Exception {
        MainActivity main = openBook(2);

        menu(main, R.id.action_acrobat_reader);
        // The view intent must name the app's component directly and carry the stored file URI
        // with the PDF MIME type, so the book opens in that app rather than through a chooser.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.adobe.reader.AdobeReader", view.getComponent().getClassName());
        assertEquals(Uri.fromFile(book), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void externalReaderWithoutTheBookOrTheReaderSaysSo() throws Exception {
        // launch() without putBook leaves nothing to open. Other starts, such as the picker or a
        // download, may still be queued, so the check rules out only a view intent.
        MainActivity main = launch();
        menu(main, R.id.action_acrobat_reader);
        assertEquals("PDF not found", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started == null || !Intent.ACTION_VIEW.equals(started.getAction()));

        main = openBook(2);
        // checkActivities(true) makes startActivity throw when no installed activity resolves the
        // intent, as when no PDF app is present. MainActivity must catch that and toast a message
        // starting with Error: .
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(main, R.id.action_acrobat_reader);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    }

    @Test
    public void shareSendsTheLinkOfTheCurrentPageImage() throws Exception {
        MainActivity main = openBook(2);

        // The pages typed lie past the book's two pages, yet the shared link must carry them
        // zero-padded to four digits. For example, 7 gives _00 plus 0 plus 7, which is _0007.jp2&,
        // while 12 gives _0012.jp2&.
        for (String page : new String[]{"7", "12"}) {
            ((EditText) main.findViewById(R.id.pageNumber)).setText(page);
            click(main, "Go");
            menu(main, R.id.action_share);
            Intent send = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("Ahmadiyya Pocket Book - bookreader.example", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                    "_00" + (page.length() == 1 ? "0" : "") + page + ".jp2&"));
        }
    }

    @Test
    public void feedbackOpensAChooserForAnEmail() throws Exception {
        MainActivity main = openBook(2);

        menu(main, R.id.action_feedback);
        // The feedback mail is wrapped in a chooser, so the inner send intent is read back from
        // the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Feedback", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@bookreader.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Ahmadiyya Pocket Book App, Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsTheAppAndItsUpButtonReturns() throws Exception {
        MainActivity main = openBook(2);

        menu(main, R.id.action_about_me);
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // setup() has run onCreate, which sets the title checked here.
        assertEquals("About Me", about.getSupportActionBar().getTitle().toString());
        String text = ((TextView) about.findViewById(R.id.aboutText)).getText().toString();
        assertTrue(text.contains("MRM BookReader"));
        assertTrue(text.contains("feedback@bookreader.example"));

        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void backAsksBeforeItCloses() throws Exception {
        MainActivity main = openBook(2);

        // Back does not close the activity at once; it shows an AlertDialog. The negative button
        // must keep the activity open and the positive button must finish it.
        main.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the click handlers queued on the main looper before isFinishing is checked.
        idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
