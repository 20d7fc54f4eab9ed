/*
 * Wires the settings layout: setupViews finds the mask and gives each of the four rows a
 * PageClickListener carrying its page index and this fragment. The language popup is created
 * lazily, so requireActivity and the injected appStateRepository are read only after attach and
 * injection. The popup gets a HideViewAction made from this fragment, and that action reaches
 * vMask through getMaskView.
 */
package app.addtoken.ui

import android.os.Bundle
import android.view.View
import app.auth.AuthPromptLauncher
import app.auth.LanguageSelector
import app.repository.AccountRepository
import app.repository.AppStateRepository
import app.upgrade.DensityConverter
import javax.inject.Inject
import org.meltanor.walletv2.R

/**
 * The settings tab: rows for account management, language, help and feedback, and about us
 * (PageClickListener pages 0 to 3). The language row opens LanguageSelector over a mask, which
 * the popup hides again when it closes.
 */
class MaskedFragment : ManageBaseFragment() {

    // Set by the fragment component (AppComponent.injectMaskedFragment); the language popup writes
    // through appStateRepository.

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var densityConverter: DensityConverter

    @Inject
    lateinit var appStateRepository: AppStateRepository

    @Inject
    lateinit var authPromptLauncher: AuthPromptLauncher

    /**
     * Set in setupViews. Reading it before then throws UninitializedPropertyAccessException,
     * including through getMaskView.
     */
    lateinit var vMask: View

    /** Built on first use, once the fragment is attached and injected. */
    val languageSelector: Lazy<LanguageSelector> = lazy {
        // Reading languageSelector.value while the fragment is detached makes requireActivity
        // throw. A failed initializer is not cached, so it runs again on the next access.
        LanguageSelector(requireActivity(), appStateRepository, HideViewAction(this))
    }

    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        vMask = view.findViewById(R.id.v_mask)
        // The numbers 0 to 3 are the page indices PageClickListener switches on; each row's index
        // must match the page it opens.
        view.findViewById<View>(R.id.area_account_management).setOnClickListener(PageClickListener(0, this))
        view.findViewById<View>(R.id.area_language).setOnClickListener(PageClickListener(1, this))
        view.findViewById<View>(R.id.area_help_feedback).setOnClickListener(PageClickListener(2, this))
        view.findViewById<View>(R.id.area_about_us).setOnClickListener(PageClickListener(3, this))
    }

    companion object {
        /** The mask, as HideViewAction reaches it. */
        @JvmStatic
        fun getMaskView(fragment: MaskedFragment): View = fragment.vMask
    }
}
