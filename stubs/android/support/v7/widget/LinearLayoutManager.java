/*
 * Stand-in for the support library's LinearLayoutManager: b(true) lists the newest item first,
 * a(true) stacks the items from the end of the list.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public void b(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    public void a(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
