package extensions;

import app.functions.p_2;

import y8.Unit;

/**
 * Forwards each property change, with the observable and the changed field id, to handler.
 */
public final class DataBindingCallback extends androidx.databinding.g_2.a_2 {
    public final p_2<androidx.databinding.g_2, Integer, Unit> handler;

    public DataBindingCallback(p_2<androidx.databinding.g_2, Integer, Unit> handler) {
        this.handler = handler;
    }

    @Override
    public final void a(androidx.databinding.g_2 observable, int i) {
        this.handler.g(observable, i);
    }
}
