package app.toolbar

import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.BaseViewModel
import edu.mit.mitmobile2.R

/** The screen's toolbar: its title and the user-menu item. */
class ModuleToolbarViewModel : BaseViewModel(R.layout.module_toolbar_view_model) {
    val title = MutableLiveData<String>()

    @JvmField
    val userMenuItem = MutableLiveData<ToolbarItem?>()
}
