/*
 * Shows a PDF book in a PDFView and keeps a 1-based page counter, CurrentPage, in step with the
 * viewer, the page-number field and the total-pages label. On start it copies a bundled index
 * database from assets if it is absent. It then does one of three things: asks the user to pick
 * the downloaded PDF through the system document picker (request 786), reloads a previously chosen
 * URI kept in the activity's preferences, or starts a download when the file is not in the public
 * Downloads folder. Navigation buttons, the index and bookmarks screens (requests 2 and 3) and the
 * page-change listener all update CurrentPage and the field. loadComplete sets MaxPages and builds
 * bookInfos from the document metadata.
 */
package de.ralrelio.meersebookreader;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    PDFView pdfView;
    /**
     * Expected location of the downloaded book in the public Downloads folder. It is used only as
     * an existence check, before picking, opening externally or downloading.
     */
    File myBookPath;
    /**
     * Content URI of the chosen PDF. It is also saved as a string under "myPdfUri" in the
     * activity's private preferences, so a later start can reload it.
     */
    Uri myPdfUri;
    SharedPreferences sp;
    String pdfFileDownloadName;
    String pdfFileName = "ahmadiyya-pocket-book.pdf";
    /**
     * 1-based page shown to the user. PDFView pages are 0-based, so every jumpTo passes
     * CurrentPage - 1.
     */
    int CurrentPage = 1;
    /**
     * Total page count, 0 until loadComplete runs. While it is 0, btnNext_Clicked cannot advance,
     * because CurrentPage < MaxPages fails.
     */
    int MaxPages = 0;
    /**
     * True means the window is not fullscreen and the action bar is showing. btnFullScreen_Clicked
     * enters fullscreen when this is true and then sets it to false.
     */
    boolean fullscreen = true;
    int initialPages = 42;
    /**
     * Document metadata as key/value pairs. loadComplete replaces it with a new list on each load.
     */
    List<BookInfo> bookInfos = new ArrayList<BookInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setTitle("MRM BookReader");

        // At most one permission is requested per call, and the request is asynchronous, so the
        // steps below run before the user answers.
        askForPermissions();

        openOrCreateDatabase();

        pdfFileDownloadName = "ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2.pdf"; //this is downloading name.

        // pdfView must be looked up before any load or download below uses it.
        pdfView = findViewById(R.id.pdfView);

        myBookPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + pdfFileDownloadName);

        if (pdfExists(myBookPath)) {

            // This activity takes URI grants only in the 786 result branch. With no grant held, no
            // document has been chosen yet, so the picker is shown; otherwise the URI saved
            // alongside that grant is reloaded.
            if (getContentResolver().getPersistedUriPermissions().isEmpty()) {
                //Ask for permission
                openPDF(myBookPath);

            } else {
                //Permission already taken
                try {
                    // A runtime failure while parsing or loading is shown as a toast instead of
                    // ending the activity.
                    myPdfUri = Uri.parse(getPreferences(Context.MODE_PRIVATE).getString("myPdfUri", ""));
                    loadPdfView(null, myPdfUri, "");
                } catch (RuntimeException e) {
                    Helper.Toaster(this, "Error : " + e.getMessage());
                }
            }

        } else {

            // The book is not on disk, so a background download is started instead of a load.
            download_pdf_file();

        }

    }

    /**
     * On first run, copies the asset named bookIndexesDB to the app's database path, so later
     * opens by that name find a prebuilt file. If the file already exists, nothing is copied.
     */
    private void openOrCreateDatabase() {


        String dest_path = getDatabasePath("bookIndexesDB").getAbsolutePath();

        String DATABASE_NAME = "bookIndexesDB";

        File database_file = new File(dest_path);

        if (!database_file.exists()) {
            AssetManager assetManager = getAssets();
            //Copy the bundled database from the assets.
            InputStream myInput = null;
            OutputStream myOutput = null;
            try {
                myInput = assetManager.open(DATABASE_NAME);
                // The databases directory may not exist yet on a fresh install, so its parents are
                // created before the output stream is opened.
                database_file.getParentFile().mkdirs();
                myOutput = new FileOutputStream(database_file);
            } catch (Exception e) {
                Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            byte[] buffer = new byte[1024];
            int length;
            try {
                // Copies in 1 KB chunks until read returns -1 at end of stream, writing only the
                // bytes actually read each time.
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                myInput.close();
                myOutput.flush();
                myOutput.close();

            } catch (Exception e) {
                Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    public void btnPrevious_Clicked(View view) {
        // Page 1 is the floor. For example, CurrentPage 5 becomes 4 and the viewer jumps to index
        // 3.
        if (CurrentPage > 1) {
            CurrentPage--;
            ((EditText) findViewById(R.id.pageNumber)).setText(Integer.toString(CurrentPage));
            pdfView.jumpTo(CurrentPage - 1);


        }
    }

    public void btnNext_Clicked(View view) {
        // MaxPages is the ceiling, so on a 120-page book page 120 stays put.
        if (CurrentPage < MaxPages) {
            CurrentPage++;

            ((EditText) findViewById(R.id.pageNumber)).setText(Integer.toString(CurrentPage));

            pdfView.jumpTo(CurrentPage - 1);

        }

    }

    public void btnGo_Clicked(View view) {
        // An empty or non-numeric field only shows a toast. The value is used without a range
        // check against MaxPages.
        int CP;
        try {
            CP = Integer.parseInt(String.valueOf(((EditText) findViewById(R.id.pageNumber)).getText()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a page number", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, entering 12 jumps to index 11 and sets CurrentPage to 12.
        pdfView.jumpTo(CP - 1);
        CurrentPage = CP;

    }


    /**
     * Toggles the window's FLAG_FULLSCREEN and the action bar together. In both branches the top
     * menu row is hidden; pdfView_Clicked brings it back.
     */
    public void btnFullScreen_Clicked(View view) {

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getSupportActionBar().hide();
            fullscreen = false;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getSupportActionBar().show();
            fullscreen = true;
        }
        // Changes to the attribute copy take effect only once they are written back with
        // setAttributes.
        getWindow().setAttributes(attrs);
        LinearLayout llTopMenu = findViewById(R.id.llTopMenu);
        llTopMenu.setVisibility(View.GONE);
    }

    public void btnBookIndex_Clicked(View view) {
        Intent intent = new Intent(MainActivity.this, BookIndexActivity.class);
        // The page is passed as a string. The index screen answers through onActivityResult with
        // request code 2 and a "pageNo" string extra.
        intent.putExtra("currentPage", Integer.toString(CurrentPage));
        startActivityForResult(intent, 2);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Results other than RESULT_OK are ignored. Request codes: 2 is the index screen, 3 is
        // bookmarks, 0 only logs a URI, and 786 is the picker started by openPDF.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 2 && resultData != null) {

                String pageNo = resultData.getStringExtra("pageNo");

                // The extra arrives as a string. Integer.parseInt throws NumberFormatException if
                // it is absent (null) or not numeric. A value of 30 jumps to index 29.
                int intPageNo = Integer.parseInt(pageNo);

                pdfView.jumpTo(intPageNo - 1);

                CurrentPage = intPageNo;

                ((EditText) findViewById(R.id.pageNumber)).setText(Integer.toString(CurrentPage));

            }

            if (requestCode == 3 && resultData != null) {

                // Same handling as the index result, but the bookmarks screen uses the "bmPageNo"
                // key.
                String pageNo = resultData.getStringExtra("bmPageNo");

                int intPageNo = Integer.parseInt(pageNo);

                pdfView.jumpTo(intPageNo - 1);

                CurrentPage = intPageNo;

                ((EditText) findViewById(R.id.pageNumber)).setText(Integer.toString(CurrentPage));

            }


            // This branch only prints the returned URI and its path to standard output.
            if (requestCode == 0 && resultData != null) {
                Uri uri = resultData.getData();

                System.out.println("Uri: " + uri);

                String path = uri.getPath();

                System.out.println("path: " + path);
            }


            if (requestCode == 786 && resultData != null) {

                // The URI is saved before loading so that onCreate can reload it on the next
                // start. commit writes synchronously.
                myPdfUri = resultData.getData();

                sp = getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("myPdfUri", myPdfUri.toString());
                editor.commit();

                loadPdfView(null, myPdfUri, "");

                // Keep read/write access to the chosen document across restarts
                getContentResolver().takePersistableUriPermission(myPdfUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }
        }
    }

    public void btnFirst_Clicked(View view) {

        // Index 0 is page 1, so the field is set to 1 to match.
        pdfView.jumpTo(0);
        CurrentPage = 1;
        ((EditText) findViewById(R.id.pageNumber)).setText(Integer.toString(CurrentPage));


    }

    public void btnLast_Clicked(View view) {
        // Relies on MaxPages set by loadComplete. For example, a 120-page book jumps to index 119
        // and shows 120.
        pdfView.jumpTo(MaxPages - 1);
        CurrentPage = MaxPages;

        ((EditText) findViewById(R.id.pageNumber)).setText(Integer.toString(CurrentPage));

    }

    /**
     * Leaves fullscreen if it is active, and always shows the top menu row again, undoing
     * btnFullScreen_Clicked.
     */
    public void pdfView_Clicked(View view) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (!fullscreen) {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getSupportActionBar().show();
            fullscreen = true;
        }
        getWindow().setAttributes(attrs);
        LinearLayout llTopMenu = findViewById(R.id.llTopMenu);
        llTopMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        menuInflater.inflate(R.menu.three_dot_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event. Unhandled ids fall through to the
        // superclass.
        int id = item.getItemId();

        Intent intent;
        PackageManager manager;

        switch (id) {
            case R.id.action_acrobat_reader:
                //Open pdf with adobe reader.
                manager = getPackageManager();
                intent = new Intent(Intent.ACTION_VIEW);
                // The stored URI string is re-read from preferences and also assigned back to
                // myPdfUri.
                intent.setData(myPdfUri = Uri.parse(getPreferences(Context.MODE_PRIVATE).getString("myPdfUri", "")));
                // Pins the intent to one fixed package and class. If that app is not installed,
                // startActivity throws, and the catch below shows the message as a toast.
                intent.setComponent(new ComponentName("com.adobe.reader", "com.adobe.reader.AdobeReader"));
                manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // The check is on the Downloads file, not on the stored URI.
                if (pdfExists(myBookPath)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // setDataAndType sets the URI and MIME type together, because calling setType
                    // on its own would clear the data set above.
                    intent.setDataAndType(myPdfUri, "application/pdf");
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Helper.Toaster(this, "Error: " + e.getMessage());
                    }

                } else {
                    Toast.makeText(MainActivity.this, "PDF not found", Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.action_bookmark:

                intent = new Intent(MainActivity.this, BookMarksActivity.class);
                intent.putExtra("currentPage", Integer.toString(CurrentPage));
                // The bookmarks screen replies with request code 3, handled in onActivityResult.
                startActivityForResult(intent, 3);


                return true;
            case R.id.action_open_pdf:
                // Opens the document picker with an empty File as the initial-location hint.
                openPDF(new File(""));
                return true;
            case R.id.action_share:

                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);

                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);

                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);

                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

                try {
                    String shareText = "";

                    // Page image link; the file number is zero-padded to four digits
                    if (CurrentPage < 10) {

                        // For example, page 7 yields "_0007". Pages at or above 10000, or below 1,
                        // match no branch, so shareText stays empty.
                        shareText = "https://ia800709.us.archive.org/BookReader/BookReaderImages.php?zip=/16/items/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_jp2.zip&file=ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_jp2/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_000" + CurrentPage + ".jp2&id=ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2&scale=4&rotate=0";

                    } else if (CurrentPage < 100) {

                        // Two-digit pages get two zeros, so page 42 yields "_0042".
                        shareText = "https://ia800709.us.archive.org/BookReader/BookReaderImages.php?zip=/16/items/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_jp2.zip&file=ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_jp2/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_00" + CurrentPage + ".jp2&id=ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2&scale=4&rotate=0";

                    } else if (CurrentPage < 1000) {

                        // Three-digit pages get one zero, so page 123 yields "_0123".
                        shareText = "https://ia800709.us.archive.org/BookReader/BookReaderImages.php?zip=/16/items/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_jp2.zip&file=ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_jp2/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_0" + CurrentPage + ".jp2&id=ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2&scale=4&rotate=0";

                    } else if (CurrentPage < 10000) {

                        shareText = "https://ia800709.us.archive.org/BookReader/BookReaderImages.php?zip=/16/items/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_jp2.zip&file=ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_jp2/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2_" + CurrentPage + ".jp2&id=ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2&scale=4&rotate=0";

                    }


                    //#build the sharing intent

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ahmadiyya Pocket Book - bookreader.example");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    sendIntent.setType("text/plain");
                    // Any exception while building or starting the share is caught and reported as
                    // a generic toast.
                    startActivity(sendIntent);


                } catch (Exception e) {
                    Toast.makeText(this, "Sharing Failed: ", Toast.LENGTH_SHORT).show();
                }


                return true;
            case R.id.action_download:

                //Download pdf file
                if (!pdfExists(myBookPath)) {


                    // The download starts only when the book is missing from Downloads; otherwise
                    // a toast names the existing file.
                    download_pdf_file();

                } else {

                    Helper.Toaster(this, "Pdf already present. " + pdfFileDownloadName);

                }
                return true;
            case R.id.action_book_info:


                intent = new Intent(MainActivity.this, BookInfoActivity.class);
                // bookInfos is filled only in loadComplete, so it is empty until a document has
                // loaded. It is an ArrayList, which satisfies the Serializable cast.
                intent.putExtra("bookInfos", (Serializable) bookInfos);
                startActivity(intent);
                return true;
            case R.id.action_feedback:


                // The addressee is passed as a String array, as EXTRA_EMAIL expects. The chooser
                // makes the user pick a sending app each time.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/email");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@bookreader.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Ahmadiyya Pocket Book App, Feedback");
                startActivity(Intent.createChooser(intent, "Send Feedback"));
                return true;
            case R.id.action_about_me:


                intent = new Intent(MainActivity.this, AboutMeActivity.class);
                startActivity(intent);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the input into the output in 1 KB chunks until read returns -1. Neither stream is
     * flushed or closed, so the caller owns both. An error stops the copy and shows a toast.
     */
    private void copypdf(InputStream myInput, OutputStream outputStream) {

        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = myInput.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation first. setCancelable(false) means only the two buttons close
        // the dialog, and "No" simply dismisses it.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // MainActivity.super is required because a bare super inside the anonymous
                        // listener would refer to the listener's own superclass, not the
                        // activity's.
                        MainActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request codes 3390 to 3393 match the four requests made in askForPermissions.
        if (requestCode == 3390) {
            if (grantResults.length > 0) {
                int permissionCheck = grantResults[0];
            }
        }
        if (requestCode == 3391) {
            if (grantResults.length > 0) {
                int permissionCheck = grantResults[0];
            }
        }

        if (requestCode == 3392) {
            if (grantResults.length > 0) {
                int permissionCheck = grantResults[0];
            }
        }

        if (requestCode == 3393) {
            if (grantResults.length > 0) {
                int permissionCheck = grantResults[0];
            }
        }

    }

    /**
     * Loads the document from the given URI into pdfView with vertical swiping, a spacing of 10
     * between pages and pages fitted in both dimensions. load returns before the document is
     * ready, so MaxPages and bookInfos are only set later, in loadComplete.
     */
    private void loadPdfView(File f_file, Uri f_uri, String password) {
        pdfView.fromUri(f_uri)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The library reports 0-based pages, so 1 is added; page index 0 shows as
                        // 1.
                        CurrentPage = page + 1;

                        ((EditText) findViewById(R.id.pageNumber)).setText(Integer.toString(CurrentPage));

                    }
                })
                .enableAnnotationRendering(true)
                .password(null)
                .enableAntialiasing(true)
                .spacing(10)
                .pageFitPolicy(FitPolicy.BOTH)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                        // Sets the upper bound used by btnNext_Clicked and btnLast_Clicked and
                        // shown in the total-pages label.
                        MaxPages = pdfView.getPageCount();
                        ((TextView) findViewById(R.id.txtTotalPages)).setText(Integer.toString(MaxPages));
                        ((EditText) findViewById(R.id.pageNumber)).setText(Integer.toString(CurrentPage));

                        PdfDocument.Meta metas = pdfView.getDocumentMeta();


                        // A fresh list is built on each load, so metadata from an earlier document
                        // does not build up.
                        bookInfos = new ArrayList<BookInfo>();
                        bookInfos.add(new BookInfo("title", metas.getTitle()));
                        bookInfos.add(new BookInfo("author", metas.getAuthor()));
                        bookInfos.add(new BookInfo("subject", metas.getSubject()));
                        bookInfos.add(new BookInfo("keywords", metas.getKeywords()));
                        bookInfos.add(new BookInfo("creator", metas.getCreator()));
                        bookInfos.add(new BookInfo("producer", metas.getProducer()));
                        bookInfos.add(new BookInfo("creationDate", metas.getCreationDate()));
                        bookInfos.add(new BookInfo("modDate", metas.getModDate()));

                        printBookmarksTree(pdfView.getTableOfContents());

                    }

                    private void printBookmarksTree(List<PdfDocument.Bookmark> tableOfContents) {

                    }
                })
                .load();
    }

    /**
     * Requests at most one permission per call: the first not yet granted, in the order read
     * storage, write storage, internet, network state. Each uses its own request code. Below
     * Android 6.0 (API 23) nothing is requested, because permissions there are granted at install
     * time.
     */
    private void askForPermissions() {
        // For Read/Write
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3390);
            //Other Permissions
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3391);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 3392);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 3393);
        }
    }

    private void openPDF(File path) {
        // Launches the system document picker filtered to PDFs. The chosen URI comes back in
        // onActivityResult with request code 786.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, path);
        startActivityForResult(intent, 786);

    }


    private void download_pdf_file() {
        // Builds the same Downloads path as myBookPath.
        File opentPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + pdfFileDownloadName);
        Toast.makeText(this, "opentPath: " + opentPath, Toast.LENGTH_SHORT).show();

        if (opentPath.exists()) {

            Toast.makeText(this, "PDF File found in Downloades.", Toast.LENGTH_SHORT).show();
        } else {

            // Runs only when the file is absent. It hands pdfView to DownloadPDF along with the
            // download address built from pdfFileDownloadName.
            new DownloadPDF(MainActivity.this, pdfView).execute("https://archive.org/download/ahmadiyya-pocket-book-malik-abdul-rahman-khadim-2/" + pdfFileDownloadName);


            Toast.makeText(this, "PDF File Downloading...", Toast.LENGTH_SHORT).show();

        }
    }

    private boolean pdfExists(File f) {
        // A plain existence test, which is also true when a directory with that name exists.
        if (f.exists()) {

            return true;
        } else {

            return false;
        }
    }

}
