/*
 * Runs on the calling thread. It fetches the site's file list and downloads each entry into the
 * data folder by name, then deletes the files there that were not downloaded in this run. A
 * failure while reading the list or writing a file stops before any deletion.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the data folder "files" equal to the site's file list: fetches the listed files and
 * deletes the others.
 */
public final class FileSyncHelper {

    private FileSyncHelper() {}

    public static void syncFiles(Context context) {
        DataController controller = DataController.getInstance();
        String siteUrl = controller.getSiteUrl();
        String body = new RequestTask(new KurogoRequest(siteUrl + "rest/app/files")).run(null);
        if (body == null) {
            Log.e("FileSyncHelper", "no file list from " + siteUrl);
            return;
        }
        File dir = new File(controller.getDataPath("files"));
        Set<String> names = new HashSet<>();
        try {
            JSONArray files = new JSONObject(body).getJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.getJSONObject(i);
                // Keeps only the last path segment, so every write stays inside the folder, e.g.
                // "img/logo.png" is stored as logo.png; two entries with the same segment
                // overwrite one another.
                String name = new File(file.getString("name")).getName();
                RequestTask task = new RequestTask(new KurogoRequest(AppConfig.resolve(siteUrl, file.getString("url"))));
                if (task.run(null) != null) {
                    try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                        out.write(task.bytes);
                    }
                    // Only files downloaded in this run are kept, so an entry whose download fails
                    // loses its earlier copy in the cleanup below.
                    names.add(name);
                }
            }
        } catch (JSONException | IOException e) {
            Log.e("FileSyncHelper", "file sync failed", e);
            return;
        }
        // listFiles returns null when the folder cannot be read, and that skips the cleanup.
        File[] present = dir.listFiles();
        for (int i = 0; present != null && i < present.length; i++) {
            if (!names.contains(present[i].getName())) {
                present[i].delete();
            }
        }
    }
}
