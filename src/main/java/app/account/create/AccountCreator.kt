package app.account.create

import app.repository.AccountRepository
import app.upgrade.state.Result
import java.security.SecureRandom
import java.util.Locale
import org.web3j.crypto.Bip32ECKeyPair
import org.web3j.crypto.Credentials
import org.web3j.crypto.MnemonicUtils
import org.web3j.utils.Numeric
import org.meltanor.common.database.Account

class AccountCreator(private val accountRepo: AccountRepository): AccountService {

    private val random = SecureRandom()

    /**
     * @param accountId account id
     * @param name account name
     * @param password password to create account
     * @param mnemonics mnemonic words to create account
     */
    override fun importMnemonic(
        accountId: Long,
        name: String,
        password: String,
        mnemonics: List<String>
    ): Result<Account> {
        // Words are compared after lowercasing the list, so an uppercase input word fails the
        // check; input is not lowercased here.
        val wordList = MnemonicUtils.getWords().map { it.lowercase(Locale.getDefault()) }
        // check mnemonics
        mnemonics.forEach {
            // Each word must be in the word list; word count and checksum are checked below.
            if (!wordList.contains(it)) {
                return Result.Error(IllegalArgumentException("invalid mnemonics"))
            }
        }
        if (!MnemonicUtils.validateMnemonic(mnemonics.joinToString(separator = " "))) {
            return Result.Error(IllegalArgumentException("invalid mnemonics"))
        }
        // generate account
        val seed = MnemonicUtils.generateSeed(mnemonics.joinToString(separator = " "), null)
        val masterKeyPair = Bip32ECKeyPair.generateKeyPair(seed)
        // m/44'/60'/0'/0/0
        val bip44Path = intArrayOf(
            44 or Bip32ECKeyPair.HARDENED_BIT,
            60 or Bip32ECKeyPair.HARDENED_BIT,
            0 or Bip32ECKeyPair.HARDENED_BIT,
            0,
            0,
        )
        // Derives m/44'/60'/0'/0/0, the first account on the standard Ethereum path, so the same
        // phrase gives the same address as other BIP44 wallets.
        val targetKeyPair = Bip32ECKeyPair.deriveKeyPair(masterKeyPair, bip44Path)
        val credentials = Credentials.create(targetKeyPair)
        // Hex with no 0x prefix, the same form importPrivateKey requires, so both paths pass the
        // L2 key lookup the same string.
        val privateKey = Numeric.toHexStringNoPrefixZeroPadded(targetKeyPair.privateKey, 64)
        val address = credentials.address
        // L2 pubKey hash
        val pubKeyPair = accountRepo.getPrivateKeyPair(privateKey)
        val l2PubKeyHash = "sync:${pubKeyPair.pubKeyHash}"
        // create account
        val account = Account.createEncrypted(
            privateKey = privateKey,
            accountId = accountId,
            accountName = name,
            password = password,
            ethAddress = address,
            l2PubKeyHash = l2PubKeyHash,
            mnemonic = mnemonics.joinToString(" "),
        )
        return Result.Success(account)
    }

    /**
     * @param accountId account id
     * @param name account name
     * @param password password to create account
     * @param privateKey private key
     */
    override fun importPrivateKey(
        accountId: Long,
        name: String,
        password: String,
        privateKey: String
    ): Result<Account> {
        // Only the length is checked: 64 hex characters is 32 bytes, so a "0x"-prefixed key (66
        // characters) is rejected and non-hex content is not caught here.
        if (privateKey.length != 64) {
            return Result.Error(IllegalArgumentException("invalid private key."))
        }
        // generate account
        val credentials = Credentials.create(privateKey)
        val address = credentials.address

        // L2 pubKey hash
        val pubKeyPair = accountRepo.getPrivateKeyPair(privateKey)
        val l2PubKeyHash = "sync:${pubKeyPair.pubKeyHash}"
        // create account
        val account = Account.createEncrypted(
            privateKey = privateKey,
            accountId = accountId,
            accountName = name,
            password = password,
            ethAddress = address,
            l2PubKeyHash = l2PubKeyHash,
        )
        return Result.Success(account)
    }

    /**
     * generate a set of mnemonic words
     */
    override fun getMnemonicWords(): List<String> {
        // 16 bytes is 128 bits of entropy, which with the 4-bit checksum gives 132 bits, or 12
        // words of 11 bits each.
        val entropy = ByteArray(16)
        random.nextBytes(entropy)
        // 12 words
        val mnemonic = MnemonicUtils.generateMnemonic(entropy)
        return mnemonic.split(" ")
    }
}
