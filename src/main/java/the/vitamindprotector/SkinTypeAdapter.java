/*
 * Builds the rows of the skin-type list from StringTriple items, each holding a long description,
 * a short label and a drawable name. The closed view and the drop-down both go through buildRow.
 * buildRow highlights the row that matches the owning fragment's current skin type.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SkinTypeAdapter extends ArrayAdapter
{
   private ArrayList items;
   public Resources resources;
   LayoutInflater inflater;
   /**
    * Holds the item of the row built most recently.
    */
   StringTriple currentType=null;
   SkinTypeFragment owner;
   private Activity activity;

   public SkinTypeAdapter(Activity a, int textViewResourceId, ArrayList objects, Resources resLocal, SkinTypeFragment owner)
    {
        super(a, textViewResourceId, objects);
        this.owner=owner;
        activity=a;
        items = objects;
        resources = resLocal;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return buildRow(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return buildRow(position, convertView, parent);
    }
    public View buildRow(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on each call, so highlight colours from an earlier use of a row
        // never carry over.
        View vi=inflater.inflate(R.layout.skintype_rows, parent, false);

        currentType = null;
        currentType = (StringTriple)items.get(position);
        TextView text =vi.findViewById(R.id.skinytype_text);
        TextView text2=vi.findViewById(R.id.skinytype_textshort);
        ImageView image=vi.findViewById(R.id.skintype_image);

        // Read on every row build, so rows rebuilt later, for example when scrolled back into
        // view, follow a type chosen in SkinTypeItemClickListener.
        int selectedPosition=owner.getSkinType();
        int selectedColor=activity.getResources().getColor(R.color.selectedgraytext);
        int nonselectedColor=activity.getResources().getColor(R.color.graytext);
        int originalColor=activity.getResources().getColor(R.color.lightorange);
        int textcolor=nonselectedColor;
        // skin types are 1-based, list positions 0-based
        if ((selectedPosition-1)==position)
        {
            // For example, skin type 3 highlights position 2 with the orange background and the
            // selected text colour, while other rows keep the layout's background.
            textcolor=selectedColor;
            vi.setBackgroundColor(originalColor);
        }

        text.setTextColor(textcolor);
        text2.setTextColor(textcolor);

        text.setText(currentType.getFirstValue());
        text2.setText(currentType.getSecondValue());
        // The third value, such as type3, names a drawable resource that is looked up in this
        // app's package.
        image.setImageResource(resources.getIdentifier(currentType.getThirdValue(), "drawable", activity.getPackageName()));
        return vi;
    }
}
