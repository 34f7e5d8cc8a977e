/*
 * Feeds a list widget from ListItem entries, inflating view_my_articles only when no recycled row
 * view is offered. Each row's title is the wisdom_today string, a dash and the entry's title, and
 * the description goes below it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.ListItem;

import com.brarevel.kalimattahfiziyalinajah.R;

import java.util.ArrayList;

public class ArticleArrayAdapter extends ArrayAdapter {

    public ArrayList<ListItem> items;
    public Context context;

    public ArticleArrayAdapter(Context context, ArrayList<ListItem> items) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView when the widget hands one back means a row layout is inflated only
        // for new row slots, not on every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_my_articles, parent, false);
        }

        TextView title = convertView.findViewById(R.id.title);
        TextView desc = convertView.findViewById(R.id.desc);

        // For example, an entry titled "Patience" shows as the wisdom_today text followed by " -
        // Patience".
        title.setText(String.format("%s - %s", context.getString(R.string.wisdom_today), items.get(position).title));
        desc.setText(items.get(position).description);

        return convertView;
    }
}
