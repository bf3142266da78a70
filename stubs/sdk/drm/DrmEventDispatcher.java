/* Stand-in for ExoPlayer's DrmSessionEventListener as the dispatch lambdas in app.bundle call it (the real methods also take the window index and period id). */
package drm;

public final class DrmEventDispatcher {
    public interface Listener {
        void onKeysRemoved();

        void onKeysRestored();
    }
}
