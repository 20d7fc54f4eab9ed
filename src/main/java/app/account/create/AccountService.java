/*
 * Declares the account operations behind wallet creation: supplying mnemonic words, and importing
 * an account on a chain from a mnemonic or a private key.
 */
package app.account.create;

import app.upgrade.state.Result;

import java.util.List;

import org.meltanor.common.database.Account;

public interface AccountService {
    List<String> getMnemonicWords();

    Result<Account> importMnemonic(long chainId, String name, String password, List<String> mnemonicWords);

    Result<Account> importPrivateKey(long chainId, String name, String password, String privateKey);
}
