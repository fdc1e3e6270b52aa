/*
 * When run, closes the BeachDialog's info dialog, doing nothing if none has been assigned.
 */
package the.vitamindprotector;

class DismissRunnable implements Runnable {
    final BeachDialog beachDialog;
    DismissRunnable(BeachDialog beachDialog)
    {
        this.beachDialog=beachDialog;
    }

    @Override
    public void run() {
        if (beachDialog.infoDialog != null) {
            beachDialog.infoDialog.dismiss();
        }
    }
}
