/*
 * Displays book metadata passed in by the caller. onCreate installs the layout's toolbar as the
 * action bar, reads an ArrayList of BookInfo pairs from the "bookInfos" extra and routes each
 * value to the TextView matching its key. Up navigation just finishes the activity.
 */
package de.ralrelio.meersebookreader;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class BookInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Book Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();

       // The cast is unchecked: getSerializableExtra returns a plain Serializable, so the extra
       // has to be an ArrayList of BookInfo.
       ArrayList<BookInfo> bookInfos = (ArrayList<BookInfo>) intent.getSerializableExtra("bookInfos");
        for(BookInfo item : bookInfos){
            String key = item.key;
            String value = item.value;
            // Keys are matched exactly and case-sensitively against eight names; any other key is
            // skipped, and if a key repeats, its last value wins because each match overwrites the
            // same view.
            switch (key){
                case "title":
                    TextView titleTextView = findViewById(R.id.titleValue);
                    titleTextView.setText(value);
                    break;
                case "author":
                    TextView authorTextView = findViewById(R.id.authorValue);
                    authorTextView.setText(value);
                    break;
                case "subject":
                    TextView subjectTextView = findViewById(R.id.subjectValue);
                    subjectTextView.setText(value);
                    break;
                case "keywords":
                    TextView keywordsTextView = findViewById(R.id.keywordsValue);
                    keywordsTextView.setText(value);
                    break;
                case "creator":
                    TextView creatorTextView = findViewById(R.id.creatorValue);
                    creatorTextView.setText(value);
                    break;
                case "producer":
                    TextView producerTextView = findViewById(R.id.producerValue);
                    producerTextView.setText(value);
                    break;
                // Dates are shown exactly as the supplied string, with no parsing or formatting
                // here.
                case "creationDate":
                    TextView creationDateTextView = findViewById(R.id.creationDateValue);
                    creationDateTextView.setText(value);
                    break;
                case "modDate":
                    TextView modDateTextView = findViewById(R.id.modDateValue);
                    modDateTextView.setText(value);
                    break;
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate; finishing returns to the previous
        // screen instead of launching a parent.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
