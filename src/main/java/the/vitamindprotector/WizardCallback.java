/*
 * Callback through which wizard pages ask their host to move, passing a direction flag and a model
 * index.
 */
package the.vitamindprotector;

public interface WizardCallback {
    void onNavigate(boolean forward, int modelIdx);
}
