/*
 * Click handler that starts the person wizard from the preferences screen using the store passed
 * in at construction.
 */
package the.vitamindprotector;

import android.view.View;

class PersonWizardClickListener implements View.OnClickListener {
    private final PersonLocationStore controller;
    final UserPreferencesFragment fragment;

    PersonWizardClickListener(UserPreferencesFragment userPreferencesFragment, PersonLocationStore personLocationStore) {
        this.fragment = userPreferencesFragment;
        this.controller = personLocationStore;
    }

    @Override
    public void onClick(View view) {
        // The store's person index is reset to 0 before the VitaminPagerFragment wrapping a new
        // FriendsAndPlacesFragment is created and shown under the tag personwizard.
        this.controller.setPersonIndex(0);
        VitaminPagerFragment.newInstance(FriendsAndPlacesFragment.newInstance()).show(fragment.getFragmentManager(), "personwizard");
    }
}
