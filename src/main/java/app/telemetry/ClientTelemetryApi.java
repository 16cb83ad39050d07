/*
 * Sends telemetry requests through the Google Play services API machinery. A static API descriptor
 * ties the name "ClientTelemetry.API" to ClientTelemetryClientFactory and a client key, and the
 * constructor passes that descriptor to the superclass. In logTelemetry, the lambda casts the
 * object it gets from service to ClientTelemetryService, forwards logRequest through it, and then
 * passes null to callback, so the Task<Void> carries no value. If the cast or the forwarded call
 * throws, the line passing null to callback is not reached.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.internal.q_2;
import com.google.android.gms.tasks.Task;

import ipc.ServiceFeatures;
import logging.TelemetryLogger;

public final class ClientTelemetryApi extends b_2<a_2.d_2.c_2> implements TelemetryLogger {
    private static final a_2.g_2<ClientTelemetryServiceClient> CLIENT_KEY = new a_2.g_2<>();
    private static final a_2.a_3<ClientTelemetryServiceClient, a_2.d_2.c_2> CLIENT_BUILDER = new ClientTelemetryClientFactory();
    private static final a_2<a_2.d_2.c_2> API = new a_2<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    /**
     * The descriptor built above is handed to the superclass; the other two arguments are library
     * constants.
     */
    public ClientTelemetryApi(Context context) {
        super(context, API, a_2.d_2.b, b_2.a_2.c);
    }

    /**
     * Logs telemetry information.
     *
     * @param logRequest - The telemetry information to be logged.
     * @return A {@link Task} that indicates whether the logging call succeeded or not.
     */
    @Override
    public final Task<Void> logTelemetry(com.google.android.gms.common.internal.k_2 logRequest) {
        return c(
                q_2.a()
                        .d(ServiceFeatures.PRIMARY)
                        .c(false)
                        .b(
                                (service, callback) -> {
                                    ClientTelemetryService clientTelemetryService = (ClientTelemetryService) service.B();
                                    clientTelemetryService.logTelemetry(logRequest);
                                    callback.c(null);
                                })
                        .a());
    }
}
