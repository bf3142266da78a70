/*
 * Switches a list screen between its loading, empty and filled states whenever the observed
 * adapter reports a change. It reads the same items list that the adapter shows. A full change or
 * a removal triggers a size check. When rows exist, it also scrolls the enclosing NestedScrollView
 * to the bottom.
 */
package app.social.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ListVisibilityObserver extends RecyclerView.AdapterDataObserver {
    public final ArrayList items;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    public final TextView emptyText;

    public final NestedScrollView scrollView;

    // Scrolls the list container to its bottom.
    class ScrollDownTask implements Runnable {
        ScrollDownTask() {
        }

        @Override // java.lang.Runnable
        public final void run() {
            // 130 is View.FOCUS_DOWN, so fullScroll moves to the end of the content.
            ListVisibilityObserver.this.scrollView.fullScroll(130);
        }
    }

    public ListVisibilityObserver(ArrayList arrayList, RecyclerView recyclerView, ProgressBar progressBar, TextView textView, NestedScrollView nestedScrollView) {
        this.items = arrayList;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.emptyText = textView;
        this.scrollView = nestedScrollView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onChanged() {
        super.onChanged();
        // In the empty case the RecyclerView's visibility is left as it was; only the spinner and
        // the empty text change.
        if (this.items.size() == 0) {
            this.progressBar.setVisibility(8);
            this.emptyText.setVisibility(0);
        } else {
            this.recyclerView.setVisibility(0);
            this.progressBar.setVisibility(8);
            this.emptyText.setVisibility(8);
            // The scroll is posted rather than run at once, so it happens after the new rows are
            // laid out and the bottom reflects their height.
            this.scrollView.post(new ScrollDownTask());
        }
    }

    // A removed row (a deleted comment) is checked the same way, so the last one gone shows the
    // empty message.
    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
