/*
 * A TokenSelectPopup owns the popup window, its content view and a TokenAdapter. create builds one
 * and returns its window while loading runs in a coroutine launched in the caller's scope. That
 * coroutine first fills the adapter's id-keyed balance map, then loads the tokens and sets them as
 * items, so rows bound after setItems find their balance text. Each row reaches back through
 * owner.adapter for its balance and gets its own TokenSelectClick.
 */
package app.auth

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.AssetRepository
import app.repository.TokenRepository2
import app.ui.BaseAdapter
import app.ui.BaseViewHolder
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.walletv2.R

/**
 * Bottom popup listing the tokens to trade, each with the balance held on this layer. A tap hands
 * the token to [onSelect] and closes the popup; closing it in any way calls the dismiss action.
 * The token given to [create] (the one already chosen on the other side) is left out.
 */
class TokenSelectPopup(context: Context, @JvmField val onSelect: (Token) -> Unit, onDismiss: () -> Unit) {

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.popup_multi_select, null)
    private val adapter = TokenAdapter(this, context)

    /**
     * The fourth argument makes the window focusable. Together with outside touch and a
     * transparent background, a tap outside closes it.
     */
    @JvmField
    val popup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        isTouchable = true
        animationStyle = R.style.ZKSPopup_Bottom
        // Every close, whether by cancel, an outside tap or otherwise, goes through here, so
        // onDismiss runs once per dismissal.
        setOnDismissListener { onDismiss() }
    }

    init {
        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener { popup.dismiss() }
        contentView.findViewById<RecyclerView>(R.id.rv_items).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    /** Rows of token symbol and balance. */
    class TokenAdapter(private val owner: TokenSelectPopup, context: Context) : BaseAdapter<Token>(context) {

        /** Balance text by token id, shown after the symbol. */
        val balances = HashMap<Long, String>()

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
            TokenViewHolder(owner, inflater.inflate(R.layout.item_select_item_text, parent, false))

        class TokenViewHolder(@JvmField val owner: TokenSelectPopup, view: View) : BaseViewHolder<Token>(view) {
            override fun bind(item: Token, view: View) {
                // A null balance, from a failed load or a token with no TokenBalance entry, shows
                // the symbol alone.
                val balance = owner.adapter.balances[item.id]
                // With symbol ETH and balance 1.5, the row reads "ETH  1.5", with two spaces
                // between them.
                view.findViewById<TextView>(R.id.tv_title).text = if (balance == null) item.symbol else "${item.symbol}  $balance"
                view.setOnClickListener(TokenSelectClick(this, item))
            }
        }
    }

    /**
     * Both overloads end in the second; the first always asks for layer-two balances.
     */
    companion object {
        /**
         * The popup over the tokens of [tokenRepo] with the balances of [assetRepo], loaded in
         * [scope]; [token] is left out of the list.
         */
        @JvmStatic
        fun create(
            scope: CoroutineScope, fragment: Fragment, assetRepo: AssetRepository, tokenRepo: TokenRepository2,
            token: Token?, onSelect: (Token) -> Unit, onDismiss: () -> Unit
        ): PopupWindow = create(scope, fragment, assetRepo, tokenRepo, token, onSelect, onDismiss, false)

        /** The same, with the layer-one balances when [layerOne] (layer two's otherwise). */
        @JvmStatic
        fun create(
            scope: CoroutineScope, fragment: Fragment, assetRepo: AssetRepository, tokenRepo: TokenRepository2,
            token: Token?, onSelect: (Token) -> Unit, onDismiss: () -> Unit, layerOne: Boolean
        ): PopupWindow {
            // requireActivity throws if the fragment is not attached to an activity.
            val selectPopup = TokenSelectPopup(fragment.requireActivity(), onSelect, onDismiss)
            scope.launch {
                val balances = if (layerOne) assetRepo.getL1LayerBalance() else assetRepo.loadAssets()
                // A failed balance load is not fatal: the tokens are still listed, without
                // balances.
                if (balances is Result.Success) {
                    for (item in balances.data.balances) {
                        if (item is app.repository.TokenBalance) {
                            selectPopup.adapter.balances[item.token.id] = app.utils.AppUtils.formatRoundedDefault(item.amountDecimal, 6)
                        }
                    }
                }
                val tokens = tokenRepo.getAllTokens()
                // A failed token load leaves the list empty; the popup still opens and can be
                // dismissed.
                if (tokens is Result.Success) {
                    // With a null token, token?.id is null and no token is left out.
                    selectPopup.adapter.setItems(tokens.data.filter { it.id != token?.id })
                }
            }
            return selectPopup.popup
        }
    }
}
