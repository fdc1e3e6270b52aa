/*
 * Lets the user pick a skin type from 1 to 6, plus two nuance switches that each add 0.33, giving
 * values such as 4.33 or 4.66. onCreateView splits the profile's stored value into an integer base
 * type and switch states, then fills the list through SkinTypeAdapter. The listener objects it
 * attaches call back into getSkinType, setSkinType, isNuance1On and isNuance2On. saveSkinType
 * writes the combined value into the shared profile, and the back, next and save listeners run it
 * before navigating. The switches and valueText exist only after onCreateView.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class SkinTypeFragment extends Fragment
{
    /**
     * The integer base type, from 1 to 6 once onCreateView has run, and 0 before that.
     */
    int skinType;
    SkinTypeAdapter adapter;
    /**
     * Holds six StringTriple entries in type order, so a list position plus one equals the skin
     * type.
     */
    public ArrayList skinTypes=new ArrayList();
    Button backButton,nextButton,saveButton;
    Switch nuance1Switch,nuance2Switch;
    ListView typeList;
    WizardCallback navigator;
    TextView valueText;

    int getSkinType()
    {
        return skinType;
    }

    /**
     * Each boundary sits 0.7 above an integer, so a base plus up to two 0.33 nuances maps back to
     * that base. For example, 2.66 gives 2 and 3.0 gives 3. Anything under 1.7, including 0, gives
     * 1, and 5.7 or more gives 6.
     */
    int toSkinType(float skinType)
    {
        if (skinType<1.7f)
            return 1;
        if (skinType<2.7f)
            return 2;
        if (skinType<3.7f)
            return 3;
        if (skinType<4.7f)
            return 4;
        if (skinType<5.7f)
            return 5;
        return 6;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Activity activity=getActivity();
        Context context=activity.getApplicationContext();

        View view = inflater.inflate(R.layout.personskin, container, false);
        final UserProfile profile= PersonLocationStore.getInstance().getCurrentPerson();

        nuance1Switch =view.findViewById(R.id.skinnuance1);
        nuance2Switch =view.findViewById(R.id.skinnuance2);
        valueText=view.findViewById(R.id.skintypevalue);

        setSkinType(toSkinType(profile.skinType));
        // each nuance switch adds 0.33 to the base type
        float fraction=profile.skinType - skinType;
        // For example, a stored 2.66 minus base 2 leaves 0.66, which is above 0.65, so both
        // switches come on. A stored 2.33 leaves 0.33 and turns on only the first switch. The
        // thresholds sit just below 0.66 and 0.33 to tolerate float rounding in those sums.
        if (fraction>0.65f)
        {
            nuance1Switch.setChecked(true);
            nuance2Switch.setChecked(true);
        }
        else
        if (fraction>0.32f)
        {

            nuance1Switch.setChecked(true);
            nuance2Switch.setChecked(false);
        }
        else
        {
            nuance1Switch.setChecked(false);
            nuance2Switch.setChecked(false);
        }

        // The switches were set before their listeners are attached below, so the shown value has
        // to be written here directly.
        String formattedFloat = String.format(Locale.US,"%.2f",profile.skinType);
        valueText.setText(formattedFloat);

        typeList=view.findViewById(R.id.skintypelist);

        // Prevents adding the six entries again when the view is rebuilt for the same fragment
        // instance.
        if (skinTypes.isEmpty())
            populateTypes(context);

        // The adapter reads getSkinType back through this reference to choose the highlighted row.
        adapter = new SkinTypeAdapter(activity, R.layout.skintype_rows, skinTypes, getResources(),this);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(new SkinTypeItemClickListener(this,activity));

        nuance1Switch.setOnCheckedChangeListener(new SkinNuance1CheckListener(this));
        nuance2Switch.setOnCheckedChangeListener(new SkinNuance2CheckListener(this));

        Button info=view.findViewById(R.id.infoskin1);
        info.setOnClickListener(new SkinTypeInfoClickListener(this));
        info.setOnLongClickListener(new SkinTypeInfoLongClickListener(this));

        backButton =view.findViewById(R.id.btnPersonSkinBack);
        backButton.setOnClickListener(new SkinTypeBackClickListener(this));
        backButton.setOnLongClickListener(new SkinTypeBackLongClickListener(this));

        saveButton=view.findViewById(R.id.btnPersonSkinSave);
        saveButton.setOnClickListener(new SkinTypeSaveClickListener(this));
        saveButton.setOnLongClickListener(new SkinTypeSaveLongClickListener(this));

        nextButton =view.findViewById(R.id.btnPersonSkinNext);
        nextButton.setOnClickListener(new SkinTypeNextClickListener(this));
        nextButton.setOnLongClickListener(new SkinTypeNextLongClickListener(this));
        return view;
    }

    /**
     * For example, base 4 with only the first nuance on stores 4.33, and with both on stores 4.66,
     * which toSkinType maps back to 4.
     */
    public void saveSkinType()
    {
        UserProfile profile= PersonLocationStore.getInstance().getCurrentPerson();
        profile.skinType=getSkinType();
        if (isNuance1On())
            profile.skinType+=0.33f;
        if (isNuance2On())
            profile.skinType+=0.33f;
    }


    /**
     * The order matters, because the first entry becomes list position 0, which is type 1. The
     * third value is a drawable name used by SkinTypeAdapter.
     */
    public void populateTypes(Context ctx)
    {
        StringTriple item=new StringTriple();
        item.setThirdValue("type1");
        item.setFirstValue(ctx.getString(R.string.skintype1));
        item.setSecondValue(ctx.getString(R.string.skintype1short));
        skinTypes.add(item);

        item=new StringTriple();
        item.setThirdValue("type2");
        item.setFirstValue(ctx.getString(R.string.skintype2));
        item.setSecondValue(ctx.getString(R.string.skintype2short));
        skinTypes.add(item);

        item=new StringTriple();
        item.setThirdValue("type3");
        item.setFirstValue(ctx.getString(R.string.skintype3));
        item.setSecondValue(ctx.getString(R.string.skintype3short));
        skinTypes.add(item);

        item=new StringTriple();
        item.setThirdValue("type4");
        item.setFirstValue(ctx.getString(R.string.skintype4));
        item.setSecondValue(ctx.getString(R.string.skintype4short));
        skinTypes.add(item);

        item=new StringTriple();
        item.setThirdValue("type5");
        item.setFirstValue(ctx.getString(R.string.skintype5));
        item.setSecondValue(ctx.getString(R.string.skintype5short));
        skinTypes.add(item);

        item=new StringTriple();
        item.setThirdValue("type6");
        item.setFirstValue(ctx.getString(R.string.skintype6));
        item.setSecondValue(ctx.getString(R.string.skintype6short));
        skinTypes.add(item);
    }

        public void setNavigator(WizardCallback navigator)
    {
        this.navigator = navigator;
    }


    void setSkinType(int skinType)
    {
        this.skinType = skinType;
    }

    /**
     * Reads the live switch, so it reflects choices that are not yet saved to the profile.
     */
    boolean isNuance1On()
    {
        return nuance1Switch.isChecked();
    }

    boolean isNuance2On()
    {
        return nuance2Switch.isChecked();
    }
}
