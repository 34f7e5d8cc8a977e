/*
 * A plain mutable holder that all the list shapes share. Each constructor fills only the fields
 * its shape needs and leaves the rest at Java defaults (null, 0, false). Nothing records which
 * constructor built an item, so a reader must already know the shape before trusting a field.
 */
package app.model;

/**
 * One list entry: a Home or wisdom card (title, description), an About entry (text, icon in
 * value), a favourite category (text, id, size), a category text (text, id, checked) or a stored
 * favourite (text, value, category, checked).
 */
public class ListItem {
    public String title;
    public String description;
    public String text;
    public int value;
    public int id;
    public int size;
    public String category;
    public boolean checked;

    public ListItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public ListItem(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public ListItem(String text, int id, int size) {
        this.text = text;
        this.id = id;
        this.size = size;
    }

    /**
     * This constructor differs from the size one only by its boolean third argument. An int there
     * selects the other overload and sets size instead of checked.
     */
    public ListItem(String text, int id, boolean checked) {
        this.text = text;
        this.id = id;
        this.checked = checked;
    }

    public ListItem(String text, int value, String category, boolean checked) {
        this.text = text;
        this.value = value;
        this.category = category;
        this.checked = checked;
    }
}
