/*
 * Callback interface that reports a chosen item to its implementer as an int index.
 */
package the.vitamindprotector;

public interface SelectionListener {
    void onSelected(int index);
}
