/*
 * Edits three settings of the current person's profile: face cosmetic sun protection, a pre-tan
 * level, and a strategy switch that stands for the MED fraction. onCreateView loads these values
 * from the shared PersonLocationStore profile into the widgets and attaches a separate listener
 * object to each control. saveProfile writes the widgets back into the same profile object. The
 * back and next listeners call saveProfile before navigating, so leaving the page through those
 * buttons stores the changes.
 */
package the.vitamindprotector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;

public class PersonSkin2Fragment extends Fragment
{
    Button backButton,nextButton,testButton;
    Switch cremeSwitch,strategySwitch;
    SeekBar pretanSlider;
    /**
     * Skin2SeekListener sets this to the slider progress divided by 100, but saveProfile reads the
     * slider itself.
     */
    float pretanFraction;
    boolean strategyEnabled;
    WizardCallback navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.personskin2, container, false);
        final UserProfile profile= PersonLocationStore.getInstance().getCurrentPerson();

        cremeSwitch=view.findViewById(R.id.switchcreme);
        strategySwitch=view.findViewById(R.id.switchstrategy);

        backButton =view.findViewById(R.id.btnPersonSkin2Back);
        nextButton =view.findViewById(R.id.btnPersonSkin2Next);
        pretanSlider=view.findViewById(R.id.pretanslider);

        // Any fraction up to 0.49 shows the strategy switch as on, and saving then writes 0.25, so
        // the values 0.25 and 0.5 survive a round trip unchanged.
        if (profile.medFraction>0.49f)
            strategyEnabled=false;
        else
            strategyEnabled=true;

        cremeSwitch.setChecked(profile.faceCosmeticSunprotection);
        strategySwitch.setChecked(strategyEnabled);

        // preTan times 100 becomes the slider progress, and the cast truncates: 0.375 shows as 37,
        // and saveProfile writes it back as 0.37.
        int progress=(int)(100*profile.preTan);
        pretanSlider.setProgress(progress);
        pretanSlider.setOnSeekBarChangeListener(new Skin2SeekListener(this));

        backButton =view.findViewById(R.id.btnPersonSkin2Back);
        backButton.setOnClickListener(new Skin2BackClickListener(this));
        backButton.setOnLongClickListener(new Skin2BackLongClickListener(this));

        nextButton =view.findViewById(R.id.btnPersonSkin2Next);
        nextButton.setOnClickListener(new Skin2NextClickListener(this));
        nextButton.setOnLongClickListener(new Skin2NextLongClickListener(this));

        Button info=view.findViewById(R.id.infoskin2);
        info.setOnClickListener(new Skin2InfoClickListener(this));
        info.setOnLongClickListener(new Skin2InfoLongClickListener(this));

        testButton =view.findViewById(R.id.skinselftest);
        testButton.setOnClickListener(new Skin2TestClickListener(this));
        testButton.setOnLongClickListener(new Skin2TestLongClickListener(this));
        return view;
    }

    /**
     * Reads the widgets, so it needs the view built by onCreateView, and it writes directly into
     * the shared profile object.
     */
    public void saveProfile()
    {
        UserProfile profile= PersonLocationStore.getInstance().getCurrentPerson();

        profile.faceCosmeticSunprotection=cremeSwitch.isChecked();

        strategyEnabled=strategySwitch.isChecked();

        profile.preTan=pretanSlider.getProgress()/100.0f;

        // strategy on means a quarter of the MED, otherwise half of it
        if (!strategyEnabled)
            profile.medFraction=0.5f;
        else
            profile.medFraction=0.25f;
    }


    public void setNavigator(WizardCallback navigator)
    {
        this.navigator = navigator;
    }
}
