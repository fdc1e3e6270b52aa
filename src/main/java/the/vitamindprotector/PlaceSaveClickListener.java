/*
 * Click handler that completes a place choice in LocationPickerDialog. A pending name search is
 * handed to geocodeName; otherwise the picker closes and the caller's callback gets PlaceState's
 * coordinates with the typed name. Nothing is reported when the callback is null.
 */
package the.vitamindprotector;

import android.content.Context;
import android.text.Editable;
import android.view.View;

class PlaceSaveClickListener implements View.OnClickListener {
    final LocationPickerDialog dialog;
    private final Context context;

    PlaceSaveClickListener(LocationPickerDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // When needsSearch is set, the typed text is geocoded first and saving happens from that
        // task with closeview true. Otherwise the current PlaceState is saved directly.
        dialog.searchRequested = true;
        // Read before dismiss, so the same Editable supplies the name to both the offline save and
        // the callback.
        final Editable editable = dialog.locationNameField.getText();
        if (dialog.needsSearch) { // geocode using name search - Save via thread call
            dialog.geocodeName(context, editable.toString(), true);
        } else {
            // Save directly without geo search
            dialog.dismiss();
            // Inform the caller that we accepted the new latitude and longitude and place name
            if (dialog.callback != null) {
                PlaceState placestate = PlaceState.getInstance();
                PersonLocationStore plstore = PersonLocationStore.getInstance();
                // The activity's application context serves both the network check and the save;
                // the context field is only used on the search path.
                Context cxt = dialog.getActivity().getApplicationContext();
                // When no network is available, the location is also stored as the last valid one
                // before the callback is called.
                if (!plstore.isNetworkAvailable(cxt)) {
                    plstore.saveLastValidLocation(cxt, placestate.getLatitude(),
                            placestate.getLongitude(), editable.toString(),
                            false, 0.0f, System.currentTimeMillis(), true);
                }
                // The name reported is the field's text, not a resolved name.
                dialog.callback.onResult(placestate.getLatitude(), placestate.getLongitude(), editable.toString());
            }
        }
    }
}
