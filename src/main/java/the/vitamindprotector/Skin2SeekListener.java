/*
 * Tracks the pre-tan slider by writing its progress divided by 100 into the fragment's
 * pretanFraction, so progress 42 gives 0.42. Touch start and stop need no action.
 */
package the.vitamindprotector;

import android.widget.SeekBar;

class Skin2SeekListener implements SeekBar.OnSeekBarChangeListener
{
    final PersonSkin2Fragment owner;

    Skin2SeekListener(PersonSkin2Fragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        owner.pretanFraction=progress/100.0f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}
