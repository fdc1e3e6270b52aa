package the.vitamindprotector;

import android.widget.TextView;

/**
 * holds the views of one list row so they can be reused
 */
class SkinTypeViewHolder {
    /**
     * Either field stays null when the row layout lacks its id.
     */
    public TextView nameView;
    public TextView skinTypeView;
}
