/*
 * Binder-backed client for the telemetry service, which turns the IBinder it is given into a
 * ClientTelemetryService. The conversion prefers an in-process implementation found by
 * queryLocalInterface and otherwise wraps the binder in ClientTelemetryServiceProxy, which sends
 * calls across the binder. The overrides return the interface descriptor string, the start action
 * string, a fixed int and the shared feature list to the superclass.
 */
package app.telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.dialog.Feature;

import com.google.android.gms.common.internal.c_2;
import com.google.android.gms.common.internal.e_2;

import ipc.ServiceFeatures;

public final class ClientTelemetryServiceClient extends e_2 {

    public ClientTelemetryServiceClient(
            Context context, Looper looper, c_2 clientSettings,
            com.google.android.gms.common.api.internal.e_2 connectionCallbacks,
            com.google.android.gms.common.api.internal.k_2 onConnectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final IInterface s(IBinder service) {
        // A null binder yields null rather than a proxy.
        if (service == null) {
            return null;
        } else {
            // The same descriptor string is returned below and given to
            // ClientTelemetryServiceProxy, so the local lookup and the remote calls name the same
            // interface.
            IInterface localInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            return localInterface instanceof ClientTelemetryService
                    ? (ClientTelemetryService) localInterface
                    : new ClientTelemetryServiceProxy(service);
        }
    }

    @Override
    public final int h() {
        return 203390000;
    }

    @Override
    public final Feature[] v() {
        return ServiceFeatures.ALL;
    }

    @Override
    protected final boolean G() {
        return true;
    }

    @Override
    protected final String C() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String D() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
