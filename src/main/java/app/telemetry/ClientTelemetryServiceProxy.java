/*
 * Sends logTelemetry across the binder: the request is written as a typed object into a parcel
 * from BaseProxy, which was constructed with the service's descriptor, and is dispatched as
 * transaction code 1.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.k_2;

import ipc.BaseProxy;
import ipc.ParcelHelper;

public final class ClientTelemetryServiceProxy extends BaseProxy implements ClientTelemetryService {

    ClientTelemetryServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final void logTelemetry(k_2 logRequest) {
        Parcel data = newParcel();
        ParcelHelper.writeTyped(data, logRequest);
        callRemote(1, data);
    }

}
