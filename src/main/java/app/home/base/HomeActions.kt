package app.home.base

import org.meltanor.common.pages.home.MeltaNorHomeActivity

/** The callback that hides the home mask view, as the popups take it. */
@Suppress("UNCHECKED_CAST")
fun HideHomeViewAction(owner: MeltaNorHomeActivity): () -> Unit =
    HideHomeViewAction(HomePopupAction(owner)) as () -> Unit
