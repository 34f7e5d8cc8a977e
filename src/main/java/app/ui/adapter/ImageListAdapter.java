package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImageListAdapter extends PagerAdapter {

    public Context context;
    public List<Integer> items;

    public ImageListAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The count follows the passed list, which is held by reference, so later changes to that list
     * change getCount().
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Each page is an ImageView of the drawable at its position.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(items.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
