/*
 * Pull-to-refresh header for SmartRefreshLayout that inflates a layout holding one image and swaps
 * what that image shows as the refresh state changes.
 */
package org.meltanor.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import org.meltanor.walletv2.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * 刷新的头部
 *
 */
class MeltaNorHeader(context: Context, attrs: AttributeSet) :
		SimpleComponent(context, attrs, 0), RefreshHeader {

	/**
	 * Found once in init; it is the only view the state changes touch.
	 */
	private val loadingView: ImageView

	init {
		// Inflates straight into this component, so the image is found as a child of this header.
		RelativeLayout.inflate(context, R.layout.header_progress, this)
		loadingView = findViewById(R.id.iv_loading)
	}

	override fun onStateChanged(
			refreshLayout: RefreshLayout,
			oldState: RefreshState,
			newState: RefreshState
	) {
		// Only new-state ordinals 11 (Refreshing) and 14 (RefreshFinish) change the image. Every other state leaves it as it
		// is.
		when (newState.ordinal) {
			11 -> {
				// Loads the drawable through Glide into the image while refreshing.
				Glide.with(this).load(R.drawable.loading)
						.into(loadingView)
			}
			14 -> {
				// Puts the drawable in directly, replacing what Glide loaded while refreshing.
				loadingView.setImageResource(R.drawable.ic_loading)
			}
			else -> {
			}
		}
	}
}
