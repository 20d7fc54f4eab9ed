package unnamed

import app.swap.ui.TransferL1Fragment

/** ActionClickListener2 with its arguments passed by name. */
fun ActionClickListener2(action: Int, fragment: TransferL1Fragment, named: Unit = Unit): ActionClickListener2 =
    ActionClickListener2(action, fragment as Any)
