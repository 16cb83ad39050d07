package chatcore;

import java.lang.reflect.Method;

/**
 * Stand-in for the native net manager's entry points: stubs/native/netmanager.c (libnetmanager.so)
 * forwards NetManager's netmanager_ui_init/command/deinit here. The app's device posts its
 * notifications back through the static NetManager.netmanager_ui_on_notify(String).
 */
public final class NativeBridge {

    private static Device app;

    private NativeBridge() {
    }

    /** Returns {commandResult, commandOut}. */
    public static synchronized long[] init(Class<?> netManager, String logPath, String dbPath, String cachePath,
            String configPath) {
        if (app != null) {
            app.close();
        }
        Method notify;
        try {
            notify = netManager.getMethod("netmanager_ui_on_notify", String.class);
        } catch (NoSuchMethodException e) {
            return new long[]{Codes.encode(Codes.UNKNOWN), 0};
        }
        app = new Device(logPath, dbPath, cachePath, text -> {
            try {
                notify.invoke(null, text);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return new long[]{0, 0};
    }

    public static long[] command(int wait, String commandIn) {
        Device d;
        synchronized (NativeBridge.class) {
            d = app;
        }
        return d == null ? new long[]{Codes.encode(Codes.UNKNOWN), 0} : d.command(commandIn);
    }

    public static synchronized void deinit() {
        if (app != null) {
            app.close();
            app = null;
        }
    }

    /** The account id of the app's user (0 when none), for tests. */
    public static synchronized long appUserId() {
        return app == null ? 0 : app.me;
    }
}
