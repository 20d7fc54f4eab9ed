/*
 * A listener pairs one row's view holder with its account. A click launches a coroutine in the
 * owner's lifecycleOwner scope whose body, SelectJob, suspends on the owner's
 * accountRepo.selectAccount for that account.
 */
package app.auth;

import android.view.View;

import org.meltanor.common.database.Account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * A click on an account row of the account switcher makes that account the current one; the list,
 * which observes the accounts, then moves the check mark.
 */
public final class SelectAccountClick implements View.OnClickListener {
    /**
     * The holder's owner supplies both the coroutine scope and accountRepo.
     */
    public final AccountSelectAdapter.AccountViewHolder holder;
    public final Account account;

    public SelectAccountClick(AccountSelectAdapter.AccountViewHolder holder, Account account) {
        this.holder = holder;
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        // Runs in the popup's scope, so closing the popup first cancels a selection not yet saved.
        BuildersKt.launch(this.holder.owner.lifecycleOwner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectJob());
    }

    /**
     * A suspend block written in Java: Lambda arity 2 matches Function2's scope and continuation
     * parameters.
     */
    private final class SelectJob extends Lambda<Object> implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        SelectJob() {
            super(2);
        }

        @Override
        public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            // The continuation is passed straight through, so the coroutine lasts until
            // selectAccount completes.
            return SelectAccountClick.this.holder.owner.accountRepo.selectAccount(SelectAccountClick.this.account, continuation);
        }
    }
}
