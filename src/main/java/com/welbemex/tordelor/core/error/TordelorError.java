/*
 * Carries an error across Android components as a Parcelable and renders it as a small HTML page.
 * CREATOR rebuilds it from the four values that writeToParcel writes, and sets title after
 * construction because the constructor does not take it.
 */
package com.welbemex.tordelor.core.error;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * An error shown to the user: code, optional title, message and detail.
 */
public class TordelorError implements Parcelable {

    public static final Parcelable.Creator<TordelorError> CREATOR = new Parcelable.Creator<TordelorError>() {
        @Override
        public TordelorError createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly: code, message, detail, then title.
            // Reordering either side swaps the strings.
            TordelorError error = new TordelorError(in.readInt(), in.readString(), in.readString());
            error.title = in.readString();
            return error;
        }

        @Override
        public TordelorError[] newArray(int size) {
            return new TordelorError[size];
        }
    };

    public final int code;
    public String title;
    /**
     * message is not final, so subclasses may replace it after construction.
     */
    protected String message;
    protected final String detail;

    public TordelorError(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    public String getErrorMessage() {
        return message;
    }

    /** The message as heading and the detail as text of a small page. */
    public String getHtml() {
        // htmlEncode makes characters such as < and & show as text. A null or empty detail leaves
        // out the paragraph.
        return "<html><body><h3>" + TextUtils.htmlEncode(String.valueOf(message)) + "</h3>"
                + (TextUtils.isEmpty(detail) ? "" : "<p>" + TextUtils.htmlEncode(detail) + "</p>")
                + "</body></html>";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
        out.writeString(detail);
        out.writeString(title);
    }
}
