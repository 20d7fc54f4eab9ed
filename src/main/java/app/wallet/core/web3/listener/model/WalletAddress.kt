/*
 * Wraps an account address so that it prints as the bare address text.
 */
package app.wallet.core.web3.listener.model

/** The account address the browser offers to pages (eth_accounts). */
class WalletAddress(val address: String) {
    override fun toString() = address
}
