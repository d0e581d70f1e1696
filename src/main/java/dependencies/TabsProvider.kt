package dependencies

import core.TabsState

/** Tells the present tabs state. */
interface TabsProvider : () -> TabsState
