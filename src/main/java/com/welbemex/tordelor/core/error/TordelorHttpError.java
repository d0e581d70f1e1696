/*
 * Fills in a readable message for an HTTP error when the caller passed none.
 */
package com.welbemex.tordelor.core.error;

import android.content.res.Resources;
import android.os.Parcelable;

import com.welbemex.tordelor.core.application.TordelorApplication;

import java.net.HttpURLConnection;

import edu.mit.mitmobile2.R;

public class TordelorHttpError extends TordelorError {

    public static final Parcelable.Creator<TordelorError> CREATOR = TordelorError.CREATOR;

    public TordelorHttpError(int errorCode, String message, String detail) {
        super(errorCode, message, detail);

        // A message is chosen only when the caller passed null. HTTP_GONE (410) is checked first
        // so it does not fall into the 4xx case. Then 503 / 100 is 5 and gives the server-error
        // text, 404 gives the bad-request text, and codes such as 302 or 0 get the
        // connection-not-established text.
        if(this.message == null) {
            Resources res = TordelorApplication.getInstance().getResources();
            if(errorCode == HttpURLConnection.HTTP_GONE) {
                this.message = res.getString(R.string.http_error_server_gone);
            } else if(errorCode / 100 == 5) {
                this.message = res.getString(R.string.http_error_internal_server_error);
            } else if(errorCode / 100 == 4) {
                this.message = res.getString(R.string.http_error_bad_request);
            } else {
                this.message = res.getString(R.string.error_connection_not_established);
            }
        }
    }
}
