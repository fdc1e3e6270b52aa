/*
 * A dialog fragment with two lists over the shared PersonLocationStore singleton. The persons list
 * gets the store's persons list as its data, while the places list is rebuilt from the place names
 * on every refresh. Every selection or picked place first changes the store; showSelection then
 * recomputes the model's curves and updates the main activity's labels. The addingPlace flag is
 * set when a button is tapped and read when the picker calls back, and it decides between
 * inserting a place and replacing one.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The persons and the places: a tap makes one current. From here the current person is edited
 * with the person wizard, and a place is added or changed with the location picker, which reports
 * back through onResult.
 */
public class FriendsAndPlacesFragment extends DialogFragment
        implements ResultListener, AdapterView.OnItemClickListener, View.OnClickListener {
    ListView personsList;
    ListView placesList;
    NameListAdapter personsAdapter;
    /**
     * True when the picker was opened by the add button and false for the change button; onResult
     * reads this to choose between inserting and replacing.
     */
    boolean addingPlace;
    /**
     * One instance per fragment, passed to the model on every recompute.
     */
    private final OzoneModel solar = new OzoneModel();

    static FriendsAndPlacesFragment newInstance() {
        return new FriendsAndPlacesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        personsAdapter = new NameListAdapter(getActivity(), PersonLocationStore.getInstance().persons);
        personsList = view.findViewById(R.id.friendslist);
        personsList.setAdapter(personsAdapter);
        personsList.setOnItemClickListener(this);
        placesList = view.findViewById(R.id.placeslist);
        // Single-choice mode is what lets setItemChecked mark the current place.
        placesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        placesList.setOnItemClickListener(this);
        view.findViewById(R.id.friendseditperson).setOnClickListener(this);
        view.findViewById(R.id.placeadd).setOnClickListener(this);
        view.findViewById(R.id.placechange).setOnClickListener(this);
        // This call is made here because placesList is only assigned in this method; any earlier
        // call returns at once.
        refreshLocationSelection();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the dialog's content is set, so it is applied to the new
        // dialog here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /** Fills the places list again and highlights the current place; without a view it does nothing. */
    void refreshLocationSelection() {
        if (placesList == null) {
            return;
        }
        PersonLocationStore store = PersonLocationStore.getInstance();
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < store.locations.size(); i++) {
            names.add(store.getLocation(i).name);
        }
        // A new adapter is made on each refresh, so inserted or renamed places show up.
        placesList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
        // The store's location index is expected to lie within the list that was just built.
        placesList.setItemChecked(store.getLocationIndex(), true);
    }

    /** Shows the given row of the persons list, when this dialog is shown. */
    void selectRow(int row) {
        // Before onCreateView runs, personsList is null and this call does nothing.
        if (personsList != null) {
            personsAdapter.notifyDataSetChanged();
            personsList.setSelection(row);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PersonLocationStore store = PersonLocationStore.getInstance();
        // One listener serves both lists, and the parent view tells them apart.
        if (parent == personsList) {
            store.setPersonIndex(position);
            personsAdapter.notifyDataSetChanged();
        } else {
            store.setLocationIndex(position);
        }
        showSelection();
    }

    @Override
    public void onClick(View v) {
        PersonLocationStore store = PersonLocationStore.getInstance();
        if (v.getId() == R.id.friendseditperson) {
            VitaminPagerFragment.newInstance(this).show(getFragmentManager(), "personwizard");
            return;
        }
        // Only the placeadd id means adding a place; any other id, such as placechange, replaces
        // the current place.
        addingPlace = v.getId() == R.id.placeadd;
        LocationPickerDialog picker = LocationPickerDialog.newInstance();
        // The picker starts at the current place, even when a new place is being added.
        picker.applySavedLocation(store.getCurrentLocation());
        picker.setCallback(this);
        picker.show(getFragmentManager(), "locationpicker");
    }

    /** Stores the picked place, as a new one or in place of the current one, and selects it. */
    @Override
    public void onResult(float latitude, float longitude, String name) {
        PersonLocationStore store = PersonLocationStore.getInstance();
        SavedLocation place = new SavedLocation();
        place.latitude = latitude;
        place.longitude = longitude;
        place.name = name;
        if (addingPlace) {
            // The new place is appended at the end and becomes the current one. For example, with
            // 3 places it goes to index 3, and the index is set to 3.
            store.insertLocation(place, store.locations.size());
            store.setLocationIndex(store.locations.size() - 1);
        } else {
            // Replaces the entry at the current index with the new place.
            store.locations.set(store.getLocationIndex(), place);
        }
        // The list is saved with the activity as context before the views are refreshed.
        store.save(getActivity());
        refreshLocationSelection();
        showSelection();
    }

    // Recomputes the curves for the current place and shows the current person and place on the
    // main screen.
    private void showSelection() {
        PersonLocationStore store = PersonLocationStore.getInstance();
        // The model receives the current place, the day of year truncated to an int, and the GMT
        // and DST offsets.
        store.getModel().computeCurvesIfChanged(solar, store.getCurrentLocation(), (int) store.getDayOfYear(),
                store.getGmtOffset(), store.getDstOffset(), false);
        // The labels are updated only when the host is MainActivity2; any other host gets only the
        // recompute.
        if (getActivity() instanceof MainActivity2) {
            MainActivity2 main = (MainActivity2) getActivity();
            main.updateLocationLabel();
            main.updateTexts();
        }
    }
}
