/*
 * Location errors; the private constructor fixes the code at 253, so createTimeout, which reads
 * the timeout message and detail from resources, is the only way to make one.
 */
package com.welbemex.tordelor.core.error;

import android.os.Parcelable;

import com.welbemex.tordelor.core.application.TordelorApplication;

import edu.mit.mitmobile2.R;

public class TordelorLocationError extends TordelorError {

    public static final Parcelable.Creator<TordelorError> CREATOR = TordelorError.CREATOR;

    private TordelorLocationError(String message, String detail) {
        super(253, message, detail);
    }

    public static TordelorLocationError createTimeout() {
        String detail = TordelorApplication.getInstance().getResources().getString(R.string.error_location_timeout_detail);
        String message = TordelorApplication.getInstance().getResources().getString(R.string.error_location_timeout);

        return new TordelorLocationError(message, detail);
    }
}
