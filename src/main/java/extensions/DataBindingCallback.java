/*
 * Adapts a two-argument Kotlin function to a data binding property-changed callback.
 */
package extensions;

import androidx.databinding.Observable;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class DataBindingCallback extends Observable.OnPropertyChangedCallback {
    public final Function2<Observable, Integer, Unit> handler;

    public DataBindingCallback(Function2<Observable, Integer, Unit> handler) {
        this.handler = handler;
    }

    @Override
    public final void onPropertyChanged(Observable observable, int propertyId) {
        // No filtering by propertyId happens here; the handler gets every change, with the id
        // boxed to Integer.
        this.handler.invoke(observable, propertyId);
    }
}
