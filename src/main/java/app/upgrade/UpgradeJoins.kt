/*
 * Gives UpgradeDialogBinder the alias and property names its listeners read: helper returns owner,
 * and appStateRepo returns navigator.
 */
package app.upgrade

import app.repository.AppStateRepository

// The optional-upgrade dialog's listeners name its binder and the binder's fields otherwise.

typealias OptionalUpgradeDialogSetup = UpgradeDialogBinder

internal val UpgradeDialogBinder.helper: AppUpgradeHelper
    get() = owner

internal val UpgradeDialogBinder.appStateRepo: AppStateRepository
    get() = navigator
