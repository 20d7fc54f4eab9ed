/*
 * Lets the user choose which priced token pays a fee. The list shows each token's share of the
 * fee, and the choice is reported through a callback. The constructor filters the tokens and fixes
 * the starting selection. onCreateView wires the close and confirm buttons and fills the list
 * through an adapter that is created lazily. Tapping a row only changes selectedToken and redraws
 * the list. The callback fires on confirm, and only when the selection differs from the id the
 * dialog opened with. The adapter, the row holders and the click listeners all reach this dialog's
 * fields through the adapter provider.
 */
package j.a.a.b.feeselect;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.meltanor.common.app.data.TokenWithPrice;
import org.meltanor.walletv2.R;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeeSelectDialog extends DialogFragment {
   /**
    * Holds the TokenAdapter, which is built on the first getAdapter call; that call needs the
    * dialog attached to an activity.
    */
   public final Lazy adapter$delegate;
   /**
    * Only tokens whose price is above zero; this is the list the adapter shows.
    */
   public final List<TokenWithPrice> filteredTokens;
   public final BigDecimal feeValue;
   public final Function1<TokenWithPrice, Unit> onSelect;
   /**
    * The id the dialog opened with; confirm compares the current pick against it to decide whether
    * the callback fires.
    */
   public final long selectedTokenId;
   public RecyclerView tokenList;
   public ImageView closeButton;
   public TextView confirmButton;
   /**
    * The current pick, changed by row taps; it is null only when no given token matches the id and
    * no token has a positive price.
    */
   public TokenWithPrice selectedToken;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // All three views are looked up before any listener or adapter is attached, because each
      // later step reads these fields.
      View root = inflater.inflate(R.layout.dialog_fee_select, container, false);
      View selectToken = root.findViewById(R.id.rv_tokens);
      Intrinsics.checkNotNullExpressionValue(selectToken, "rootView.findViewById(R.id.rv_tokens)");
      this.tokenList = (RecyclerView)selectToken;
      selectToken = root.findViewById(R.id.iv_close);
      Intrinsics.checkNotNullExpressionValue(selectToken, "rootView.findViewById(R.id.iv_close)");
      this.closeButton = (ImageView)selectToken;
      selectToken = root.findViewById(R.id.tv_ok);
      Intrinsics.checkNotNullExpressionValue(selectToken, "rootView.findViewById(R.id.tv_ok)");
      this.confirmButton = (TextView)selectToken;
      ImageView ivClose = this.closeButton;
      // Fails with an uninitialized-property error if the field was not set; the same guard
      // repeats for each view below.
      if (ivClose == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ivClose");
         throw null;
      }

      // Code 0 makes the listener only dismiss; code 1 on the confirm button reports the selection
      // first.
      ivClose.setOnClickListener(new FeeSelectDialog.DialogClickListener(0, this));
      TextView tvConfirm = this.confirmButton;
      if (tvConfirm == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");
         throw null;
      }

      tvConfirm.setOnClickListener(new FeeSelectDialog.DialogClickListener(1, this));
      RecyclerView rvList = this.tokenList;
      if (rvList == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rvList");
         throw null;
      }

      Activity requireActivity = this.requireActivity();
      // Vertical list in normal, not reversed, order.
      rvList.setLayoutManager(new LinearLayoutManager(requireActivity, LinearLayoutManager.VERTICAL, false));
      selectToken = this.tokenList;
      if (selectToken == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rvList");
         throw null;
      }

      ((RecyclerView)selectToken).setAdapter(this.getAdapter());
      RecyclerView decoratedList = this.tokenList;
      if (decoratedList == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rvList");
         throw null;
      }

      // Each row gets a bottom gap; see FeeSpacingDecoration.
      decoratedList.addItemDecoration(new FeeSelectDialog.FeeSpacingDecoration());
      // The adapter was created by the getAdapter call above, so this fills that same instance
      // with the priced tokens.
      this.getAdapter().setData(this.filteredTokens);
      Intrinsics.checkNotNullExpressionValue(root, "rootView");
      return root;
   }

   @Override
   public void onResume() {
      super.onResume();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window is full width and only as
            // tall as its content.
            window.setLayout(-1, -2);
         }
      }
   }

   @SuppressWarnings("unchecked")
   public final BaseAdapter<TokenWithPrice> getAdapter() {
      // Every call after the first returns the same adapter instance.
      return (BaseAdapter<TokenWithPrice>)this.adapter$delegate.getValue();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Removes the title bar and applies the app's dialog style.
      this.setStyle(STYLE_NO_TITLE, R.style.ZKSDialog);
      // A restored dialog has lost its callback, which no saved state holds, so it closes.
      if (savedInstanceState != null) this.dismiss();
   }

   /** The form the fragment manager restores the dialog with; onCreate then closes it. */
   public FeeSelectDialog() {
      // Empty token list, zero fee, id 0 and a callback that does nothing.
      this(new ArrayList<>(), BigDecimal.ZERO, 0L, token -> Unit.INSTANCE);
   }

   @SuppressWarnings("unchecked")
   public FeeSelectDialog(List<TokenWithPrice> feeTokens, BigDecimal feeValue, long selectedTokenId, Function1<? super TokenWithPrice, Unit> onSelect) {
      super();
      Intrinsics.checkNotNullParameter(feeTokens, "feeTokens");
      Intrinsics.checkNotNullParameter(feeValue, "feeValue");
      Intrinsics.checkNotNullParameter(onSelect, "onSelect");
      this.feeValue = feeValue;
      this.onSelect = (Function1<TokenWithPrice, Unit>)onSelect;
      this.selectedTokenId = selectedTokenId;
      List<TokenWithPrice> pricedTokens = new ArrayList<>();

      // only tokens with a positive price can pay the fee
      for(TokenWithPrice token : feeTokens) {
         boolean hasPrice = true;
         // A price of exactly zero is dropped too, so the adapter never divides the fee by zero.
         if (token.getPriceDecimal().compareTo(BigDecimal.ZERO) <= 0) {
            hasPrice = false;
         }

         if (hasPrice) {
            pricedTokens.add(token);
         }
      }

      this.filteredTokens = pricedTokens;
      // The starting selection is searched among all given tokens, not only the priced ones.
      Iterator<TokenWithPrice> iterator = feeTokens.iterator();

      TokenWithPrice match;
      // Stops at the first token whose id equals selectedTokenId; if the iterator runs out first,
      // match is null.
      do {
         if (!iterator.hasNext()) {
            match = null;
            break;
         }

         match = iterator.next();
      } while(match.getId() != selectedTokenId);

      // When no id matches, the pick falls back to the first priced token, or to null if there is
      // none. Example: selectedTokenId 7 with priced tokens [A, B] and no token 7 gives A.
      this.selectedToken = match == null ? (TokenWithPrice)CollectionsKt.firstOrNull(this.filteredTokens) : match;
      // Adapter creation is deferred because it calls requireActivity, which cannot succeed while
      // the dialog is still being constructed.
      this.adapter$delegate = LazyKt.lazy(new FeeSelectDialog.AdapterProvider(this));
   }

   /**
    * Puts a bottom offset equal to the dp_16 dimension under every row; the size is read from the
    * activity's resources at layout time.
    */
   public final class FeeSpacingDecoration extends RecyclerView.ItemDecoration {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         Intrinsics.checkNotNullParameter(outRect, "outRect");
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(parent, "parent");
         Intrinsics.checkNotNullParameter(state, "state");
         Activity activity = FeeSelectDialog.this.requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         outRect.bottom = (int)activity.getResources().getDimension(R.dimen.dp_16);
      }
   }

   /**
    * Click handler shared by the buttons: 0 closes the dialog, 1 reports a changed selection and closes.
    */
   public static final class DialogClickListener implements View.OnClickListener {
      public final int which;
      /**
       * The dialog to act on, cast back on each click.
       */
      public final Object target;

      @Override
      public final void onClick(View view) {
         int which = this.which;
         if (which != 0) {
            if (which != 1) {
               throw null;
            }
            TokenWithPrice selected = ((FeeSelectDialog)this.target).selectedToken;
            FeeSelectDialog dialog = (FeeSelectDialog)this.target;
            // The callback fires only when a token is selected and its id differs from the
            // starting one. Example: opened with id 5, the user taps row 5 and confirms, so the
            // dialog just closes.
            if (selected != null && selected.getId() != dialog.selectedTokenId) {
               dialog.onSelect.invoke(dialog.selectedToken);
               dialog = (FeeSelectDialog)this.target;
            }
            // Dismissed after the callback, whether or not it fired.
            dialog.dismiss();
            return;
         }
         ((FeeSelectDialog)this.target).dismiss();
      }

      public DialogClickListener(int which, Object target) {
         this.which = which;
         this.target = target;
      }
   }

   /**
    * Supplies the adapter to the lazy delegate. The adapter keeps this provider, and that is how
    * rows and row clicks reach the dialog.
    */
   public static final class AdapterProvider extends Lambda implements Function0 {
      public final FeeSelectDialog dialog;

      @Override
      public Object invoke() {
         FragmentActivity requireActivity = this.dialog.requireActivity();
         Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
         return new TokenAdapter(this, requireActivity);
      }

      public AdapterProvider(FeeSelectDialog dialog) {
         super(0);
         this.dialog = dialog;
      }
   }
}
