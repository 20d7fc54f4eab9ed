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

import app.wallet.core.ui.BaseAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.meltanor.common.app.data.TokenWithPrice;
import org.meltanor.walletv2.R;

import p0.b0.c.m;
import p0.v;

import w0.p.b.l;
import w0.p.b.r;

import x0.f.a.n;

public final class FeeSelectDialog extends l {
   public final p0.f adapter$delegate;
   public final List<TokenWithPrice> filteredTokens;
   public final BigDecimal feeValue;
   public final p0.b0.b.l<TokenWithPrice, v> onSelect;
   public final long selectedTokenId;
   public RecyclerView tokenList;
   public ImageView closeButton;
   public TextView confirmButton;
   public TokenWithPrice selectedToken;

   @Override
   public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      p0.b0.c.l.e(inflater, "inflater");
      View root = inflater.inflate(R.layout.dialog_fee_select, container, false);
      View selectToken = root.findViewById(R.id.rv_tokens);
      p0.b0.c.l.d(selectToken, "rootView.findViewById(R.id.rv_tokens)");
      this.tokenList = (RecyclerView)selectToken;
      selectToken = root.findViewById(R.id.iv_close);
      p0.b0.c.l.d(selectToken, "rootView.findViewById(R.id.iv_close)");
      this.closeButton = (ImageView)selectToken;
      selectToken = root.findViewById(R.id.tv_ok);
      p0.b0.c.l.d(selectToken, "rootView.findViewById(R.id.tv_ok)");
      this.confirmButton = (TextView)selectToken;
      ImageView ivClose = this.closeButton;
      if (ivClose == null) {
         p0.b0.c.l.k("ivClose");
         throw null;
      }

      // Listener kind 0 only dismisses the dialog.
      ivClose.setOnClickListener(new FeeSelectDialog.DialogClickListener(0, this));
      TextView tvConfirm = this.confirmButton;
      if (tvConfirm == null) {
         p0.b0.c.l.k("tvConfirm");
         throw null;
      }

      // Listener kind 1 reports the selection only if it differs from the one passed in, then
      // dismisses.
      tvConfirm.setOnClickListener(new FeeSelectDialog.DialogClickListener(1, this));
      RecyclerView rvList = this.tokenList;
      if (rvList == null) {
         p0.b0.c.l.k("rvList");
         throw null;
      }

      Activity requireActivity = this.v0();
      rvList.setLayoutManager(new LinearLayoutManager(requireActivity, 1, false));
      selectToken = this.tokenList;
      if (selectToken == null) {
         p0.b0.c.l.k("rvList");
         throw null;
      }

      ((RecyclerView)selectToken).setAdapter(this.getAdapter());
      RecyclerView decoratedList = this.tokenList;
      if (decoratedList == null) {
         p0.b0.c.l.k("rvList");
         throw null;
      }

      decoratedList.g(new FeeSelectDialog.FeeSpacingDecoration());
      this.getAdapter().setData(this.filteredTokens);
      p0.b0.c.l.d(root, "rootView");
      return root;
   }

   @Override
   public void j0() {
      // The dialog window is stretched to full width (-1) and wraps its content height (-2).
      this.C = true;
      Dialog dialog = this.b1;
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setLayout(-1, -2);
         }
      }
   }

   @SuppressWarnings("unchecked")
   public final BaseAdapter<TokenWithPrice> getAdapter() {
      return (BaseAdapter<TokenWithPrice>)this.adapter$delegate.getValue();
   }

   @Override
   public void T(Bundle savedInstanceState) {
      super.T(savedInstanceState);
      // Sets the dialog style before the dialog is created.
      this.L0(1, R.style.ZKSDialog);
   }

   @SuppressWarnings("unchecked")
   public FeeSelectDialog(List<TokenWithPrice> feeTokens, BigDecimal feeValue, long selectedTokenId, p0.b0.b.l<? super TokenWithPrice, v> onSelect) {
      super();
      p0.b0.c.l.e(feeTokens, "feeTokens");
      p0.b0.c.l.e(feeValue, "feeValue");
      p0.b0.c.l.e(onSelect, "onSelect");
      this.feeValue = feeValue;
      this.onSelect = (p0.b0.b.l<TokenWithPrice, v>)onSelect;
      this.selectedTokenId = selectedTokenId;
      List<TokenWithPrice> pricedTokens = new ArrayList<>();

      // only tokens with a positive price can pay the fee
      for(TokenWithPrice token : feeTokens) {
         boolean hasPrice = true;
         // Without this filter, the per-token fee division in the adapter would divide by zero for
         // a token with a zero price.
         if (token.getPriceDecimal().compareTo(BigDecimal.ZERO) <= 0) {
            hasPrice = false;
         }

         if (hasPrice) {
            pricedTokens.add(token);
         }
      }

      this.filteredTokens = pricedTokens;
      Iterator<TokenWithPrice> iterator = feeTokens.iterator();

      TokenWithPrice match;
      // Walks all fee tokens until one's id equals selectedTokenId. If none matches, match ends as
      // null.
      do {
         if (!iterator.hasNext()) {
            match = null;
            break;
         }

         match = iterator.next();
      } while(match.getId() != selectedTokenId);

      // With no id match, this falls back to a value taken from the filtered list.
      this.selectedToken = match == null ? (TokenWithPrice)p0.x.g.p(this.filteredTokens) : match;
      // The adapter is built lazily because it needs the activity, which is not available until
      // the dialog is attached.
      this.adapter$delegate = n.g2(new FeeSelectDialog.AdapterProvider(this));
   }

   /**
    * Adds a bottom gap of the dp_16 dimension below every token row.
    */
   public final class FeeSpacingDecoration extends RecyclerView.k {
      @Override
      public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.x state) {
         p0.b0.c.l.e(outRect, "outRect");
         p0.b0.c.l.e(view, "view");
         p0.b0.c.l.e(parent, "parent");
         p0.b0.c.l.e(state, "state");
         Activity activity = FeeSelectDialog.this.v0();
         p0.b0.c.l.d(activity, "requireActivity()");
         outRect.bottom = (int)activity.getResources().getDimension(R.dimen.dp_16);
      }
   }

   /**
    * Click handler shared by the buttons: 0 closes the dialog, 1 reports a changed selection and closes.
    */
   public static final class DialogClickListener implements View.OnClickListener {
      public final int which;
      public final Object target;

      @Override
      public final void onClick(View view) {
         int which = this.which;
         // Any kind other than 0 or 1 throws.
         if (which != 0) {
            if (which != 1) {
               throw null;
            }
            long id = ((FeeSelectDialog)this.target).selectedToken.getId();
            FeeSelectDialog dialog = (FeeSelectDialog)this.target;
            // Selecting the same token that was passed in dismisses the dialog without calling
            // onSelect.
            if (id != dialog.selectedTokenId) {
               dialog.onSelect.m(dialog.selectedToken);
               dialog = (FeeSelectDialog)this.target;
            }
            dialog.H0(false, false);
            return;
         }
         ((FeeSelectDialog)this.target).H0(false, false);
      }

      public DialogClickListener(int which, Object target) {
         this.which = which;
         this.target = target;
      }
   }

   public static final class AdapterProvider extends m implements p0.b0.b.a {
      public final FeeSelectDialog dialog;

      @Override
      public Object f() {
         r requireActivity = this.dialog.v0();
         p0.b0.c.l.d(requireActivity, "requireActivity()");
         return new TokenAdapter(this, requireActivity);
      }

      public AdapterProvider(FeeSelectDialog dialog) {
         super(0);
         this.dialog = dialog;
      }
   }
}
