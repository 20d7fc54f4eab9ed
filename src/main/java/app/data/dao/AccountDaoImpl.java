package app.data.dao;

import static w0.v.a.i;
import static w0.w.d0.b.b;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.meltanor.common.database.Account;

import p0.b0.b.l;
import p0.v;

import w0.w.f;
import w0.w.i;
import w0.w.j_2;
import w0.w.o;
import w0.w.w;
import w0.w.z;

/**
 * Room-style access for the `accounts` table. Every read maps columns by name, so a change in the
 * column order of `SELECT *` does not affect mapping.
 */
@SuppressWarnings("unchecked")
public final class AccountDaoImpl extends AccountDao {
  public final o __db;

  public final j_2<Account> __insertionAdapterOfAccount;

  public final i<Account> __deletionAdapterOfAccount;

  public final z __updateTimeAsDefaultQuery;

  /**
   * One converter instance serves both directions, turning the token and favorite id lists into
   * stored strings and back.
   */
  public final LongListConverter longListConverter = new LongListConverter();

  public AccountDaoImpl(o __db) {
    this.__db = __db;
    // Binds an Account into the twelve placeholders below. Index n must match the n-th column in
    // the column list, so adding or reordering a column means renumbering every bind call.
    this.__insertionAdapterOfAccount = new j_2<Account>(__db) {
      @Override
      public String c() {
        // INSERT OR REPLACE removes any existing row that conflicts on a unique or primary key and
        // inserts the new one, so writing an account whose key is already stored overwrites it.
        return "INSERT OR REPLACE INTO `accounts` (`en_pk`,`chain_id`,`name`,`password`,`address`,`encryptedMnemonics`,`selected`,`addedTokens`,`quotesFavorites`,`changedPubKeyHash`,`is_bio_enable`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(w0.y.a.f statement, Account value) {
        // Nullable text fields bind SQL NULL instead of a string, so a null key, name, password,
        // address or mnemonic is stored as NULL.
        if (value.getEncryptedPrivateKey() == null) {
          statement.z(1);
        } else {
          statement.c(1, value.getEncryptedPrivateKey());
        }
        statement.R(2, value.getChainId());
        if (value.getName() == null) {
          statement.z(3);
        } else {
          statement.c(3, value.getName());
        }
        if (value.getPassword() == null) {
          statement.z(4);
        } else {
          statement.c(4, value.getPassword());
        }
        if (value.getAddress() == null) {
          statement.z(5);
        } else {
          statement.c(5, value.getAddress());
        }
        if (value.getEncryptedMnemonics() == null) {
          statement.z(6);
        } else {
          statement.c(6, value.getEncryptedMnemonics());
        }
        // Booleans are stored as 1 or 0. The read side treats any nonzero value as true.
        final int _tmp = value.getSelected() ? 1 : 0;
        statement.R(7, _tmp);
        // The list columns are always bound through the converter with no null branch. Whatever
        // toJson returns is stored as is.
        final String _tmp_1 = longListConverter.toJson(value.getAddedTokens());
        statement.c(8, _tmp_1);
        final String _tmp_2 = longListConverter.toJson(value.getQuotesFavorites());
        statement.c(9, _tmp_2);
        if (value.getChangedPubKeyHash() == null) {
          statement.z(10);
        } else {
          statement.c(10, value.getChangedPubKeyHash());
        }
        final int _tmp_3 = value.isBioEnable() ? 1 : 0;
        statement.R(11, _tmp_3);
        // chainId and createTime are primitives and are always bound, so these columns are never
        // NULL when written here.
        statement.R(12, value.getCreateTime());
      }
    };
    this.__deletionAdapterOfAccount = new i<Account>(__db) {
      @Override
      public String c() {
        // Matches on both address and chain_id. A NULL address never equals anything in SQL, so it
        // deletes no row.
        return "DELETE FROM `accounts` WHERE `address` = ? AND `chain_id` = ?";
      }
    };
    this.__updateTimeAsDefaultQuery = new z(__db) {
      @Override
      public String c() {
        // The CASE writes the first value to the row whose en_pk equals the key and the second
        // value to every other row. For example, binding ("k", 1, 0) leaves row "k" with selected
        // = 1 and all others with 0.
        final String _query = "UPDATE accounts SET selected = CASE WHEN (en_pk = ?) THEN ? ELSE ? END";
        return _query;
      }
    };
  }

  /**
   * Writes the whole account through the insert-or-replace adapter, so the result is an upsert,
   * not a partial update.
   */
  @Override
  public Object updateAccount(final Account account, p0.z.d<? super v> continuation) {
    return f.b(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        __db.a();
        __db.g();
        try {
          // The full row is rebound here, so fields left null on the passed Account are written as
          // NULL.
          __insertionAdapterOfAccount.g(account);
          __db.l();
          return v.a;
        } finally {
          __db.h();
        }
      }
    }, continuation);
  }

  /**
   * Delegates to the inherited implementation, which is wrapped as a callback together with the
   * continuation.
   */
  @Override
  public Object selectAccount(final Account account, p0.z.d<? super v> continuation) {
    return w0.v.a.E(__db, new l() {
      @Override
      public Object m(Object _cont) {
        return AccountDaoImpl.super.selectAccount(account, (p0.z.d<? super v>) _cont);
      }
    }, continuation);
  }

  /**
   * Delegates to the inherited implementation in the same way as selectAccount.
   */
  @Override
  public Object removeAccount(final Account account, p0.z.d<? super v> continuation) {
    return w0.v.a.E(__db, new l() {
      @Override
      public Object m(Object _cont) {
        return AccountDaoImpl.super.removeAccount(account, (p0.z.d<? super v>) _cont);
      }
    }, continuation);
  }

  /**
   * Runs the CASE update above. The key goes to the WHEN comparison, selected to the THEN value
   * and isBioEnable to the ELSE value, in that bind order.
   */
  @Override
  public Object deleteAccountByKey(final String key, final boolean selected, final boolean isBioEnable,
      p0.z.d<? super v> continuation) {
    return f.b(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        final w0.y.a.f _stmt = __updateTimeAsDefaultQuery.a();
        int _argIndex = 1;
        // With a null key, `en_pk = NULL` is never true, so every row receives the ELSE value.
        if (key == null) {
          _stmt.z(_argIndex);
        } else {
          _stmt.c(_argIndex, key);
        }
        _argIndex = 2;
        final int _tmp = selected ? 1 : 0;
        _stmt.R(_argIndex, _tmp);
        _argIndex = 3;
        final int _tmp_1 = isBioEnable ? 1 : 0;
        _stmt.R(_argIndex, _tmp_1);
        __db.a();
        __db.g();
        try {
          _stmt.v();
          __db.l();
          return v.a;
        } finally {
          __db.h();
          // The statement goes back to its holder in finally, so it is returned even when
          // execution throws.
          __updateTimeAsDefaultQuery.d(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Delegates to the inherited implementation with the token id.
   */
  @Override
  public Object addToken(final Account account, final long tokenId, p0.z.d<? super v> continuation) {
    return w0.v.a.E(__db, new l() {
      @Override
      public Object m(Object _cont) {
        return AccountDaoImpl.super.addToken(account, tokenId, (p0.z.d<? super v>) _cont);
      }
    }, continuation);
  }

  /**
   * Delegates to the inherited implementation with the token id.
   */
  @Override
  public Object removeToken(final Account account, final long tokenId, p0.z.d<? super v> continuation) {
    return w0.v.a.E(__db, new l() {
      @Override
      public Object m(Object _cont) {
        return AccountDaoImpl.super.removeToken(account, tokenId, (p0.z.d<? super v>) _cont);
      }
    }, continuation);
  }

  /**
   * Delegates to the inherited implementation with the token id.
   */
  @Override
  public Object favoriteQuotes(final Account account, final long tokenId, p0.z.d<? super v> continuation) {
    return w0.v.a.E(__db, new l() {
      @Override
      public Object m(Object _cont) {
        return AccountDaoImpl.super.favoriteQuotes(account, tokenId, (p0.z.d<? super v>) _cont);
      }
    }, continuation);
  }

  /**
   * Delegates to the inherited implementation with the token id.
   */
  @Override
  public Object unFavoriteQuotes(final Account account, final long tokenId, p0.z.d<? super v> continuation) {
    return w0.v.a.E(__db, new l() {
      @Override
      public Object m(Object _cont) {
        return AccountDaoImpl.super.unFavoriteQuotes(account, tokenId, (p0.z.d<? super v>) _cont);
      }
    }, continuation);
  }

  /**
   * Delegates to the inherited implementation with both accounts. Argument order matters: the
   * first account is the one changed from.
   */
  @Override
  public Object changeAccount(final Account fromAccount, final Account toAccount, p0.z.d<? super v> continuation) {
    return w0.v.a.E(__db, new l() {
      @Override
      public Object m(Object _cont) {
        return AccountDaoImpl.super.changeAccount(fromAccount, toAccount, (p0.z.d<? super v>) _cont);
      }
    }, continuation);
  }

  /**
   * Returns the oldest account, by ascending create_time, whose en_pk differs from the key, or
   * null when there is none. This runs synchronously on the calling thread.
   */
  @Override
  public Account findAccountByKey(final String key) {
    final String _sql = "SELECT * FROM accounts WHERE en_pk != ? ORDER BY create_time ASC LIMIT 1";
    final w _statement = w.d(_sql, 1);
    int _argIndex = 1;
    // A null key makes `en_pk != NULL` evaluate to NULL for every row, so the query then returns
    // null.
    if (key == null) {
      _statement.z(_argIndex);
    } else {
      _statement.c(_argIndex, key);
    }
    __db.b();
    final Cursor _cursor = b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEnPk = i(_cursor, "en_pk");
      final int _cursorIndexOfChainId = i(_cursor, "chain_id");
      final int _cursorIndexOfName = i(_cursor, "name");
      final int _cursorIndexOfPassword = i(_cursor, "password");
      final int _cursorIndexOfAddress = i(_cursor, "address");
      final int _cursorIndexOfEncryptedMnemonics = i(_cursor, "encryptedMnemonics");
      final int _cursorIndexOfSelected = i(_cursor, "selected");
      final int _cursorIndexOfAddedTokens = i(_cursor, "addedTokens");
      final int _cursorIndexOfQuotesFavorites = i(_cursor, "quotesFavorites");
      final int _cursorIndexOfChangedPubKeyHash = i(_cursor, "changedPubKeyHash");
      final int _cursorIndexOfIsBioEnable = i(_cursor, "is_bio_enable");
      final int _cursorIndexOfCreateTime = i(_cursor, "create_time");
      final Account _result;
      // Only the first row is read. LIMIT 1 already caps the result.
      if(_cursor.moveToFirst()) {
        final String _tmpEncryptedPrivateKey;
        if (_cursor.isNull(_cursorIndexOfEnPk)) {
          _tmpEncryptedPrivateKey = null;
        } else {
          _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
        }
        final long _tmpChainId;
        _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpEncryptedMnemonics;
        if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
          _tmpEncryptedMnemonics = null;
        } else {
          _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
        }
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        final String _tmpAddedTokens;
        if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
          _tmpAddedTokens = null;
        } else {
          _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
        }
        // A NULL list column is passed to fromString as null, so the converter decides what an
        // absent list becomes.
        final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
        final String _tmpQuotesFavorites;
        if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
          _tmpQuotesFavorites = null;
        } else {
          _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
        }
        final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
        final String _tmpChangedPubKeyHash;
        if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
          _tmpChangedPubKeyHash = null;
        } else {
          _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
        }
        final boolean _tmpIsBioEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBioEnable);
        _tmpIsBioEnable = _tmp_1 != 0;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both the success and the
      // exception path.
      _cursor.close();
      _statement.g();
    }
  }

  /**
   * Observes the first row whose selected flag equals the argument, or null when none matches.
   * With no ORDER BY, the row picked among several matches is not fixed.
   */
  @Override
  public LiveData<Account> observeSelectedAccount(final boolean selected) {
    final String _sql = "SELECT * FROM accounts WHERE selected = ?";
    final w _statement = w.d(_sql, 1);
    int _argIndex = 1;
    final int _tmp = selected ? 1 : 0;
    _statement.R(_argIndex, _tmp);
    // The callable can be invoked more than once with the same bound statement, so the statement
    // is not released inside call().
    return __db.e.b(new String[] {"accounts"}, false, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnPk = i(_cursor, "en_pk");
          final int _cursorIndexOfChainId = i(_cursor, "chain_id");
          final int _cursorIndexOfName = i(_cursor, "name");
          final int _cursorIndexOfPassword = i(_cursor, "password");
          final int _cursorIndexOfAddress = i(_cursor, "address");
          final int _cursorIndexOfEncryptedMnemonics = i(_cursor, "encryptedMnemonics");
          final int _cursorIndexOfSelected = i(_cursor, "selected");
          final int _cursorIndexOfAddedTokens = i(_cursor, "addedTokens");
          final int _cursorIndexOfQuotesFavorites = i(_cursor, "quotesFavorites");
          final int _cursorIndexOfChangedPubKeyHash = i(_cursor, "changedPubKeyHash");
          final int _cursorIndexOfIsBioEnable = i(_cursor, "is_bio_enable");
          final int _cursorIndexOfCreateTime = i(_cursor, "create_time");
          final Account _result;
          if(_cursor.moveToFirst()) {
            final String _tmpEncryptedPrivateKey;
            if (_cursor.isNull(_cursorIndexOfEnPk)) {
              _tmpEncryptedPrivateKey = null;
            } else {
              _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
            }
            final long _tmpChainId;
            _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpEncryptedMnemonics;
            if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
              _tmpEncryptedMnemonics = null;
            } else {
              _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
            }
            final boolean _tmpSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_1 != 0;
            final String _tmpAddedTokens;
            if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
              _tmpAddedTokens = null;
            } else {
              _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
            }
            final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
            final String _tmpQuotesFavorites;
            if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
              _tmpQuotesFavorites = null;
            } else {
              _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
            }
            final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
            final String _tmpChangedPubKeyHash;
            if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
              _tmpChangedPubKeyHash = null;
            } else {
              _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
            }
            final boolean _tmpIsBioEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBioEnable);
            _tmpIsBioEnable = _tmp_2 != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when the callable object is finalized, because every call
        // reuses it.
        _statement.g();
      }
    });
  }

  /**
   * Observes all accounts of one chain, oldest first. No match yields an empty list, never null.
   */
  @Override
  public LiveData<List<Account>> getAccountsByChain(final long chainId) {
    final String _sql = "SELECT * FROM accounts WHERE chain_id = ? ORDER BY create_time ASC";
    final w _statement = w.d(_sql, 1);
    int _argIndex = 1;
    _statement.R(_argIndex, chainId);
    return __db.e.b(new String[] {"accounts"}, false, new Callable<List<Account>>() {
      @Override
      public List<Account> call() throws Exception {
        final Cursor _cursor = b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnPk = i(_cursor, "en_pk");
          final int _cursorIndexOfChainId = i(_cursor, "chain_id");
          final int _cursorIndexOfName = i(_cursor, "name");
          final int _cursorIndexOfPassword = i(_cursor, "password");
          final int _cursorIndexOfAddress = i(_cursor, "address");
          final int _cursorIndexOfEncryptedMnemonics = i(_cursor, "encryptedMnemonics");
          final int _cursorIndexOfSelected = i(_cursor, "selected");
          final int _cursorIndexOfAddedTokens = i(_cursor, "addedTokens");
          final int _cursorIndexOfQuotesFavorites = i(_cursor, "quotesFavorites");
          final int _cursorIndexOfChangedPubKeyHash = i(_cursor, "changedPubKeyHash");
          final int _cursorIndexOfIsBioEnable = i(_cursor, "is_bio_enable");
          final int _cursorIndexOfCreateTime = i(_cursor, "create_time");
          // The list is presized to the cursor's row count, so no resizing happens while rows are
          // added.
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Account _item;
            final String _tmpEncryptedPrivateKey;
            if (_cursor.isNull(_cursorIndexOfEnPk)) {
              _tmpEncryptedPrivateKey = null;
            } else {
              _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
            }
            final long _tmpChainId;
            _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpEncryptedMnemonics;
            if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
              _tmpEncryptedMnemonics = null;
            } else {
              _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
            }
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            final String _tmpAddedTokens;
            if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
              _tmpAddedTokens = null;
            } else {
              _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
            }
            final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
            final String _tmpQuotesFavorites;
            if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
              _tmpQuotesFavorites = null;
            } else {
              _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
            }
            final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
            final String _tmpChangedPubKeyHash;
            if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
              _tmpChangedPubKeyHash = null;
            } else {
              _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
            }
            final boolean _tmpIsBioEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBioEnable);
            _tmpIsBioEnable = _tmp_1 != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released on finalize for the same reason as in observeSelectedAccount.
        _statement.g();
      }
    });
  }

  /**
   * Despite its name, this runs the DELETE adapter, removing the row that matches the account's
   * address and chain_id. Nothing is inserted here.
   */
  @Override
  public Object insertAccount(final Account account, p0.z.d<? super v> continuation) {
    return f.b(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        __db.a();
        __db.g();
        try {
          final w0.y.a.f _stmt = __deletionAdapterOfAccount.a();
          try {
            if (account.getAddress() == null) {
              _stmt.z(1);
            } else {
              _stmt.c(1, account.getAddress());
            }
            _stmt.R(2, account.getChainId());
            _stmt.v();
          } finally {
            // The statement returns to the adapter even if binding or execution throws.
            __deletionAdapterOfAccount.d(_stmt);
          }
          __db.l();
          return v.a;
        } finally {
          __db.h();
        }
      }
    }, continuation);
  }

  /**
   * One-shot suspending read of the first row with the given selected flag, or null. As with the
   * observed version, the row picked among several matches is not fixed.
   */
  @Override
  public Object getSelectedAccount(final boolean selected, p0.z.d<? super Account> continuation) {
    final String _sql = "SELECT * FROM accounts WHERE selected = ?";
    final w _statement = w.d(_sql, 1);
    int _argIndex = 1;
    final int _tmp = selected ? 1 : 0;
    _statement.R(_argIndex, _tmp);
    // The cancellation signal is handed along with the query, so the read can be cancelled with
    // the caller.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return f.a(__db, false, _cancellationSignal, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnPk = i(_cursor, "en_pk");
          final int _cursorIndexOfChainId = i(_cursor, "chain_id");
          final int _cursorIndexOfName = i(_cursor, "name");
          final int _cursorIndexOfPassword = i(_cursor, "password");
          final int _cursorIndexOfAddress = i(_cursor, "address");
          final int _cursorIndexOfEncryptedMnemonics = i(_cursor, "encryptedMnemonics");
          final int _cursorIndexOfSelected = i(_cursor, "selected");
          final int _cursorIndexOfAddedTokens = i(_cursor, "addedTokens");
          final int _cursorIndexOfQuotesFavorites = i(_cursor, "quotesFavorites");
          final int _cursorIndexOfChangedPubKeyHash = i(_cursor, "changedPubKeyHash");
          final int _cursorIndexOfIsBioEnable = i(_cursor, "is_bio_enable");
          final int _cursorIndexOfCreateTime = i(_cursor, "create_time");
          final Account _result;
          if(_cursor.moveToFirst()) {
            final String _tmpEncryptedPrivateKey;
            if (_cursor.isNull(_cursorIndexOfEnPk)) {
              _tmpEncryptedPrivateKey = null;
            } else {
              _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
            }
            final long _tmpChainId;
            _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpEncryptedMnemonics;
            if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
              _tmpEncryptedMnemonics = null;
            } else {
              _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
            }
            final boolean _tmpSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_1 != 0;
            final String _tmpAddedTokens;
            if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
              _tmpAddedTokens = null;
            } else {
              _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
            }
            final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
            final String _tmpQuotesFavorites;
            if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
              _tmpQuotesFavorites = null;
            } else {
              _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
            }
            final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
            final String _tmpChangedPubKeyHash;
            if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
              _tmpChangedPubKeyHash = null;
            } else {
              _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
            }
            final boolean _tmpIsBioEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBioEnable);
            _tmpIsBioEnable = _tmp_2 != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the single run, so this callable must not be invoked a
          // second time.
          _statement.g();
        }
      }
    }, continuation);
  }

  /**
   * Looks up the account with this exact en_pk on the given chain, or null. A null key matches no
   * row.
   */
  @Override
  public Object findAccountByKeyAndChain(final String privateKey, final long chainId,
      p0.z.d<? super Account> continuation) {
    final String _sql = "SELECT * FROM accounts WHERE en_pk = ? AND chain_id = ?";
    final w _statement = w.d(_sql, 2);
    int _argIndex = 1;
    if (privateKey == null) {
      _statement.z(_argIndex);
    } else {
      _statement.c(_argIndex, privateKey);
    }
    _argIndex = 2;
    _statement.R(_argIndex, chainId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return f.a(__db, false, _cancellationSignal, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnPk = i(_cursor, "en_pk");
          final int _cursorIndexOfChainId = i(_cursor, "chain_id");
          final int _cursorIndexOfName = i(_cursor, "name");
          final int _cursorIndexOfPassword = i(_cursor, "password");
          final int _cursorIndexOfAddress = i(_cursor, "address");
          final int _cursorIndexOfEncryptedMnemonics = i(_cursor, "encryptedMnemonics");
          final int _cursorIndexOfSelected = i(_cursor, "selected");
          final int _cursorIndexOfAddedTokens = i(_cursor, "addedTokens");
          final int _cursorIndexOfQuotesFavorites = i(_cursor, "quotesFavorites");
          final int _cursorIndexOfChangedPubKeyHash = i(_cursor, "changedPubKeyHash");
          final int _cursorIndexOfIsBioEnable = i(_cursor, "is_bio_enable");
          final int _cursorIndexOfCreateTime = i(_cursor, "create_time");
          final Account _result;
          if(_cursor.moveToFirst()) {
            final String _tmpEncryptedPrivateKey;
            if (_cursor.isNull(_cursorIndexOfEnPk)) {
              _tmpEncryptedPrivateKey = null;
            } else {
              _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
            }
            final long _tmpChainId;
            _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpEncryptedMnemonics;
            if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
              _tmpEncryptedMnemonics = null;
            } else {
              _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
            }
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            final String _tmpAddedTokens;
            if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
              _tmpAddedTokens = null;
            } else {
              _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
            }
            final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
            final String _tmpQuotesFavorites;
            if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
              _tmpQuotesFavorites = null;
            } else {
              _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
            }
            final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
            final String _tmpChangedPubKeyHash;
            if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
              _tmpChangedPubKeyHash = null;
            } else {
              _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
            }
            final boolean _tmpIsBioEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBioEnable);
            _tmpIsBioEnable = _tmp_1 != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, as in getSelectedAccount.
          _statement.g();
        }
      }
    }, continuation);
  }
}
