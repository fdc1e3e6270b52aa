package the.vitamindprotector;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog that hosts the wizard pages. pagerHost receives selectRow once the wizard goes forward
 * from its last step.
 */
public class VitaminPagerFragment extends android.support.v4.app.DialogFragment {
    FriendsAndPlacesFragment pagerHost;

    public VitaminPagerFragment( FriendsAndPlacesFragment pagerHost ) {
        this.pagerHost = pagerHost;
    }

    // The framework recreates the wizard through this one; onCreateView then sets pagerHost.
    public VitaminPagerFragment() {
    }

    // Factory method to construct a new instance:
    public static VitaminPagerFragment newInstance( FriendsAndPlacesFragment pagerHost) {
        VitaminPagerFragment f = new VitaminPagerFragment( pagerHost );
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View ll = inflater.inflate(R.layout.swipewrapper, container);

        // a recreated wizard reports to the friends dialog when it is open, else to a new host
        if (pagerHost == null) {
            FriendsAndPlacesFragment friends = (FriendsAndPlacesFragment) getFragmentManager().findFragmentByTag("friendsdialog");
            pagerHost = friends != null ? friends : FriendsAndPlacesFragment.newInstance();
        }

        ViewPagerCust pager = ll.findViewById(R.id.pager);

        PersonPagerAdapter pagerAdapter = new PersonPagerAdapter(getChildFragmentManager());
        // The navigator lets the pages' back and next buttons move the pager or finish the wizard.
        pagerAdapter.setNavigator( new PagerStepListener(this, pager) );

        pager.setAdapter(pagerAdapter);
        // Every page change saves the data of all pages.
        pager.setOnPageChangeListener(new PagerPageChangeListener(this, pagerAdapter));

        return ll;
    }

    // A recreated wizard builds its pages anew, with their navigator, instead of restoring the
    // old ones without it, so no saved state is handed on.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog without title and with a transparent background
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires requestFeature before any content is added, and the content view is set
        // later than onCreateDialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window, so only the wrapper layout itself is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }
}
