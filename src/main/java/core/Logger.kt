package core

/** The logger of the content setup. */
class Logger

/** The tabs as shown: how many, and which is selected (-1 for none). */
class TabsState(val count: Int, val selected: Int)
