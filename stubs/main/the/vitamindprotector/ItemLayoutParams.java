// Part of the replacement for the third-party list widget (see TwoWayView): the layout params
// it hands its children, with the fields RecycleBin reads and writes.
package the.vitamindprotector;

import android.view.ViewGroup;

class ItemLayoutParams extends ViewGroup.LayoutParams {
    int viewType;
    int scrappedFromPosition;

    ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
