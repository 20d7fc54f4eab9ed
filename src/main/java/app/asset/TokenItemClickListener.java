/*
 * Click handler for token rows: it opens the token's records page in FragmentContainerActivity,
 * passing the token id as a long under "token_id" in the argument bundle.
 */
package app.asset;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.app.data.Token;

import app.asset.records.TokenL1RecordsFragment;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

public final class TokenItemClickListener implements View.OnClickListener {
    public final AssetAdapter.AssetViewHolder viewHolder;
    public final Token token;

    @Override
    public final void onClick(View view) {
        TokenL1RecordsFragment.Companion companion = TokenL1RecordsFragment.Companion;
        // requireActivity throws IllegalStateException if the fragment is not attached at click
        // time.
        FragmentActivity activity = this.viewHolder.adapter.factory.fragment.requireActivity();
        long id = this.token.getId();
        Objects.requireNonNull(companion);
        FragmentContainerActivity.Companion builder = FragmentContainerActivity.Companion;
        KClass recordsClass = Reflection.getOrCreateKotlinClass(TokenL1RecordsFragment.class);
        Bundle bundle = new Bundle();
        // The key and type must match what the records page reads; for example, a token with id 7
        // is sent as the long 7.
        bundle.putLong("token_id", id);
        builder.start(activity, recordsClass, bundle);
    }

    public TokenItemClickListener(AssetAdapter.AssetViewHolder viewHolder, Token token) {
        this.viewHolder = viewHolder;
        this.token = token;
    }
}
