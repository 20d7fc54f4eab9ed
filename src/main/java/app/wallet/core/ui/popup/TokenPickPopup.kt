/*
 * Static Java entry into TokenSelectPopup for picking from all tokens. It returns the PopupWindow
 * that TokenSelectPopup.create builds, with onSelect and onDismiss passed on unchanged.
 */
package app.wallet.core.ui.popup

import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import app.auth.TokenSelectPopup
import app.repository.AssetRepository
import app.repository.TokenRepository2
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.app.data.Token

/** Bottom popup for picking any token (with its balance); the pick goes to [onSelect]. */
object TokenPickPopup {
    @JvmStatic
    fun create(
        scope: CoroutineScope, fragment: Fragment, assetRepo: AssetRepository, tokenRepo: TokenRepository2,
        onSelect: (Token) -> Unit, onDismiss: () -> Unit
    ): PopupWindow = TokenSelectPopup.create(scope, fragment, assetRepo, tokenRepo, null, onSelect, onDismiss)
}
