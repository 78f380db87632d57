/*
 * Binds BIndex entries to rows of a given layout for a ListView. getView reuses a recycled row
 * when one is offered, otherwise inflates the layout, then writes the page number and index text
 * into the row's pageNo and bookIndexText views.
 */
package de.ralrelio.meersebookreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<BIndex> {
    private int resourceLayout;
    private Context context;

    public CustomAdapter(Context context, int resource, List<BIndex> objects) {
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

        BIndex bIndex = getItem(position);

        if(bIndex != null){
            TextView pageNo = view.findViewById(R.id.pageNo);
            TextView indexText = view.findViewById(R.id.bookIndexText);

            // Each view is null-checked, so a layout without one of these ids still renders
            // without that value; the page is written as decimal text, e.g. 12 becomes "12".
            if(pageNo != null){
                pageNo.setText(Integer.toString(bIndex.getPageNo()));
            }

            if(indexText != null){
                indexText.setText(bIndex.getIndexText());
            }
        }
        return view;
    }
}
