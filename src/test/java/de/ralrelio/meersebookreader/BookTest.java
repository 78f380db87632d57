/*
 * Shared base for the Robolectric tests of the reader. It writes a generated PDF to the public
 * Downloads folder under the file name MainActivity uses, launches MainActivity through the
 * package's launcher intent, answers the document picker with that file and polls until the page
 * count is shown. Helpers read a TextView's text, drive the options menu through a throwaway popup
 * menu and click buttons found by their label in the view tree. Subclasses call openBook or launch
 * at the start of each test; the abstract class has no tests of its own.
 */
package de.ralrelio.meersebookreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

/** Starts MainActivity as the launcher does, on a PDF that the test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class BookTest {
    /**
     * The download destination, the shared and stored URIs and the external-reader data in the
     * other tests are all compared with this one file, so it must keep the name the app uses.
     */
    File book = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2.pdf");

    /** Puts a PDF with the given pages and all eight info values in Downloads as the book. */
    void putBook(int pages) throws IOException {
        // The folder may not exist yet in the test file system, and save would fail without it.
        book.getParentFile().mkdirs();
        // try-with-resources closes the document after save, so the file is complete before the
        // app opens it.
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                pdf.addPage(new PDPage());
            }
            PDDocumentInformation info = pdf.getDocumentInformation();
            info.setTitle("Pocket Test");
            info.setAuthor("A. Writer");
            info.setSubject("Tests");
            info.setKeywords("pdf, book");
            info.setCreator("Creator App");
            info.setProducer("Producer Lib");
            // The dates are set as raw strings under their keys, so they come back unchanged and
            // the info screen can be compared with these exact texts.
            info.setCustomMetadataValue("CreationDate", "D:20240102030405");
            info.setCustomMetadataValue("ModDate", "D:20250607080910");
            pdf.save(book);
        }
    }

    MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher activity is not MainActivity, because every test
        // assumes it is.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start, resume and makes the window visible, so the permission
        // request and picker start made on start have already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Starts with the book in Downloads and answers the picker (786) with it. */
    MainActivity openBook(int pages) throws Exception {
        putBook(pages);
        MainActivity main = launch();
        // The first activity started for a result is taken as the picker; StartTest shows that
        // with no stored grant it uses request code 786.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // RESULT_OK with a file URI as the data is the answer the picker would give, after which
        // MainActivity stores and loads the book.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(book)));
        waitForLoad(main);
        return main;
    }

    void waitForLoad(Activity activity) throws InterruptedException {
        // The book loads asynchronously, so the main looper is idled and the thread sleeps until
        // the total-pages field is filled. The loop gives up after 100 rounds of 20 ms (about 2 s)
        // without failing, and the test's own assertions then catch a load that never finished.
        for (int i = 0; i < 100 && text(activity, R.id.txtTotalPages).isEmpty(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    static void idle() {
        // Runs every task queued on the paused main looper, such as UI updates posted by handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Selects an item of the menu that MainActivity makes. */
    static void menu(MainActivity main, int id) {
        // A fresh PopupMenu supplies real MenuItems carrying the ids of MainActivity's menu
        // resource; pdfView serves only as the popup's anchor.
        Menu menu = new PopupMenu(main, main.pdfView).getMenu();
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(id));
    }

    /** Clicks the button labelled so in the activity's layout. */
    static void click(Activity activity, String label) {
        find(activity.findViewById(android.R.id.content), label).performClick();
        idle();
    }

    /**
     * Depth-first search in child order: the first Button whose text equals the label wins. It
     * returns null when nothing matches, so click then throws a NullPointerException.
     */
    private static View find(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
