/*
 * Inflates a view model's layout through data binding and hands the view model to it as the
 * binding's viewModel variable.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.common.viewmodel.BaseViewModel
import edu.mit.mitmobile2.BR

/**
 * Inflates the view model's layout under [parent] (not attached) and binds the view model to it.
 */
fun inflateWithViewModel(parent: ViewGroup, viewModel: BaseViewModel): View {
    val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(parent.context), viewModel.layoutId, parent, false
    )
    // Only a context that is a LifecycleOwner becomes the owner; otherwise none is set, and
    // LiveData in the layout is not observed.
    binding.setLifecycleOwner(parent.context as? LifecycleOwner)
    binding.setVariable(BR.viewModel, viewModel)
    return binding.root
}
