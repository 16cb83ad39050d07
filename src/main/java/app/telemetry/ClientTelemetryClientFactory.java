/*
 * Builds a new ClientTelemetryServiceClient from the context, looper, client settings and
 * connection listeners it receives; ClientTelemetryApi registers this class as the builder in its
 * API descriptor.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.common.internal.c_2;

final class ClientTelemetryClientFactory extends a_2.a_3 {

    @Override
    public final a_2.f_2 b(
            Context context,
            Looper looper,
            c_2 clientSettings,
            Object apiOptions,
            com.google.android.gms.common.api.internal.e_2 connectionCallbacks,
            k_2 onConnectionFailedListener) {

        a_2.d_2.c_2 client = (a_2.d_2.c_2) apiOptions;
        return new ClientTelemetryServiceClient(context, looper, clientSettings,
                connectionCallbacks, onConnectionFailedListener);
    }
}
