/*
 * Shows a bottom-anchored popup that lists accounts and keeps the list current while the popup is
 * alive. showAccountPopup inflates the layout and wraps it in a SizedPopupWindow that is full
 * width and as tall as the caller asks, then shows it. It then wires the close icon and builds an
 * AccountSelectAdapter scoped to the window's lifecycle. Finally it subscribes to the repository's
 * MAINNET account stream with the window as lifecycle owner, so each emitted list replaces the
 * adapter's items. The caller's onDismiss runs on every dismissal, whether from the close icon or
 * a touch outside.
 */
package app.auth;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.meltanor.walletv2.R;

import app.account.create.ChainNetwork;
import app.repository.AccountRepository;
import app.ui.SizedPopupWindow;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class AccountChangePopup {
    public static final void showAccountPopup(Activity activity, View view, AccountRepository accountRepository, int height, Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(view, "rootView");
        Intrinsics.checkNotNullParameter(accountRepository, "accountRepo");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_change_account, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti…pup_change_account, null)");
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans the full width while its
        // height comes from the caller.
        SizedPopupWindow sizedPopupWindow = new SizedPopupWindow(inflate, -1, height, true);
        sizedPopupWindow.setFocusable(true);
        // An empty drawable background, together with outside-touchable, lets a tap outside the
        // window dismiss it.
        sizedPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sizedPopupWindow.setOutsideTouchable(true);
        sizedPopupWindow.setTouchable(true);
        sizedPopupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
        sizedPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public final void onDismiss() {
                onDismiss.invoke();
            }
        });
        // 80 is Gravity.BOTTOM, so the sheet sits on the bottom edge of the window holding view.
        // It is shown before the list is wired, and the observer fills it in afterwards.
        sizedPopupWindow.showAtLocation(view, 80, 0, 0);
        ((ImageView) inflate.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clickedView) {
                sizedPopupWindow.dismiss();
            }
        });
        View findViewById = inflate.findViewById(R.id.rv_accounts);
        Intrinsics.checkNotNullExpressionValue(findViewById, "popView.findViewById(R.id.rv_accounts)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        // The window itself serves as lifecycle owner, so the adapter's coroutine scope is
        // cancelled when the popup's lifecycle ends, not the activity's. The activity is passed
        // both as Activity and as Context.
        AccountSelectAdapter accountSelectAdapter = new AccountSelectAdapter(LifecycleOwnerKt.getLifecycleScope(sizedPopupWindow), accountRepository, activity, activity);
        // false means not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(accountSelectAdapter);
        // Observing with the window as owner removes the observer once the popup's lifecycle is
        // destroyed. Each emission replaces the whole item list, so an empty list clears the rows.
        accountRepository.observeAccounts(ChainNetwork.MAINNET.chainId).observe(sizedPopupWindow, new Observer() {
            @Override
            public void onChanged(Object value) {
                List list = (List) value;
                AccountSelectAdapter adapter = accountSelectAdapter;
                Intrinsics.checkNotNullExpressionValue(list, "accounts");
                adapter.setItems(list);
            }
        });
    }
}
