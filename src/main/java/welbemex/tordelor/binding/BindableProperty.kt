/*
 * A delegate that holds the value itself and, on a real change, tells the owning observable which
 * field id changed and then calls the optional hook with the new value.
 */
package welbemex.tordelor.binding

import androidx.databinding.BaseObservable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of a [BaseObservable] that notifies its binding field on every change of value.
 */
class BindableProperty<T>(
    private val fieldId: Int,
    private var value: T,
    private val onChange: ((T) -> Unit)?
) : ReadWriteProperty<BaseObservable, T> {

    override fun getValue(thisRef: BaseObservable, property: KProperty<*>): T = value

    override fun setValue(thisRef: BaseObservable, property: KProperty<*>, value: T) {
        // Compared with equals, so assigning an equal value neither notifies nor runs onChange.
        if (this.value != value) {
            this.value = value
            thisRef.notifyPropertyChanged(fieldId)
            onChange?.invoke(value)
        }
    }
}
