/*
 * Declares the account operations: storing, selecting, renaming, removing and signing accounts.
 * Members that take a Continuation follow the Kotlin suspend calling convention: they return
 * either the result or a suspension marker, and the value arrives through the continuation.
 * Observation goes through LiveData for the current account, the chain, and the accounts of a
 * chain id. The default methods are aliases that pass their arguments unchanged to one abstract
 * member, so an implementation overrides only the abstract ones and every alias follows.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.meltanor.common.database.Account;

import app.account.create.ChainNetwork;
import app.crypto.signing.EthMessageSigner;
import app.crypto.signing.TxSigner;

public interface AccountRepository {
    Object deleteAccount(Account account, Continuation<? super Unit> continuation);

    Object getCurrentAccount(Continuation<? super Account> continuation);

    LiveData<ChainNetwork> observeChain();

    LiveData<Account> observeAccount();

    LiveData<List<Account>> observeAccounts(long chainId);

    Object addFavorite(Account account, long tokenId, Continuation<? super Unit> continuation);

    /**
     * first and second are passed through in that order; updateNameAndPassword below passes the
     * name as first and the password as second, and the result is the updated Account.
     */
    Object renameAccount(Account account, String first, String second, Continuation<? super Account> continuation);

    Object updateAccount(Account account, Continuation<? super Unit> continuation);

    Object saveAccount(Account account, Continuation<? super Unit> continuation);

    Object removeFavorite(Account account, long tokenId, Continuation<? super Unit> continuation);

    /**
     * The L2 transaction signer for a private key.
     */
    TxSigner createWallet(String privateKey);

    EthMessageSigner getOrCreateSigner(String privateKey);

    Object addToken(Account account, long tokenId, Continuation<? super Unit> continuation);

    Object removeToken(Account account, long tokenId, Continuation<? super Unit> continuation);

    // The names callers use for the members above.

    default Object getAccount(Continuation<? super Account> continuation) {
        // getAccount, currentAccount, loadAccount, fetchAccount and fetchCurrentAccount all
        // resolve to the same getCurrentAccount call, so they cannot differ in behaviour for a
        // given implementation.
        return getCurrentAccount(continuation);
    }

    default Object currentAccount(Continuation<? super Account> continuation) {
        return getCurrentAccount(continuation);
    }

    default Object loadAccount(Continuation<? super Account> continuation) {
        return getCurrentAccount(continuation);
    }

    default Object fetchAccount(Continuation<? super Account> continuation) {
        return getCurrentAccount(continuation);
    }

    default Object fetchCurrentAccount(Continuation<? super Account> continuation) {
        return getCurrentAccount(continuation);
    }

    default LiveData<Account> accountLiveData() {
        return observeAccount();
    }

    default LiveData<Account> getAccountLiveData() {
        return observeAccount();
    }

    default LiveData<ChainNetwork> observeChainNetwork() {
        return observeChain();
    }

    default LiveData<List<Account>> getAccountByChainIdLD(long chainId) {
        // Returns the same LiveData as observeAccounts for the given chainId; nothing is filtered
        // or cached here.
        return observeAccounts(chainId);
    }

    /** saveAccount stores the account and makes it the selected one. */
    default Object addAccount(Account account, Continuation<? super Unit> continuation) {
        return saveAccount(account, continuation);
    }

    default Object selectAccount(Account account, Continuation<? super Unit> continuation) {
        // selectAccount, setCurrentAccount and markImported add no step of their own; they do
        // exactly what saveAccount does.
        return saveAccount(account, continuation);
    }

    default Object setCurrentAccount(Account account, Continuation<? super Unit> continuation) {
        return saveAccount(account, continuation);
    }

    default Object markImported(Account account, Continuation<? super Unit> continuation) {
        return saveAccount(account, continuation);
    }

    /** The second name is the password, which re-encrypts the key and mnemonics. */
    default Object updateNameAndPassword(Account account, String name, String password, Continuation<? super Account> continuation) {
        return renameAccount(account, name, password, continuation);
    }

    /** A deposited token joins the account's L1 token list. */
    default Object recordDeposit(Account account, long tokenId, Continuation<? super Unit> continuation) {
        return addToken(account, tokenId, continuation);
    }

    default EthMessageSigner createSigner(String privateKey) {
        return getOrCreateSigner(privateKey);
    }

    default TxSigner createTxSigner(String privateKey) {
        // Both this method and getPrivateKeyPair return the TxSigner from createWallet, not a
        // separate key-pair object.
        return createWallet(privateKey);
    }

    default TxSigner getPrivateKeyPair(String privateKey) {
        return createWallet(privateKey);
    }
}
