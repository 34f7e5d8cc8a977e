/*
 * Binds a list of ListItem entries to RecyclerView rows inflated from view_articles, showing each
 * entry's title and description. Each row's read-more view opens WordListActivity with that
 * entry's trimmed title under the extra "word". The list is kept by reference and not copied, so
 * getItemCount and binding follow any later changes made to that list.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ListItem;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.WordListActivity;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ListItem> items;

    public ArticleAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_articles, parent, false);
        return new ArticleViewHolder(view);
    }

    /**
     * The click handler captures the position passed at bind time, so openWord reads whatever
     * entry sits at that index when the view is tapped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ArticleViewHolder itemHolder = (ArticleViewHolder) holder;
        itemHolder.titleView.setText(items.get(position).title);
        itemHolder.descView.setText(items.get(position).description);

        itemHolder.readMoreButton.setOnClickListener(v -> openWord(position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;
        public TextView readMoreButton;

        public ArticleViewHolder(View view) {
            super(view);
            ImageView img = view.findViewById(R.id.imgArticle);
            titleView = view.findViewById(R.id.title);
            descView = view.findViewById(R.id.desc);

            readMoreButton = view.findViewById(R.id.btReadMore);
        }
    }

    public void openWord(int position, View view) {
        // The title is sent under the key "word", and trim drops surrounding whitespace, so a
        // title of " Hope " is sent as "Hope".
        Intent intent = new Intent(context, WordListActivity.class);
        intent.putExtra("word", items.get(position).title.trim());

        context.startActivity(intent);
    }
}
