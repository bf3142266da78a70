/*
 * Lets subclasses show and hide one blocking progress dialog around work. The dialog is created on
 * the first show and reused afterwards.
 */
package social.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvedex.social.R;

/** Base of the app's activities: a loading panel shown while a request runs. */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingPanel;

    public void showLoadingPanel() {
        if (loadingPanel == null) {
            loadingPanel = new ProgressDialog(this);
            loadingPanel.setMessage(getText(R.string.msg_loading));
            // Not cancelable, so the back key and outside taps cannot dismiss it; only
            // hideLoadingPanel does.
            loadingPanel.setCancelable(false);
        }
        loadingPanel.show();
    }

    public void hideLoadingPanel() {
        // Calling hide before any show, or twice in a row, does nothing.
        if (loadingPanel != null && loadingPanel.isShowing()) {
            loadingPanel.dismiss();
        }
    }
}
