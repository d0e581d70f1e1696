package app.toolbar

import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.BaseViewModel
import edu.mit.mitmobile2.R

/** The screen's toolbar: its title. */
class ModuleToolbarViewModel : BaseViewModel(R.layout.module_toolbar_view_model) {
    val title = MutableLiveData<String>()
}
