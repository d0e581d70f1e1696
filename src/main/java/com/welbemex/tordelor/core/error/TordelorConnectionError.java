/*
 * Builds connection errors whose message and detail are string resources chosen by a numeric code.
 * forErrorCode looks up the message itself and calls getDetailMessage when no detail is given.
 * fromException always produces code 6938, with the exception message as the detail.
 */
package com.welbemex.tordelor.core.error;

import android.os.Parcelable;

import com.welbemex.tordelor.core.application.TordelorApplication;

import edu.mit.mitmobile2.R;

/**
 * Connection-level error whose code selects a string resource. It needs
 * TordelorApplication.getInstance() to be set.
 */
public class TordelorConnectionError extends TordelorError {

    /**
     * Parcelable needs a CREATOR on this class. This one is TordelorError's own creator.
     */
    public static final Parcelable.Creator<TordelorError> CREATOR = TordelorError.CREATOR;

    public TordelorConnectionError(int errorCode, String message, String detail) {
        super(errorCode, message, detail);
    }

    /**
     * An explicit detail is kept as given, and only a null detail is looked up. Codes 114 and
     * 25235 have a message but no detail case, so with a null detail they get an empty detail. A
     * code not listed, say 500, gets an empty message and, if detail was null, an empty detail
     * too.
     */
    public static TordelorConnectionError forErrorCode(int code, String detail) {
        String message = null;

        if(detail == null) {
            detail = getDetailMessage(code);
        }

        // Each case reads its string through TordelorApplication.getInstance(), which must already
        // be set.
        switch(code) {
            case 113:
                message = TordelorApplication.getInstance().getResources().getString(R.string.error_not_connected);
                break;
            case 111:
                message = TordelorApplication.getInstance().getResources().getString(R.string.error_connection_not_established);
                break;
            case 114:
                message = TordelorApplication.getInstance().getResources().getString(R.string.server_not_configured_title);
                break;
            case 7325:
                message = TordelorApplication.getInstance().getResources().getString(R.string.error_server_not_tordelor);
                break;
            case 8643:
                message = TordelorApplication.getInstance().getResources().getString(R.string.error_server_not_supported);
                break;
            case 25235:
                message = TordelorApplication.getInstance().getResources().getString(R.string.error_too_many_redirects);
                break;
            case 51345:
                message = TordelorApplication.getInstance().getResources().getString(R.string.error_bad_address);
                break;
            case 6938:
                message = TordelorApplication.getInstance().getResources().getString(R.string.error_json_parse);
                break;
            default:
                message = "";
        }

        return new TordelorConnectionError(code, message, detail);
    }

    /**
     * Every exception maps to the json-parse message and code 6938, whatever its type; the detail
     * is e.getMessage(), which can be null.
     */
    public static TordelorConnectionError fromException(Exception e)
    {
        String message = TordelorApplication.getInstance().getResources().getString(R.string.error_json_parse);
        String detail = e.getMessage();
        int errorCode = 6938;

        return new TordelorConnectionError(errorCode, message, detail);
    }

    /**
     * Returns the detail string for a code, or an empty string for any code without a case,
     * including 114 and 25235.
     */
    public static String getDetailMessage(int code) {
        String detail;
        switch (code) {
            case 113:
                detail = TordelorApplication.getInstance().getResources().getString(R.string.error_not_connected_detail);
                break;
            case 111:
                detail = TordelorApplication.getInstance().getResources().getString(R.string.error_connection_not_established_detail);
                break;
            case 7325:
                detail = TordelorApplication.getInstance().getResources().getString(R.string.error_server_not_tordelor_detail);
                break;
            case 8643:
                detail = TordelorApplication.getInstance().getResources().getString(R.string.error_server_not_supported_detail);
                break;
            case 51345:
                detail = TordelorApplication.getInstance().getResources().getString(R.string.error_bad_address_detail);
                break;
            case 6938:
                detail = TordelorApplication.getInstance().getResources().getString(R.string.error_json_parse_detail);
                break;
            default:
                detail = "";
        }

        return detail;
    }
}
