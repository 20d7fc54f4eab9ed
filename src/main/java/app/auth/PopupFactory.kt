package app.auth

import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import app.repository.AssetRepository
import app.repository.TokenRepository2
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.app.data.Token

/** The token picker of the layer-one transfer screen. */
object PopupFactory {
    /** A picker over the tokens and balances of [tokens] (asset and token repositories). */
    @JvmStatic
    fun create(
        scope: CoroutineScope, fragment: Fragment, tokens: Pair<AssetRepository, TokenRepository2>,
        onSelect: (Token) -> Unit, onDismiss: () -> Unit
    ): PopupWindow = TokenSelectPopup.create(scope, fragment, tokens.first, tokens.second, null, onSelect, onDismiss)
}
