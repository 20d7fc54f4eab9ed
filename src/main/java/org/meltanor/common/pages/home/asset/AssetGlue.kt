package org.meltanor.common.pages.home.asset

import app.repository.LayerBalance

/** The balances of a layer under the name the asset view models read. */
internal val LayerBalance.assets get() = balances
