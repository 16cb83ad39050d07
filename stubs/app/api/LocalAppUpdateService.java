// Stand-in for the chat backend's app-update query (the server is not part of this project):
// it answers with the version code of the installed app, so no newer version is announced.
package app.api;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.chat2.Status2;
import io.reactivex.Single;

public class LocalAppUpdateService implements AppUpdateService {
    private final Context context;

    public LocalAppUpdateService(Context context) {
        this.context = context;
    }

    @Override
    public Single<Status2> getUpdateInfo() {
        return Single.fromCallable(() -> {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Status2 status = new Status2();
            status.setVersion(String.valueOf(info.versionCode));
            return status;
        });
    }
}
