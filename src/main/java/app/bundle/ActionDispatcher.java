/*
 * Gathers several unrelated callbacks in one class. These cover a DRM keys-removed notifier, a
 * codec scorer, a JSON value parser, a Bundle reader for LiveConfig, a task continuation and a
 * feature-check callback. Only onCompleted reads mode. The other callbacks behave the same
 * whatever mode an instance was built with.
 */
package app.bundle;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.C;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class ActionDispatcher implements com.facebook.internal.FeatureManager.Callback, player.BundleValue.Creator, com.google.android.exoplayer2.util.Consumer, codec.CodecUtil.Scorer, json.JsonParsing.ValueParser, SuccessContinuation {
    /**
     * Shared instances, one for each mode. mode 0 picks the first branch of onCompleted, and every
     * other mode picks the default branch.
     */
    public static final ActionDispatcher ZERO_MODE = new ActionDispatcher(0);
    public static final ActionDispatcher ONE_MODE = new ActionDispatcher(1);
    public static final ActionDispatcher TWO_MODE = new ActionDispatcher(2);
    public static final ActionDispatcher FOUR_MODE = new ActionDispatcher(4);
    public static final ActionDispatcher FIVE_MODE = new ActionDispatcher(5);
    public static final ActionDispatcher SIX_MODE = new ActionDispatcher(6);
    public final int mode;

    @Override
    public final void accept(Object obj) {
        ((drm.DrmEventDispatcher.Listener) obj).onKeysRemoved();
    }

    // Prefers the platform's software codecs; rejects the raw MTK decoder before API 26.
    @Override
    public final int score(Object obj) {
        // Example: "c2.android.aac.decoder" scores 1, "OMX.MTK.AUDIO.DECODER.RAW" scores -1 when
        // SDK_INT is 25, and any other name scores 0.
        com.google.android.exoplayer2.mediacodec.MediaCodecInfo codecInfo = (com.google.android.exoplayer2.mediacodec.MediaCodecInfo) obj;
        String str = codecInfo.name;
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            return 1;
        }
        if (com.google.android.exoplayer2.util.Util.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        return json.JsonParsing.parseValue(jsonReader);
    }

    @Override
    public final player.BundleValue fromBundle(Bundle bundle) {
        // Each of the five fields is read under keyForField(0..4). A missing key becomes
        // C.TIME_UNSET for the three long fields and C.RATE_UNSET for the two float fields.
        return new player.MediaEntry.LiveConfig(bundle.getLong(player.MediaEntry.LiveConfig.keyForField(0), C.TIME_UNSET), bundle.getLong(player.MediaEntry.LiveConfig.keyForField(1), C.TIME_UNSET), bundle.getLong(player.MediaEntry.LiveConfig.keyForField(2), C.TIME_UNSET), bundle.getFloat(player.MediaEntry.LiveConfig.keyForField(3), C.RATE_UNSET), bundle.getFloat(player.MediaEntry.LiveConfig.keyForField(4), C.RATE_UNSET));
    }

    @Override
    public final Task then(Object obj) {
        // The cast throws ClassCastException if obj is not a TaskResult. The continuation always
        // yields an already-completed task with a null result.
        tasks.TaskResult result = (tasks.TaskResult) obj;
        return Tasks.forResult(null);
    }

    @Override
    public final void onCompleted(boolean enabled) {
        // Mode 0 only ever sets FacebookSdk.featureEnabled to true and leaves it alone when
        // enabled is false. Every other mode copies enabled into TrackingState.enabled, both ways.
        switch (this.mode) {
            case 0:
                if (enabled) {
                    FacebookSdk.featureEnabled = true;
                    return;
                }
                return;
            default:
                if (enabled) {
                    // Nothing is set while CrashShieldHandler reports the class as crashing. A
                    // throwable is handed to CrashShieldHandler instead of reaching the caller.
                    if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(tracking.TrackingState.class)) {
                        try {
                            tracking.TrackingState.enabled.set(true);
                            return;
                        } catch (Throwable th) {
                            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, tracking.TrackingState.class);
                            return;
                        }
                    }
                    return;
                }
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(tracking.TrackingState.class)) {
                    try {
                        tracking.TrackingState.enabled.set(false);
                        return;
                    } catch (Throwable th2) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th2, tracking.TrackingState.class);
                        return;
                    }
                }
                return;
        }
    }

    public ActionDispatcher(int mode) {
        this.mode = mode;
    }
}
