/*
 * Wraps a native network core behind static methods that share two flags. loadLibrary loads the
 * native libraries, and it must succeed before initialize or any other native call, or those calls
 * throw UnsatisfiedLinkError. initialize copies the bundled database out of the assets if needed,
 * builds the log, database and cache paths, and starts the core. sendUICommand then passes
 * numbered commands with string input, and the native side fills a UICommandResult. Notifications
 * coming back from native code are reposted to the default event bus, and deInitialize shuts the
 * core down.
 */
package com.syrano.nativechat.ui.service;

import android.content.res.AssetManager;

import app.util.AccountUtils;

import app.util2.AppUtils;

import com.syrano.nativechat.SyranoChatApp;

import events.EventBusProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.Logger2;

public class NetManager {

    /**
     * Records whether the last loadLibrary call loaded every library; isLibraryLoaded reports it.
     */
    private static AtomicBoolean IS_LIBRARY_LOADED = new AtomicBoolean();

    /** Whether the core runs: set by initialize, cleared by deInitialize. */
    private static final AtomicBoolean IS_INITIALIZED = new AtomicBoolean();

    /**
     * Shuts the core down and clears the flag without first checking isInitialized, so callers
     * decide when a shutdown is due.
     */
    public static void deInitialize() {
        Logger2.log("deInitialize start");

        netmanager_ui_deinit();
        IS_INITIALIZED.set(false);

        Logger2.log("deInitialize end");
    }

    /**
     * Returns false only when an IOException occurs, for example while creating or copying the
     * database file. In that case IS_INITIALIZED keeps its previous value. The native init's own
     * outcome never changes the return value.
     */
    public static boolean initialize() {
        AssetManager manager = SyranoChatApp.appContext.getAssets();
        try {
            String dbPath = SyranoChatApp.appContext.getDatabasePath("netmanager.db").getAbsolutePath();


            String cacheDirPath;
            File configFile = new File(dbPath);

            // Copy the bundled database out of the assets on first run
            InputStream freeradiusStream;
            // A file already at this path is reused without checking its contents.
            if (!configFile.exists()) {
                FileOutputStream outputStream = new FileOutputStream(configFile);
                try {
                    freeradiusStream = manager.open("netmanager.db", AssetManager.ACCESS_STREAMING);

                    AccountUtils.copyStream(freeradiusStream, outputStream);
                } catch (IOException ex) {
                    // Remove the incomplete file so a later initialize() copies again.
                    outputStream.close();
                    configFile.delete();
                    throw ex;
                }
            }


            // The log file goes in a logs folder under the external files directory. mkdir just
            // returns false when the folder already exists.
            String externalFilesDir = SyranoChatApp.appContext.getExternalFilesDir(null) + File.separator;
            File logsParentDir = new File(externalFilesDir, "logs");
            logsParentDir.mkdir();

            String logFilePath = logsParentDir.getAbsolutePath() + File.separator + "net_manager_log.log";

            String path = SyranoChatApp.appContext.getDatabasePath("syrano_chat.db").getAbsolutePath();
            // Prefers the app helper's cache directory and falls back to the platform cache dir
            // when the helper returns null.
            if (AppUtils.getCacheDirectory() != null) {
                cacheDirPath = AppUtils.getCacheDirectory().getAbsolutePath() ;
            } else {
                cacheDirPath = SyranoChatApp.appContext.getCacheDir().getAbsolutePath();
            }

            Logger2.log("initialize start");
            // The native side writes its outcome into this object, and here it is only logged, so
            // the flag is set even if that outcome reports an error.
            UICommandResult uiCommandResult = UICommandResult.newInstance();

            netmanager_ui_init(logFilePath, path, cacheDirPath, configFile.getPath(), uiCommandResult);
            IS_INITIALIZED.set(true);

            Logger2.log("initialize end, result = %s", uiCommandResult.toString());

        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean isInitialized() {
        return IS_INITIALIZED.get();
    }

    public static boolean isLibraryLoaded() {
        return IS_LIBRARY_LOADED.get();
    }

    /**
     * Returns true once all libraries have loaded. Any Throwable, such as UnsatisfiedLinkError, is
     * printed, clears the flag and yields false.
     */
    public static boolean loadLibrary() {
        try {
            loadNativeLibraries();
            IS_LIBRARY_LOADED.set(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            IS_LIBRARY_LOADED.set(false);
            return false;
        }
        return true;
    }

    /**
     * Libraries load one at a time in this order. The first failure throws, the rest are not
     * attempted, and the ones already loaded stay loaded.
     */
    private static void loadNativeLibraries() {
        Logger2.log("loadNativeLibraries start");
        System.loadLibrary("c++_shared");
        System.loadLibrary("logs");

        System.loadLibrary("p2p");
        System.loadLibrary("netmanager");
        System.loadLibrary("sqlite3");

        Logger2.log("loadNativeLibraries end");
    }

    private native static void netmanager_ui_deinit();

    private native static void netmanager_ui_init(String logPath, String dbPath, String cachePath, String configPath, UICommandResult uiCommandResult);

    // Called from native code
    public static void netmanager_ui_on_notify(String notification) {
        // The string is logged and then posted unchanged as a String event to the default event
        // bus.
        Logger2.log("netmanager_ui_on_notify: %s", notification);
        EventBusProvider.getDefault().post(notification);
    }

    private static native void netmanager_ui_command(int command, String commandIn, UICommandResult commandOut);

    /**
     * Runs a single native command. The command number and input string go in, and the native call
     * fills a fresh UICommandResult, which is returned once it completes. logCallDetails only
     * controls logging of the input; the result is logged every time.
     */
    public static UICommandResult sendUICommand(String commandIn, int command, boolean logCallDetails) {
        if (logCallDetails) {
            Logger2.log("sendUICommand: %s", commandIn);
        }
        UICommandResult commandResult = UICommandResult.newInstance();

        netmanager_ui_command(command, commandIn, commandResult);
        Logger2.log("sendUICommand, commandResult: %s", commandResult.toString());

        return commandResult;
    }
}
