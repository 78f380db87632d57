/*
 * Binds BMark bookmarks to list rows the same way CustomAdapter binds index entries, reusing
 * recycled rows and inflating the layout only when none is given.
 */
package de.ralrelio.meersebookreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomBMAdapter extends ArrayAdapter<BMark> {
    private int resourceLayout;
    private Context context;

    public CustomBMAdapter(Context context, int resource, List<BMark> objects) {
        super(context, resource, objects);
        this.resourceLayout = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null){
            LayoutInflater inflator = LayoutInflater.from(this.context);
            view = inflator.inflate(this.resourceLayout, null);
        }

        // getItem reads from the list passed to the constructor; a null entry returns the row
        // untouched, so a recycled row keeps its earlier values.
        BMark bMark = getItem(position);

        if(bMark != null){
            TextView pageNo = view.findViewById(R.id.pageNo);
            // The bookmark text goes into the view with id bookIndexText because bookmarks share
            // the index row layout.
            TextView indexText = view.findViewById(R.id.bookIndexText);

            if(pageNo != null){
                pageNo.setText(Integer.toString(bMark.getPageNo()));
            }

            if(indexText != null){
                indexText.setText(bMark.getBmText());
            }
        }
        return view;
    }
}
