/*
 * Builds the rows of the person list, each showing a profile name and skin type, with the
 * currently selected person's row tinted. Each row is inflated once and later reused, with its two
 * text views cached in a SkinTypeViewHolder stored in the view's tag. The list given to the
 * constructor only sets the row count; each row reads its data from the PersonLocationStore
 * singleton by position, so both must list the persons in the same order.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 *  For the adapter of the list of persons with their names and skin types
 */
public class NameListAdapter extends ArrayAdapter {
    private final Activity activity;
    /**
     * This is the shared store that supplies both the profile for each position and the selected
     * index.
     */
    private final PersonLocationStore controller;

    public NameListAdapter(Activity activity, ArrayList skintypes) {
        super(activity, R.layout.name_item, skintypes);
        this.activity = activity;
        controller = PersonLocationStore.getInstance();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SkinTypeViewHolder holder;

        // A null convertView means no row is free for reuse, so one is inflated and its holder is
        // attached.
        if (view==null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.name_item, null);

            holder = new SkinTypeViewHolder();
            holder.nameView = view.findViewById(R.id.itemname);
            holder.skinTypeView = view.findViewById(R.id.itemskintype);

            view.setTag(holder);
        } else {
            holder = (SkinTypeViewHolder) view.getTag();
        }

        UserProfile userProfile = controller.getPerson(position);

        String ptS = userProfile.profileName;
        // These null checks let a row layout that lacks either text view still render.
        if (holder.nameView != null) {
            holder.nameView.setText(ptS);
        }

        // skinType must be a floating-point value for %f; with no decimals, 3.0 shows as "Type 3"
        // and 2.5 rounds half up to "Type 3".
        String skinTypeS = String.format("Type %1.0f",userProfile.skinType);
        if (holder.skinTypeView != null) {
            holder.skinTypeView.setText(skinTypeS);
        }

        // highlight the currently selected person
        if (position == controller.getPersonIndex()) {
            view.setBackgroundColor(0x5FBAAE94);
        } else {
            // Reused rows keep their old background, so rows that are not selected must be reset
            // to transparent.
            view.setBackgroundColor(0x00000000);
        }

        return view;
    }


}
