/*
 * Lists the texts of one named section in a RecyclerView, with a favorite check box and copy and
 * share actions on each row. Favorite state lives in a SharedPreferences file named "add_to_fav"
 * plus the trimmed section name: binding reads each row's check from it, and toggleFavorite flips
 * the row and calls saveFavorite to write or remove its keys. items is the shown list and allItems
 * a copy of the full data; the filter rebuilds items from allItems. Copy and each share action
 * send the row's text, the section name and two fixed trailing lines.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ListItem;

import com.brarevel.kalimattahfiziyalinajah.R;

import java.util.ArrayList;
import java.util.List;

public class MotivationAdapter extends RecyclerView.Adapter implements Filterable {
    public boolean horizontal;
    public Context context;
    public ArrayList<ListItem> items;
    /**
     * Snapshot of the data taken at construction; filtering always searches this copy, so entries
     * hidden by an earlier filter can still match a later one.
     */
    public ArrayList<ListItem> allItems;
    public String sectionName;
    public boolean checked;
    public int mode;
    /**
     * Count of favorites in this section; reloaded from the stored "sizeOfItem" on each bind and
     * moved up or down by one on each toggle before being saved.
     */
    public int sizeOFItem = 0;

    /**
     * title serves both as the section label appended to shared text and, trimmed, as part of the
     * preferences file name.
     */
    public MotivationAdapter(Context context, ArrayList<ListItem> data, boolean horizontal, String title) {
        this.context = context;
        this.items = data;
        this.allItems = new ArrayList<>(data);
        this.sectionName = title;
        this.horizontal = horizontal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (horizontal)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item, parent, false);

        return new MotivationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MotivationViewHolder holder = (MotivationViewHolder) viewHolder;
        if (mode == 0) mode = 1;
        // getSharedPreferences returns the same cached instance for the same name within a
        // process, so opening it on every bind does not reload the file.
        SharedPreferences pref = context.getSharedPreferences("add_to_fav" + sectionName.trim(), Context.MODE_PRIVATE);
        if (pref != null) {
            // This key uses the row's id - 1, as saveFavorite does, so a filtered list shows each
            // text's own check, e.g. id 5 reads "check_box4" at any position.
            boolean selected = pref.getBoolean("check_box" + (items.get(position).id - 1), false);
            // Writing the stored value back into the item keeps toggleFavorite's flip in line with
            // what the check box shows.
            items.get(position).checked = selected;
            sizeOFItem = pref.getInt("sizeOfItem", 0);
        }

        holder.wordView.setText(items.get(position).text);
        holder.wordIdView.setText(String.valueOf(items.get(position).id));

        holder.favoriteCheckBox.setChecked(items.get(position).checked);
        holder.favoriteCheckBox.setOnClickListener(view -> toggleFavorite(position, view));
        // Only the click listener changes favorites; by the time a click is delivered the check
        // box has already flipped itself, and toggleFavorite derives the new state from the item
        // rather than from the box.
        holder.favoriteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        // The shared text is the row's text, a blank line, the section name, then a blank line
        // before the source line and a line break before the final line.
        String text = items.get(position).text + "\n\n" + sectionName;
        String source = "\n\nالمصدر : تطبيق كلمات تحفيزية للنجاح";
        String developer = "\nمبرمج التطبيق : سمير عادل";

        String shareText = text + source + developer;

        holder.copyButton.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", shareText);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "تم نسخ المقولة ، شاركها مع أصدقائك", Toast.LENGTH_SHORT).show();
        });

        // The chooser lets the user pick any app that accepts plain text; a failure is only
        // printed, not shown.
        holder.shareButton.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, "Send To"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Each of these three targets one fixed app package and shows a toast when that app cannot
        // be started.
        holder.whatsappButton.setOnClickListener(view -> shareWhatsApp(shareText));
        holder.messengerButton.setOnClickListener(views -> shareMessenger(shareText));
        holder.instagramButton.setOnClickListener(view -> shareInstagram(shareText));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class MotivationViewHolder extends RecyclerView.ViewHolder {
        public TextView wordView;
        public TextView wordIdView;
        public CheckBox favoriteCheckBox;

        public ImageView copyButton;
        public ImageView shareButton;
        public ImageView whatsappButton;
        public ImageView messengerButton;
        public ImageView instagramButton;

        public MotivationViewHolder(View view) {
            super(view);
            wordView = view.findViewById(R.id.motivation_words);
            wordIdView = view.findViewById(R.id.motivation_words_id);
            favoriteCheckBox = view.findViewById(R.id.checkbox);

            copyButton = view.findViewById(R.id.copy);
            shareButton = view.findViewById(R.id.share);
            whatsappButton = view.findViewById(R.id.whatsapp);
            messengerButton = view.findViewById(R.id.messanger);
            instagramButton = view.findViewById(R.id.instagram);
        }
    }

    public void toggleFavorite(int position, View view) {
        // Worked example: toggling an unchecked item with id 5 while 2 favorites exist marks it
        // checked, raises sizeOFItem to 3 and saves "check_box4" as true.
        int id = items.get(position).id - 1;
        checked = !items.get(position).checked;
        items.get(position).checked = checked;

        // The prefix operator changes sizeOFItem and the assignment writes that same value back,
        // so the count moves by exactly one.
        sizeOFItem = checked ? ++sizeOFItem : --sizeOFItem;

        saveFavorite(id, sectionName, checked);
    }

    /**
     * position is the text's id - 1 and the key suffix; the add branch stores the id, position + 1.
     * Both branches store the count "sizeOfItem"; only the add branch writes "size", the full
     * category's length even while a filter is active. A removal deletes its two keys.
     */
    public final void saveFavorite(int position, String name, boolean isChecked) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences("add_to_fav" + name.trim(),
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (isChecked) {
            Toast.makeText(context, "تم إضافة العنصر إلى المفضلة، قسم " + name, Toast.LENGTH_SHORT).show();

            editor.putString("name_class", name.trim());
            editor.putBoolean("check_box" + position, true);
            editor.putInt("position" + position, position + 1);
            editor.putInt("size", allItems.size());
            editor.putInt("sizeOfItem", sizeOFItem);
        } else {
            Toast.makeText(context, "تم إزالة العنصر من المفضلة، قسم " + name, Toast.LENGTH_SHORT).show();
            editor.putString("name_class", name.trim());
            editor.remove("check_box" + position); // Remve specifiq key
            editor.remove("position" + position); // Remve specifiq key
            editor.putInt("sizeOfItem", sizeOFItem);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a bind right after a toggle already sees the new keys.
        editor.apply();
    }

    @Override
    public Filter getFilter() {
        return wordFilter;
    }

    public Filter wordFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<ListItem> filteredList = new ArrayList<>();

            // With a null context or an empty constraint, every entry of allItems is kept.
            if (context != null && constraint.length() != 0) {
                // Matching ignores case on the text and the pattern is trimmed, so " HOPE" matches
                // an entry whose text contains "hope".
                String filterPattern = constraint.toString().toLowerCase().trim();
                // a pattern that is not a number only matches by text
                Integer number;
                try {
                    // A pattern that parses as an int also matches the entry whose id equals it,
                    // so "7" keeps id 7 as well as any text containing "7".
                    number = Integer.parseInt(filterPattern);
                } catch (NumberFormatException e) {
                    number = null;
                }
                // An exception while scanning, such as from a null text, is printed and the
                // entries matched up to that point are kept.
                try {
                    for (ListItem word : allItems) {
                        if (word.text.toLowerCase().trim().contains(filterPattern)
                                || (number != null && word.id == number)) {
                            filteredList.add(word);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                filteredList.addAll(allItems);
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // items is cleared and refilled in place rather than replaced, so the list handed to
            // the constructor changes with each filter; publishResults runs on the main thread,
            // where notifying the adapter is allowed.
            items.clear();
            items.addAll((List<ListItem>) results.values);
            notifyDataSetChanged();
        }
    };

    public final void shareInstagram(String shareText) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("text/plain");
            // setPackage limits the send to that one app; if it is not installed, startActivity
            // throws and the toast is shown.
            intent.setPackage("com.instagram.android");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "APP is not installed", Toast.LENGTH_LONG).show();
        }
    }

    public final void shareMessenger(String shareText) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("text/plain");
        intent.setPackage("com.facebook.orca");
        // Only ActivityNotFoundException is caught here, whereas shareInstagram catches any
        // exception.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
        }
    }

    public final void shareWhatsApp(String shareText) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            context.startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "WhatsApp have not been installed.", Toast.LENGTH_LONG).show();
        }
    }

}
