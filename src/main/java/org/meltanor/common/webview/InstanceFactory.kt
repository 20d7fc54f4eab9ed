/*
 * Supplies a new Web3Repository each time it is invoked, as a no-argument function.
 */
package org.meltanor.common.webview

import app.utils.web.Web3Repository

object InstanceFactory : () -> Web3Repository {

    override fun invoke() = Web3Repository()
}
