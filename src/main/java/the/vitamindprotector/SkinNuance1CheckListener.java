package the.vitamindprotector;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.widget.CompoundButton;

import java.util.Locale;

class SkinNuance1CheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SkinTypeFragment owner;

    SkinNuance1CheckListener(SkinTypeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // isChecked is this switch's new state; the other switch is read directly. Only the shown
        // value changes, so type 5 with both on shows 5.66 while the profile waits for saveSkinType.
        float baseType=owner.getSkinType();
        if (isChecked)
            baseType+=0.33f;
        if (owner.isNuance2On())
            baseType+=0.33f;
        String formattedFloat = String.format(Locale.US,"%.2f",baseType);
        owner.valueText.setText(formattedFloat);
        ObjectAnimator anim = ObjectAnimator.ofObject(owner.valueText, "textColor", new ArgbEvaluator(),Color.WHITE,Color.parseColor("#805000"));
        anim.setDuration(300);
        anim.start();
    }
}
