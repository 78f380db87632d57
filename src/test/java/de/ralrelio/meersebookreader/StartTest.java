/*
 * Covers what MainActivity does on start and when a book is opened. This includes the storage
 * permission request and the document picker, and the one-time copy of the bundled index database
 * from the assets. It also covers storing the picked URI with a persisted grant and reopening the
 * book from that grant without the picker. Finally it covers queueing the download through
 * DownloadManager when the book is missing, both on start and from the menu, and the failure and
 * already-present cases.
 */
package de.ralrelio.meersebookreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;

/** Start, open, reopen, download. */
public class StartTest extends BookTest {

    @Test
    public void startWithTheBookAndNoGrantOpensThePicker() throws Exception {
        putBook(3);
        MainActivity main = launch();

        assertEquals("MRM BookReader", main.getSupportActionBar().getTitle().toString());
        // Nothing is granted at start, so the app asks for read access. It also opens a picker
        // limited to PDFs, using request code 786.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(786, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("application/pdf", picker.intent.getType());
    }

    @Test
    public void indexDatabaseIsCopiedOnceFromTheAsset() throws Exception {
        putBook(3);
        MainActivity main = launch();
        // After the first start the database file must equal the asset byte for byte and hold no
        // index rows.
        try (InputStream asset = main.getAssets().open("bookIndexesDB")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(main.getDatabasePath("bookIndexesDB").toPath()));
        }
        assertTrue(new MyDBAdapter(main).getData().isEmpty());
        // A row inserted after the copy must survive a second launch, which shows that the asset
        // is not copied again over an existing database.
        new MyDBAdapter(main).insertData(3, "kept");

        MainActivity again = launch();
        assertEquals("kept", new MyDBAdapter(again).getData().get(0).getIndexText());
    }

    @Test
    public void pickedPdfIsStoredGrantedAndLoaded() throws Exception {
        MainActivity main = openBook(5);

        // The picked URI is saved under myPdfUri in the activity's private preferences, and a
        // persistable grant is taken, which the next test relies on.
        assertEquals(Uri.fromFile(book).toString(),
                main.getPreferences(Context.MODE_PRIVATE).getString("myPdfUri", ""));
        assertFalse(main.getContentResolver().getPersistedUriPermissions().isEmpty());
        assertEquals("5", text(main, R.id.txtTotalPages));
        assertEquals("1", text(main, R.id.pageNumber));
        // bookInfos is expected to hold the eight metadata values read when the PDF loads.
        assertEquals(8, main.bookInfos.size());
    }

    @Test
    public void startWithAStoredGrantLoadsTheStoredPdf() throws Exception {
        openBook(4);

        MainActivity again = launch();
        // Drains every start-for-result queued by the second launch and checks that none is the
        // picker, since the stored grant lets the book load directly.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(again).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(786, started.requestCode);
        }
        waitForLoad(again);
        assertEquals("4", text(again, R.id.txtTotalPages));
    }

    @Test
    public void startWithoutTheBookQueuesItsDownload() throws Exception {
        MainActivity main = launch();

        // Without the book, start shows a Please wait progress dialog while the download is
        // queued. The loop waits up to about 2 s for it to close, and getShownDialogs proves it
        // was actually shown.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait", shadowOf(dialog).getTitle().toString());
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        assertFalse(dialog.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request reaches DownloadManager, for the book's file name under the download
        // URL, saved to the Downloads file the other tests read.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("https://archive.org/download/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2/"
                + book.getName(), request.getUri().toString());
        assertEquals(Uri.fromFile(book), request.getDestination());

        // The menu's download item queues a second request while the book is still missing, and
        // the loop waits for it just as on start.
        menu(main, R.id.action_download);
        for (int i = 0; i < 100 && downloads.getRequestCount() < 2; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(2, downloads.getRequestCount());
    }

    @Test
    public void downloadThatCannotBeQueuedSaysSoAndClosesTheDialog() throws Exception {
        // The activity is built without setup so that the download service can be removed from its
        // base context before onCreate runs.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class);
        ((ShadowContextImpl) Shadow.extract(start.get().getBaseContext())).removeSystemService(Context.DOWNLOAD_SERVICE);
        start.setup();

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Even when queueing fails, the dialog must be dismissed and a Download Failed toast
        // shown.
        assertFalse(dialog.isShowing());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadFromTheMenuWithTheBookPresentOnlySaysSo() throws Exception {
        MainActivity main = openBook(2);

        // With the book present, the download item only toasts the file name and queues nothing.
        menu(main, R.id.action_download);
        assertEquals("Pdf already present. " + book.getName(), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
