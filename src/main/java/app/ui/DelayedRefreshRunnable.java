/*
 * Runnable that scrolls the owner's screen to the bottom, adds one to its page counter, then calls
 * loadPage.
 */
package app.ui;

import android.view.View;

public final class DelayedRefreshRunnable
implements Runnable {
	public final LoadMoreListener owner;

	@Override
	public final void run() {
		this.owner.screen.scrollView.fullScroll(View.FOCUS_DOWN);
		this.owner.screen.paging.page += 1;
		this.owner.screen.loadPage();
	}

	public DelayedRefreshRunnable(LoadMoreListener owner) {
		this.owner = owner;
	}
}
