/*
 * Delivers the result of a NameGeocodeTask. It reaches the picker dialog through the task's dialog
 * field, and it reads the coordinates from the PlaceState singleton rather than from the task. The
 * name comes from the dialog's resolvedName at run time, so that field must be set before this
 * runs, and reportSuccess is passed on to setLocation unchanged.
 */
package the.vitamindprotector;

class NameResultRunnable implements Runnable {
    final NameGeocodeTask holder;
    private final boolean reportSuccess;

    NameResultRunnable(NameGeocodeTask holder, boolean reportSuccess) {
        this.holder = holder;
        this.reportSuccess = reportSuccess;
    }

    /**
     * Dismisses the progress dialog first, then reports the PlaceState coordinates and resolved
     * name only when a map handler is set.
     */
    public void run() {
        this.holder.dialog.progressDialog.dismiss();
        if (this.holder.dialog.mapHandler != null) {
            PlaceState ps = PlaceState.getInstance();
            this.holder.dialog.mapHandler.setLocation(ps.getLatitude(), ps.getLongitude(), this.holder.dialog.resolvedName, this.reportSuccess);
        }
    }
}
