package app.telemetry;

import android.os.IInterface;

import com.google.android.gms.common.internal.k_2;

/**
 * Binder interface, served either by a local object or through ClientTelemetryServiceProxy.
 */
public interface ClientTelemetryService extends IInterface {
    /**
     * Logs telemetry information.
     *
     * @param logRequest The {@link com.google.android.gms.common.internal.k_2} used to log
     *     information.
     */
    void logTelemetry(k_2 logRequest);

}
