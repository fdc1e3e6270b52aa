/*
 * Runs on the UI thread after PlaceGeocodeTask. It closes the progress dialog and passes the
 * resolved name, which may be null, to showResolvedName.
 */
package the.vitamindprotector;

class PlaceResultRunnable implements Runnable {
    final PlaceGeocodeTask task;

    PlaceResultRunnable(PlaceGeocodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Terminate progress dialog
        task.parent.dialog.progressDialog.dismiss();
        if (task.parent.dialog.mapHandler != null) {
            task.parent.dialog.mapHandler.showResolvedName(task.parent.dialog.resolvedName);
        }
    }
}
