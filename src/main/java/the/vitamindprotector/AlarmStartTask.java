/*
 * When run, builds a NetworkLocationHelper on the application context rather than the activity,
 * and starts its heartbeat.
 */
package the.vitamindprotector;

/**
 * Starts the daily chain: NetworkLocationHelper takes a fix and, after saving it, schedules the
 * heartbeat alarm.
 */
class AlarmStartTask implements Runnable {
    final MainActivity2 activity;

    AlarmStartTask(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new NetworkLocationHelper(activity.getApplicationContext()).startHeartbeat();
    }
}
