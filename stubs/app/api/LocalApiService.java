// Stand-in for the chat backend's bug-report endpoint (the server is not part of this project):
// the report is kept on the device, under files/bug_reports/<time>/, instead of being uploaded.
package app.api;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LocalApiService implements ApiService {
    private final Context context;

    public LocalApiService(Context context) {
        this.context = context;
    }

    @Override
    public Single<ResponseBody> sendBugReport(String deviceInfo, String garbageInfo, MultipartBody.Part part) {
        return Single.fromCallable(() -> {
            File dir = new File(context.getFilesDir(), "bug_reports" + File.separator + System.currentTimeMillis());
            if (!dir.mkdirs() && !dir.isDirectory()) throw new java.io.IOException("cannot create " + dir);
            try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(new File(dir, "report.txt")), StandardCharsets.UTF_8)) {
                w.write(deviceInfo + "\n\n" + garbageInfo + "\n");
            }
            if (part != null) {
                Buffer buffer = new Buffer();
                part.body().writeTo(buffer);
                try (FileOutputStream out = new FileOutputStream(new File(dir, "attachment"))) {
                    buffer.writeTo(out);
                }
            }
            return ResponseBody.create(dir.getAbsolutePath(), MediaType.get("text/plain"));
        });
    }
}
