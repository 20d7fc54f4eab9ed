package app.repository;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.meltanor.common.database.Account;

import app.account.create.ChainNetwork;
import app.crypto.signing.EthMessageSigner;
import app.crypto.signing.TxSigner;

/**
 * Account storage and selection. Methods taking a Continuation are Kotlin suspending functions
 * seen from Java.
 */
public interface AccountRepository {
    Object deleteAccount(Account account, Continuation<? super Unit> continuation);

    Object getCurrentAccount(Continuation<? super Account> continuation);

    LiveData<ChainNetwork> observeChain();

    LiveData<Account> observeCurrentAccount();

    /**
     * Accounts are listed per chain id, so an account on another chain never appears here.
     */
    LiveData<List<Account>> observeAccounts(long chainId);

    Object updateAccountLayer(Account account, long chainId, Continuation<? super Unit> continuation);

    Object renameAccount(Account account, String first, String second, Continuation<? super Account> continuation);

    Object updateAccount(Account account, Continuation<? super Unit> continuation);

    Object saveAccount(Account account, Continuation<? super Unit> continuation);

    Object setDefaultAccount(Account account, long chainId, Continuation<? super Unit> continuation);

    /**
     * Looks up by address and hands the account back in its transaction-signing role.
     */
    TxSigner getAccountByAddress(String address);

    EthMessageSigner findAccountByName(String name);

    Object saveBalance(Account account, long chainId, Continuation<? super Unit> continuation);

    Object removeBalance(Account account, long chainId, Continuation<? super Unit> continuation);
}
