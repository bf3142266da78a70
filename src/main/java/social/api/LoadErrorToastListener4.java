package social.api;

import android.widget.Toast;

import com.zenvedex.social.R;

import network.ApiCallbacks;
import network.ApiError;

public final class LoadErrorToastListener4 implements ApiCallbacks.ErrorCallback {
    public final ApiClient holder;

    public LoadErrorToastListener4(ApiClient holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(ApiError error) {
        Toast toast = Toast.makeText(holder.context, holder.context.getString(R.string.error_data_loading), Toast.LENGTH_LONG);
        toast.show();
    }

}
