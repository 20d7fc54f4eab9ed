/*
 * Runs one of six community link actions, chosen by kind, as a zero-argument Kotlin function that
 * returns Unit. Kinds 0 and 1 open a page in the in-app web activity started from the fragment's
 * activity. Kinds 2 to 5 hand their link to HelpFeedbackFragment.openLink.
 */
package unnamed;

import app.addtoken.ui.HelpFeedbackFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.meltanor.common.webview.MeltaNorWebActivity;

public final class CommunityLinkAction extends Lambda<Unit> implements Function0<Unit> {
	public final int kind;
	public final Object owner;
	
	public CommunityLinkAction(final int kind, final Object owner) {
		super(0);
		this.kind = kind;
		this.owner = owner;
	}

	public CommunityLinkAction(final int kind, final HelpFeedbackFragment fragment) {
		// Wraps the fragment in a FilterPopupHolder, which invoke casts owner back to; passing any
		// other owner through the first constructor makes that cast fail.
		this(kind, new FilterPopupHolder(fragment));
	}
	
	@Override
	public Unit invoke() {
		switch (kind) {
			case 0:
				MeltaNorWebActivity.Companion.start(((FilterPopupHolder)owner).getFragment().requireActivity(), "https://wiki.exampledex.example/");
				break;
			case 1:
				MeltaNorWebActivity.Companion.start(((FilterPopupHolder)owner).getFragment().requireActivity(), "https://forum.exampledex.example/");
				break;
			case 2:
				HelpFeedbackFragment.openLink(((FilterPopupHolder)owner).getFragment(), "https://discord.com/channels/100000000000000001/100000000000000002");
				break;
			case 3:
				HelpFeedbackFragment.openLink(((FilterPopupHolder)owner).getFragment(), "https://t.me/exampledexofficial");
				break;
			case 4:
				HelpFeedbackFragment.openLink(((FilterPopupHolder)owner).getFragment(), "https://twitter.com/ExampleDexOfficial");
				break;
			case 5:
				HelpFeedbackFragment.openLink(((FilterPopupHolder)owner).getFragment(), "https://reddit.com/r/ExampleDex_Official");
				break;
			default:
				throw null;
		}
		return Unit.INSTANCE;
	}
}
