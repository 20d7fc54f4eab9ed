package app.auth

import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import app.repository.AssetRepository
import app.repository.TokenRepository2
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.app.data.Token

/** The token picker of the layer-one transfer and deposit screens. */
object PopupFactory {
    /** A picker over the tokens of [tokens] (asset and token repositories) with their layer-one balances. */
    @JvmStatic
    fun create(
        scope: CoroutineScope, fragment: Fragment, tokens: Pair<AssetRepository, TokenRepository2>,
        onSelect: (Token) -> Unit, onDismiss: () -> Unit
    ): PopupWindow = TokenSelectPopup.create(scope, fragment, tokens.first, tokens.second, null, onSelect, onDismiss, true)
}
