/*
 * Callback informed of each view the recycle bin puts into a scrap list.
 */
package the.vitamindprotector;

import android.view.View;

public interface RecycleListener {
    void onMovedToScrapHeap(View view);
}
