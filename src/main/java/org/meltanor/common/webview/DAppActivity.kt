/*
 * Hosts a dApp page in a Web3View and answers its wallet requests on behalf of the account passed
 * in the launching intent. initView reads the account, builds that chain's Web3j client and a
 * private-key signer, configures the WebView, then installs listeners that the page's
 * message-signing, transaction and eth_call requests reach. Each reply goes back through the
 * page's executeCallback with the request id, then an error string or null, then a result or null.
 * Network calls run on the RxJava io scheduler and replies are posted on the main thread.
 * SignTransactionListener and its nested function and consumers share the activity, client and
 * account to fill in the nonce, gas price and gas before signing and broadcasting.
 */
package org.meltanor.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.utils.AppUtils
import app.account.create.ChainNetwork
import app.account.create.Web3Repository
import app.dialog.SignMessageDialog
import app.dapp.webview.DAppBaseActivity as BaseActivity
import app.wallet.core.ui.DAppChromeClient
import app.wallet.core.web3.listener.OnEthCallListener
import app.wallet.core.web3.listener.OnSignPersonalMessageListener
import app.wallet.core.web3.listener.OnSignTransactionListener
import app.wallet.core.web3.listener.OnSignTypedMessageListener
import app.wallet.core.web3.listener.SignMessageListener
import app.wallet.core.web3.listener.model.TxRequest
import app.wallet.core.web3.listener.model.WalletAddress
import app.wallet.core.web3.signer.PrivateKeySigner
import app.wallet.core.web3.signer.Signer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.methods.request.Transaction
import org.web3j.protocol.core.methods.response.EthCall
import org.web3j.utils.Numeric

import org.meltanor.common.browser.web3.Web3View
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R
import app.logging.Logger

/**
 * Expects a layout holding the toolbar, tv_title, iv_close and webview ids, all looked up in
 * initView.
 */
class DAppActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys here must match the ones initView reads; the account travels as a
         * Parcelable, read back with getParcelableExtra.
         */
        fun start(activity: Activity, account: Account, url: String) {
            val intent = Intent(activity, DAppActivity::class.java)
                .apply {
                    putExtra("url", url)
                    putExtra("account", account)
                }
            activity.startActivity(intent)
        }
    }

    /**
     * Passed only with the first loadUrl, so later navigations started by the page do not carry
     * these headers.
     */
    private val headers: Map<String, String> = mapOf(
        "Connection" to "close",
        "Content-Type" to "text/plain",
        "Access-Control-Allow-Origin" to "*",
        "Access-Control-Allow-Methods" to "GET, POST, DELETE, PUT, OPTIONS",
        "Access-Control-Max-Age" to "600",
        "Access-Control-Allow-Credentials" to "true",
        "Access-Control-Allow-Headers" to "accept, authorization, Content-Type"
    )

    /**
     * Must be assigned before initView runs, which reads it to get the chain's Web3j client.
     */
    lateinit var web3Repo: Web3Repository
    /**
     * Lazy, so both clients are created on their first access inside initView.
     */
    private val chromeClient: WebChromeClient by lazy { DAppChromeClient(this) }
    private val webViewClient: WebViewClient by lazy { DAppViewClient() }
    private lateinit var web3View: Web3View
    /**
     * Built in initView from the account's key and chain id, then read by the sign-message dialog
     * and by SendTransactionFunction on the io thread.
     */
    private lateinit var signer: Signer

    /**
     * Type 0, the toolbar arrow, steps back through page history and only finishes when there is
     * none; type 1, the close icon, always finishes.
     */
    private class NavClickListener(private val type: Int, private val activity: DAppActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    if (activity.getWeb3View().canGoBack()) {
                        activity.getWeb3View().goBack()
                    } else {
                        activity.finish()
                    }
                }
                1 -> {
                    activity.finish()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    lateinit var titleView: TextView
    private lateinit var ivClose: ImageView
    private lateinit var url: String

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // Without an account nothing else is set up; the activity finishes and returns at once.
        val account = intent.getParcelableExtra<Account>("account")
        if (account == null) {
            finish()
            return
        }
        val chain: ChainNetwork = account.chain
        val web3j: Web3j = web3Repo.getWeb3j(chain)

        signer = PrivateKeySigner(account.privateKey, account.chainId)

        // A missing url becomes an empty string rather than null.
        url = intent.getStringExtra("url") ?: ""

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(NavClickListener(0, this))

        titleView = findViewById<TextView>(R.id.tv_title)
        ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener(NavClickListener(1, this))


        web3View = findViewById(R.id.webview)
        web3View.run {
            settings.apply {
                cacheMode = WebSettings.LOAD_DEFAULT
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                setSupportZoom(false)
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                useWideViewPort = true
                loadsImagesAutomatically = true
                defaultTextEncodingName = "utf-8"
                setGeolocationEnabled(true)
                domStorageEnabled = true
                javaScriptEnabled = true
                // Appends a marker to the default user agent so the loaded page can see it.
                userAgentString = settings.userAgentString + " " + "ExampleWallet"
            }
            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            // Drops these named JavaScript interfaces so page script cannot reach them through the
            // WebView.
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
            requestFocus()
            webChromeClient = chromeClient
            // Qualified because inside run a bare webViewClient would refer to the view's own
            // property.
            webViewClient = this@DAppActivity.webViewClient

            // Gives the view the account's chain id, RPC url and address to answer the page with.
            activity = this@DAppActivity
            chainId = account.chainId.toInt()
            rpcUrl = chain.info.rpcUrl
            walletAddress = WalletAddress(account.address)
            onSignMessageListener = SignMessageListener { message ->
                val walletAddress = account.address
                // Hex-encoded messages are shown as UTF-8 text; anything else is shown as is
                val content: CharSequence =
                    if (StandardCharsets.UTF_8.newEncoder().canEncode(message.value)) {
                        // Treats the value as hex: strips an optional 0x, turns each pair of
                        // digits into one byte, and decodes the bytes as UTF-8, so "0x6869" is
                        // shown as "hi".
                        try {
                            val text =
                                Numeric.cleanHexPrefix(
                                    message.value.toString()
                                )
                            val output = ByteArrayOutputStream()
                            var i = 0
                            // An odd digit count makes the last substring run past the end, and a
                            // non-hex pair fails to parse; both throw a RuntimeException and fall
                            // back to the raw value.
                            while (i < text.length) {
                                output.write(
                                    text.substring(i, i + 2).toInt(16).toByte().toInt()
                                )
                                i += 2
                            }

                            // Decoding replaces malformed byte sequences with the replacement
                            // character instead of throwing.
                            StandardCharsets.UTF_8.decode(ByteBuffer.wrap(output.toByteArray()))
                                .toString()
                        } catch (e: RuntimeException) {
                            message.value
                        }
                    } else message.value
                // Confirming signs the original message, not the decoded text, and replies with
                // the signature as the result; cancelling replies with the error "cancelled".
                SignMessageDialog(walletAddress, content.toString(), {
                    val result = signer.signMessage(message)
                    getWeb3View().executeCallback(
                        message.callbackId,
                        "executeCallback(%1\$s, null, \"%2\$s\")",
                        result
                    )
                }, {
                    getWeb3View().executeCallback(
                        message.callbackId,
                        "executeCallback(%1\$s, \"%2\$s\", null)",
                        "cancelled"
                    )
                }).show(supportFragmentManager, null)
            }
            // Personal messages take the same dialog and signing path as plain messages.
            onSignPersonalMessageListener = OnSignPersonalMessageListener { message ->
                onSignMessageListener?.onSignMessage(message)
            }
            onSignTransactionListener =
                SignTransactionListener(this@DAppActivity, web3j, account)
            onSignTypedMessageListener = SignTypedMessageListener
            // Runs a read-only call from the account's address at the requested block and replies
            // with the returned value or with the error message.
            onEthCallListener = OnEthCallListener { request ->
                Logger.broadcast.log("onEthCall(${request.id}): ${request.data}")
                val getTx = Transaction.createEthCallTransaction(
                    account.address,
                    request.to.toString(),
                    request.data
                )
                // The RPC is sent on the io scheduler; observeOn brings the result back to the
                // main thread, where the WebView callback is run.
                Single.just(getTx).subscribeOn(Schedulers.io()).map { tx: Transaction ->
                    web3j.ethCall(
                        tx,
                        request.block
                    ).send() as EthCall
                }.map { it.value }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        Logger.broadcast.log("onEthCall success(${request.id}): $it")
                        getWeb3View().executeCallback(
                            request.id,
                            "executeCallback(%1\$s, null, \"%2\$s\")",
                            it
                        )
                    }, Consumer {
                        Logger.e(null, "onEthCall error(${request.id}): ${it.message}")
                        getWeb3View().executeCallback(
                            request.id,
                            "executeCallback(%1\$s, \"%2\$s\", null)",
                            it.message
                        )
                    })
            }
        }
        web3View.loadUrl(url, headers)
    }

    override fun getLayoutId(): Int = R.layout.activity_dapp

    override fun onBackPressed() {
        if (web3View.canGoBack()) {
            web3View.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Lets the nested listener classes reach the view through their activity reference.
     */
    private fun getWeb3View(): Web3View {
        return web3View
    }

    private class SignTransactionListener(
        val activity: DAppActivity,
        val web3j: Web3j,
        val account: Account,
    ) : OnSignTransactionListener {

        /**
         * The dialog shows only to, value and data; nonce, gas price and gas are filled in after
         * the user confirms.
         */
        override fun onSignTransaction(request: TxRequest) {
            Logger.debug("on sign transaction: ${request.value}")
            val content = "To: ${request.to}\nValue: ${request.value}\nData: ${request.data}"
            SignMessageDialog(account.address, content, {
                // The whole build, sign and send runs on the io scheduler, and the hash or error
                // is delivered on the main thread.
                Single.just(request)
                    .subscribeOn(Schedulers.io())
                    .map(SendTransactionFunction(this, request))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SendSuccessCallback(this), SendErrorCallback(this, request))
            }, {
                activity.getWeb3View().executeCallback(
                    request.id,
                    "executeCallback(%1\$s, \"%2\$s\", null)",
                    "cancelled"
                )
            }).show(activity.supportFragmentManager, null)
        }

        private class SendTransactionFunction(
            private val listener: SignTransactionListener,
            private val request: TxRequest,
        ) : Function<Any, Pair<TxRequest, String>> {
            /**
             * Throws on any failed step, so the error callback replies to the page with that
             * step's message.
             */
            override fun apply(it: Any): Pair<TxRequest, String> {
                val tx = it as TxRequest
                val dataByte = AppUtils.hexToBytes(tx.data)
                // Counting with the pending block includes transactions not yet mined, so a second
                // request sent right after the first gets the next nonce.
                val transactionCount = listener.web3j.ethGetTransactionCount(
                    listener.account.address, DefaultBlockParameterName.PENDING
                ).send().transactionCount
                // A positive gas price from the page is kept; zero or negative asks the node for
                // its current price.
                val gasPriceGwei = if (request.gasPrice.signum() > 0) request.gasPrice else listener.web3j.ethGasPrice().send().gasPrice
                // This limit is used only in the estimate call; the signed request carries the
                // estimate instead.
                val gasLimitDefault = BigInteger("1000000")
                val ethTx = Transaction(
                    listener.account.address,
                    transactionCount,
                    gasPriceGwei,
                    gasLimitDefault,
                    request.to.toString(),
                    request.value,
                    Numeric.toHexString(dataByte)
                )
                // The estimate comes from a Transaction holding the same sender, nonce, price,
                // recipient, value and data as the one that gets signed.
                val amountUsed = listener.web3j.ethEstimateGas(ethTx).send()!!.amountUsed
                // Copies the page's request, putting in the chosen gas price, the estimate and the
                // pending nonce, and keeping the original id for the reply.
                val txRequest = TxRequest(
                    request.to,
                    request.from,
                    request.value,
                    gasPriceGwei,
                    amountUsed,
                    transactionCount.toLong(),
                    request.data,
                    request.id
                )
                // A null signature becomes an exception so the page still gets an error reply.
                val hexValue = listener.activity.signer.signTransaction(txRequest)
                    ?: throw IllegalStateException("client create tx error.")
                val ethAcc = listener.web3j.ethSendRawTransaction(hexValue).send()!!
                if (!ethAcc.hasError()) {
                    // The request travels with the hash so the success callback can find the id to
                    // reply to.
                    return txRequest to ethAcc.transactionHash
                }
                // A node-side rejection is rethrown with the node's error message, which the page
                // then receives.
                throw Exception(ethAcc.error.message)
            }
        }

        private class SendSuccessCallback(private val listener: SignTransactionListener) :
            Consumer<Pair<TxRequest, String>> {
            /**
             * Replies with the transaction hash as the result and null as the error.
             */
            override fun accept(it: Pair<TxRequest, String>) {
                val resultHash = it.second
                val txRequest = it.first
                listener.activity.getWeb3View().executeCallback(
                    txRequest.id,
                    "executeCallback(%1\$s, null, \"%2\$s\")",
                    resultHash
                )
            }
        }

        private class SendErrorCallback(
            private val listener: SignTransactionListener,
            private val request: TxRequest,
        ) : Consumer<Throwable> {
            /**
             * Logs the failure, then replies to the id of the page's original request with the
             * exception message as the error.
             */
            override fun accept(it: Throwable) {
                Logger.broadcast.logThrowable(it)
                listener.activity.getWeb3View().executeCallback(
                    request.id,
                    "executeCallback(%1\$s, \"%2\$s\", null)",
                    it.message
                )
            }
        }

    }

}
