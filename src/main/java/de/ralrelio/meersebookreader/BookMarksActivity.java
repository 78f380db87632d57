/*
 * Lists saved bookmarks and adds new ones, following the book index screen but backed by
 * MyBookmarkAdapter and CustomBMAdapter. onCreate prefills the page field from the "currentPage"
 * extra, loads bMarkList and binds it; btnAddBookmark_Clicked inserts and rebinds; tapping a row
 * returns its page under the "bmPageNo" key.
 */
package de.ralrelio.meersebookreader;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class BookMarksActivity extends AppCompatActivity {

    MyBookmarkAdapter myBookmarkAdapter;
    EditText etPageNo;
    List<BMark> bMarkList;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_marks);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bookmarks");

        etPageNo = findViewById(R.id.txtBMPageNo);

        Intent getPageNo = getIntent();

        String pageNo = getPageNo.getStringExtra("currentPage");

        etPageNo.setText(pageNo);

        myBookmarkAdapter = new MyBookmarkAdapter(this);

        listView = findViewById(R.id.lvBookMarks);

        bMarkList = myBookmarkAdapter.getData();

        // Bookmarks reuse my_list_view, the same row layout as the index list, so CustomBMAdapter
        // writes the bookmark text into its bookIndexText view.
        CustomBMAdapter adapter = new CustomBMAdapter(this, R.layout.my_list_view, bMarkList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView pageNo = view.findViewById(R.id.pageNo);

                String pgNo = pageNo.getText().toString();


                Intent intent = new Intent();
                // The result key is "bmPageNo", not the "pageNo" used by the index screen; the
                // value is the row's page text, e.g. "12".
                intent.putExtra("bmPageNo", pgNo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty or non-numeric page field only shows a toast; nothing is inserted.
     */
    public void btnAddBookmark_Clicked(View view){
        // get the reference of EditText

        EditText pageNumberEdit = findViewById(R.id.txtBMPageNo);
        EditText bmTextEdit = findViewById(R.id.txtBookMark);

        // get the values in text
        int pageNo;
        try {
            // Out-of-range input such as "99999999999" also fails parseInt and takes the same
            // toast-and-return path.
            pageNo = Integer.parseInt(pageNumberEdit.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a page number", Toast.LENGTH_SHORT).show();
            return;
        }
        String bmText = bmTextEdit.getText().toString();

        // Helper.Toaster shows the entered text and prints it to standard output; it runs before
        // the empty check, so an empty entry still produces this toast.
        Helper.Toaster(this,"BookMark Text: " + bmText);

        // ensure that strings are not empty before inserting to database
        if(!bmText.isEmpty()){

            long rowId = myBookmarkAdapter.insertData(pageNo, bmText);

            // A negative row id marks a failed insert; unlike the index screen, the input fields
            // keep their text in both outcomes.
            if (rowId < 0){
                Toast.makeText(this, "Insert failed. try again", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "Bookmark Added.", Toast.LENGTH_SHORT).show();
            }

            // The reload sits inside the non-empty branch, so an empty bookmark text leaves the
            // list as it was.
            bMarkList = myBookmarkAdapter.getData();
            loadList();

        }
    }

    private void loadList(){
        CustomBMAdapter adapter = new CustomBMAdapter(this, R.layout.my_list_view, bMarkList);
        listView.setAdapter(adapter);
    }
}
