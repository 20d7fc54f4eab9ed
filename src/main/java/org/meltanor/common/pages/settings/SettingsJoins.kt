package org.meltanor.common.pages.settings

import app.account.create.ChainNetwork

/** The chain id under the name the settings view models use. */
internal val ChainNetwork.id: Long
    get() = chainId
