package app.ui.adapter;

import a.u.a.a_2;

import android.content.Context;

import java.util.List;

public class ImageListAdapter extends a_2 {

    public Context context;
    public List<Integer> items;

    public ImageListAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The count follows the passed list, which is held by reference, so later changes to that list
     * change a().
     */
    @Override
    public int a() {
        return items.size();
    }

}
