/*
 * Handles a tap on a skin-type row. It records the new base type in the fragment and repaints the
 * visible rows so only the tapped one stays highlighted. It then refreshes the shown value,
 * including the nuance switches. Nothing is written to the profile here; that waits for
 * saveSkinType, which the back, next or save listeners call.
 */
package the.vitamindprotector;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

class SkinTypeItemClickListener implements AdapterView.OnItemClickListener
{
    final SkinTypeFragment owner;
    private final Activity activity;

    SkinTypeItemClickListener(SkinTypeFragment owner, Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onItemClick(AdapterView parent, View v, int type, long id)
    {
        // List positions are 0-based and types are 1-based, so tapping position 2 selects type 3.
        owner.setSkinType(type+1);

        int nonselectedColor=activity.getResources().getColor(R.color.graytext);
        int originalColor=activity.getResources().getColor(R.color.lightorange);

        int i;
        RelativeLayout rl;
        TextView tv2;
        TextView tv1;

        // reset all visible rows before highlighting the clicked one
        for(i = 0; i<parent.getChildCount(); i++){
            // Each row is cast to a RelativeLayout with text views at children 0 and 2, so the
            // skintype_rows layout must keep that structure.
            rl=(RelativeLayout)parent.getChildAt(i);
            rl.setBackgroundColor(Color.TRANSPARENT);

            tv2=(TextView)rl.getChildAt(2);
            tv1 =(TextView)rl.getChildAt(0);
            // child i shows list position i plus the first visible one
            if (i + parent.getFirstVisiblePosition() != type)
            {
                    tv2.setTextColor(nonselectedColor);
                    tv1.setTextColor(nonselectedColor);
            }
        }

        // For example, position 3 with only the first nuance on shows 4.33.
        float skintype=type+1;
        if (owner.isNuance1On())
            skintype+=0.33f;
        if (owner.isNuance2On())
            skintype+=0.33f;

        String formattedFloat = String.format(Locale.US,"%.2f",skintype);
        owner.valueText.setText(formattedFloat);
        ObjectAnimator anim = ObjectAnimator.ofObject(owner.valueText, "textColor", new ArgbEvaluator(),Color.WHITE,Color.parseColor("#805000"));
        anim.setDuration(300);

        RelativeLayout vwParentRow = (RelativeLayout)v;

        tv1=(TextView)vwParentRow.getChildAt(0);
        tv2=(TextView)vwParentRow.getChildAt(2);
        // The tapped row gets the same orange background the adapter gives the selected row, and
        // its two texts fade from white to black over 300 ms.
        vwParentRow.setBackgroundColor(originalColor);
        final ObjectAnimator colorFade = ObjectAnimator.ofObject(tv2, "textColor", new ArgbEvaluator(),Color.WHITE, Color.BLACK);
        colorFade.setDuration(300);
        final ObjectAnimator colorFade2 = ObjectAnimator.ofObject(tv1, "textColor", new ArgbEvaluator(),Color.WHITE, Color.BLACK);
        colorFade2.setDuration(300);

        colorFade2.start();
        colorFade.start();
        anim.start();
    }
}
