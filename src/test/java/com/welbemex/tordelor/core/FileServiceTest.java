/*
 * Checks that the file sync service makes the app's files data folder match the stub site. A stale
 * local file is written first, and then the service is started with a sync extra. The test polls
 * until both listed files exist and the stale one is gone. Finally it compares the downloads with
 * the stub sources, the stylesheet as text and the icon byte for byte.
 */
package com.welbemex.tordelor.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welbemex.tordelor.core.utils.FileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import unnamed.DataController;

@RunWith(RobolectricTestRunner.class)
public class FileServiceTest extends SiteTestSupport {

    @Test
    public void syncFetchesListedFilesAndDropsOthers() throws Exception {
        File dir = new File(DataController.getInstance().getDataPath("files"));
        File old = new File(dir, "old.css");
        Files.write(old.toPath(), "old".getBytes());
        File css = new File(dir, "campus.css");
        File png = new File(dir, "user.png");

        Intent sync = new Intent(app, FileService.class).putExtra("FileService", 99);
        Robolectric.buildService(FileService.class, sync).create().startCommand(0, 1);
        waitFor(() -> css.exists() && png.exists() && !old.exists());
        assertEquals(new String(Files.readAllBytes(new File("stubs/site/files/campus.css").toPath())),
                new String(Files.readAllBytes(css.toPath())));
        assertArrayEquals(Files.readAllBytes(new File("stubs/site/icons/user.png").toPath()), Files.readAllBytes(png.toPath()));
    }
}
