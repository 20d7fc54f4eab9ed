/*
 * Account-picked callback: it launches the refreshMetaData coroutine on the IO dispatcher in the
 * fragment's lifecycle scope, handing itself over so the coroutine can reach the fragment.
 */
package app.asset;

import org.meltanor.common.database.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Starts a coroutine in the fragment's lifecycle scope for the chosen account
public final class AccountSelectedAction extends Lambda<Unit> implements Function1<Account, Unit> {
    public final AssetL2Fragment fragment;

    @Override
    public Unit invoke(Account it) {
        // The lifecycle scope cancels this coroutine once the fragment is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new refreshMetaData(this, null));
        return Unit.INSTANCE;
    }

    public AccountSelectedAction(AssetL2Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
