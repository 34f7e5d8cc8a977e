/*
 * Shows favorite entries in a RecyclerView, each row built from view_fav_article with the entry's
 * text, its id and its size prefixed by "+ ". Tapping a row's root layout starts FavoriteWordList
 * with the entry's text under the extra "word". Each bind also loads the layoutanim layout
 * animation and sets it on that row's root layout.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ListItem;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.FavoriteWordList;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter {

    public ArrayList<ListItem> items;
    public Context context;

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView numberView;
        public TextView sizeView;

        public RelativeLayout rootLayout;

        public FavoriteViewHolder(View view) {
            super(view);
            ImageView img = view.findViewById(R.id.imgArticle);
            titleView = view.findViewById(R.id.title);
            numberView = view.findViewById(R.id.tvDesc);
            rootLayout = view.findViewById(R.id.rl_fav);

            sizeView = view.findViewById(R.id.size);

        }
    }

    /**
     * The given list is stored as is and not copied, so the item count tracks the caller's list.
     */
    public FavoriteAdapter(ArrayList<ListItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Every lookup reads items at the bound position, so the row always reflects the entry at that
     * index when it was bound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FavoriteViewHolder itemHolder = (FavoriteViewHolder) holder;
        itemHolder.titleView.setText(items.get(position).text);
        // The id is turned into a string first because setText with an int argument would treat it
        // as a string resource id.
        itemHolder.numberView.setText(String.valueOf(items.get(position).id));

        // For example, a size of 12 shows as "+ 12".
        itemHolder.sizeView.setText("+ " + items.get(position).size);

        itemHolder.rootLayout.setOnClickListener(view -> openWord(position, view));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layoutanim);
        itemHolder.rootLayout.setLayoutAnimation(controller);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_fav_article, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void openWord(int position, View view) {
        Intent intent = new Intent(context, FavoriteWordList.class);
        intent.putExtra("word", items.get(position).text).toString().trim();

        context.startActivity(intent);
    }
}
