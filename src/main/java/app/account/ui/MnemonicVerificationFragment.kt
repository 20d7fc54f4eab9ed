/*
 * Lets the user prove they wrote down their mnemonic by rebuilding it, in order, from shuffled
 * word tiles. onCreate splits the passed phrase into the reference list and a shuffled copy that
 * becomes the candidate pool. In onViewCreated, tapping a tile in either grid moves that word to
 * the other list, and both adapters are rebound. The Next button compares the chosen order with
 * the reference. On a match it calls accountGenerator.importMnemonic and hands the success data to
 * NextClickedCoroutine on the main dispatcher. Every other outcome shows a toast.
 */
package app.account.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.create.AccountService
import app.repository.AccountRepository
import app.ui.OnItemClickListener
import app.upgrade.DensityConverter
import app.upgrade.state.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R

class MnemonicVerificationFragment: NetworkBaseFragment() {

    /**
     * These are set from outside the fragment. graphicHelper must be assigned before onViewCreated
     * and accountGenerator before the first Next tap, or lateinit access throws.
     */
    lateinit var graphicHelper: DensityConverter
    lateinit var accountGenerator: AccountService
    lateinit var wordSource: AccountRepository

    private lateinit var walletParams: AccountSetupInput

    /**
     * This is the phrase in its original order, split on single spaces, and is the answer the
     * selection is checked against.
     */
    private lateinit var correctMnemonics: List<String>
    /**
     * Each tap moves exactly one word between these two lists, so together they always hold the
     * words of correctMnemonics. A repeated word shows up as two tiles, and either copy can be
     * picked.
     */
    private val selectedMnemonics = ArrayList<String>()
    private val candidateMnemonics = ArrayList<String>()

    private lateinit var rvMnemonics: RecyclerView
    private lateinit var mnemonicVerificationAdapter: TextListAdapter

    private lateinit var rvMnemonicsBackup: RecyclerView
    private lateinit var mnemonicCandidateAdapter: MnemonicCandidateAdapter

    private lateinit var btnNext: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params: AccountSetupInput? = arguments?.getParcelable("param")
        if (params == null || params.mnemonics.isBlank()) {
            requireActivity().finish()
        }

        // Splitting on a single space keeps empty entries. For example, "a  b" gives ["a", "",
        // "b"], which shows up as a blank tile that must also be placed.
        correctMnemonics = params!!.mnemonics.split(" ")
        walletParams = params
        candidateMnemonics.clear()
        candidateMnemonics.addAll(correctMnemonics)
        // The pool is shuffled so that the tile order does not give away the answer.
        candidateMnemonics.shuffle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mnemonic_verification_v2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().finish()
        }

        rvMnemonics = view.findViewById<RecyclerView>(R.id.rv_mnemonic)
        rvMnemonics.layoutManager = GridLayoutManager(activity, 4)
        mnemonicVerificationAdapter = TextListAdapter(requireActivity(), object : OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // position indexes selectedMnemonics directly, so this adapter's items must be
                // that same list. A removed word goes to the end of the pool, not back to its
                // earlier spot.
                val item = selectedMnemonics[position]
                selectedMnemonics.removeAt(position)
                candidateMnemonics.add(item)
                // The same list objects are reassigned on every tap, and notifyDataSetChanged
                // redraws both grids in full because the removal and the addition shift positions
                // in each.
                mnemonicVerificationAdapter.items = selectedMnemonics
                mnemonicCandidateAdapter.setItems(candidateMnemonics)
                mnemonicVerificationAdapter.notifyDataSetChanged()
                mnemonicCandidateAdapter.notifyDataSetChanged()
            }
        })
        rvMnemonics.adapter = mnemonicVerificationAdapter
        rvMnemonics.addItemDecoration(GridItemDecoration(graphicHelper))

        rvMnemonicsBackup = view.findViewById(R.id.rv_mnemonic_backup)
        rvMnemonicsBackup.layoutManager = GridLayoutManager(activity, 4)
        mnemonicCandidateAdapter = MnemonicCandidateAdapter(requireActivity(), object : OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                val item = candidateMnemonics[position]
                candidateMnemonics.removeAt(position)
                selectedMnemonics.add(item)
                mnemonicVerificationAdapter.items = selectedMnemonics
                mnemonicCandidateAdapter.setItems(candidateMnemonics)
                mnemonicVerificationAdapter.notifyDataSetChanged()
                mnemonicCandidateAdapter.notifyDataSetChanged()
            }
        })
        rvMnemonicsBackup.adapter = mnemonicCandidateAdapter
        rvMnemonicsBackup.addItemDecoration(BackupGridDecoration(graphicHelper))

        btnNext = view.findViewById(R.id.btn_next)
        mnemonicCandidateAdapter.setItems(candidateMnemonics)

        btnNext.setOnClickListener {
            // The count is checked first, so a partial answer gets a prompt to finish rather than
            // a mismatch message.
            val text = if (selectedMnemonics.size != correctMnemonics.size) {
                R.string.please_finish_mnemonic_input
            } else {
                // Comparing the joined strings matches an element-by-element comparison, because
                // no word from split(" ") can contain a space.
                val correct = correctMnemonics.joinToString(" ")
                val selected = selectedMnemonics.joinToString(" ")

                if (correct == selected) {
                    val res = accountGenerator.importMnemonic(
                        chainId = walletParams.chainId,
                        name = walletParams.name,
                        password = walletParams.password,
                        mnemonics = correctMnemonics
                    )

                    if (res is Result.Success) {
                        // On success the method returns early, so no toast is shown. The imported
                        // account data is passed on to NextClickedCoroutine.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            NextClickedCoroutine(this@MnemonicVerificationFragment, res.data)
                        }
                        return@setOnClickListener
                    } else {
                        R.string.wallet_create_fail
                    }
                } else {
                    R.string.mnemonic_verify_failed
                }
            }

            // text holds the string resource id chosen by whichever branch was taken above.
            Toast.makeText(requireActivity(), getString(text), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        private const val DEFAULT_INDEX = 0
    }
}
