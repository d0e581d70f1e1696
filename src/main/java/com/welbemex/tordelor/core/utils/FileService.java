/*
 * A background IntentService that dispatches on an int extra stored under the key "FileService";
 * the value 99 runs FileSyncHelper.syncFiles on the worker thread.
 */
package com.welbemex.tordelor.core.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import unnamed.FileSyncHelper;

/**
 * Runs FileSyncHelper.syncFiles in the background when started with the sync action extra.
 */
public class FileService extends IntentService {

    public FileService() {
        super("FileService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra yields -1. That value, and any value of 0 or less, is logged as an
        // error; positive values other than 99 fall through the switch and do nothing.
        int action = intent.getIntExtra("FileService",-1);

        if(action <= 0) {
            Log.e("FileService", "Intent service called without action extra");
        } else {
            switch(action) {
                // sync files
                case 99:
                    FileSyncHelper.syncFiles(this);
                    break;
            }
        }
    }
}
