/*
 * Shows the stored book index entries and lets the user add new ones or pick one to jump to.
 * onCreate prefills the page field from the "currentPage" string extra, loads every entry from
 * MyDBAdapter into bookIndexList and binds it through CustomAdapter. btnBookIndex_Clicked inserts
 * a new entry, then re-reads bookIndexList before loadList rebinds it. Tapping a row ends the
 * activity with RESULT_OK and that row's page number as a string.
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

public class BookIndexActivity extends AppCompatActivity {

    MyDBAdapter myDBAdapter;
    EditText etPageNo;
    List<BIndex> bookIndexList;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_index);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Book Index");

        etPageNo = findViewById(R.id.txtPageNo);

        Intent getPageNo = getIntent();

        String pageNo = getPageNo.getStringExtra("currentPage");

        etPageNo.setText(pageNo);


        myDBAdapter = new MyDBAdapter(this);

        listView = findViewById(R.id.lvBookIndex);

        bookIndexList = myDBAdapter.getData();


        CustomAdapter adapter = new CustomAdapter(this, R.layout.my_list_view, bookIndexList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The page is read back from the row's displayed text, which CustomAdapter filled
                // from BIndex.getPageNo, so the result is a decimal string such as "12".
                TextView pageNo = view.findViewById(R.id.pageNo);

                String pgNo = pageNo.getText().toString();


                Intent intent = new Intent();
                intent.putExtra("pageNo", pgNo);
                // A caller that started this screen for a result receives RESULT_OK with the
                // "pageNo" extra; finish closes the screen right after.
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
    public void btnBookIndex_Clicked(View view){
        // get the reference of EditText
        EditText pageNumberEdit = findViewById(R.id.txtPageNo);
        EditText indexTextEdit = findViewById(R.id.txtBookIndex);

        // get the values in text
        int pageNo;
        // parseInt also rejects values outside int range, e.g. "99999999999", which ends here the
        // same way as letters or an empty field.
        try {
            pageNo = Integer.parseInt(pageNumberEdit.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a page number", Toast.LENGTH_SHORT).show();
            return;
        }
        String indexText = indexTextEdit.getText().toString();

        // ensure that strings are not empty before inserting to database
        if(!indexText.isEmpty()){
            long  rowId = myDBAdapter.insertData(pageNo, indexText);

            // insertData reports failure with a negative row id; only on success are both fields
            // cleared, so the next entry starts blank.
            if(rowId < 0){
                Toast.makeText(this, "Insert Failed", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "Insert Successfull", Toast.LENGTH_SHORT).show();
                pageNumberEdit.setText("");
                indexTextEdit.setText("");
            }
        }

        // Once the page is read, the list is reloaded whether or not anything was inserted.
        bookIndexList = myDBAdapter.getData();
        loadList();
    }

    /**
     * Builds a fresh adapter on the current bookIndexList, so callers must reassign that field
     * from getData first or the old rows are shown.
     */
    public void loadList(){
        CustomAdapter adapter = new CustomAdapter(this, R.layout.my_list_view, bookIndexList);
        listView.setAdapter(adapter);
    }

}
