/*
 * Exercises the storage layer directly on Robolectric's application. Accounts are saved through
 * AccountRepositoryImpl into a Room database under the app's file name, and settings go through
 * AppStateRepositoryImpl into DataStore files. Each test reads back by a second path: a reopened
 * database, a second repository instance, or the raw protobuf file parsed with the app's
 * serializer. A value that only lived in memory would therefore fail.
 */
package app.repository

import android.app.Application
import androidx.room.Room
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.database.Account
import org.meltanor.common.database.AppDatabase
import org.meltanor.common.repository.AppConfSettings
import org.meltanor.common.repository.TxSettings
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Accounts in Room and the settings DataStores, read back as the app reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every call builds a new handle on the same database file, which is how the first test
     * simulates a restart; callers must close each handle.
     */
    private fun open() = Room.databaseBuilder(context, AppDatabase::class.java, "db_meltanor").build()

    @Test
    fun savedAccountIsReadBackDecryptedAfterReopen() = runBlocking {
        val first = open()
        // The key and mnemonic are stored encrypted with password1; the reopened repository must
        // return them equal to the originals.
        AccountRepositoryImpl(first).saveAccount(Account.createEncrypted(KEY, 1L, "main", "password1", ADDRESS, "", WORDS))
        first.close()
        val second = open()
        val back = AccountRepositoryImpl(second).getCurrentAccount()!!
        assertEquals(KEY, back.privateKey)
        assertEquals(WORDS, back.mnemonics)
        second.close()
    }

    @Test
    fun selectingAnAccountMakesItCurrentForOtherObservers() = runBlocking {
        val db = open()
        val repo = AccountRepositoryImpl(db)
        val a = Account.createEncrypted("11".repeat(32), 1L, "a", "password1", "0x01", "")
        repo.saveAccount(a)
        repo.saveAccount(Account.createEncrypted("22".repeat(32), 1L, "b", "password2", "0x02", ""))
        var seen: String? = null
        // A separate repository instance on the same database observes, so the selection has to
        // travel through the database rather than through repo's own fields.
        AccountRepositoryImpl(db).observeAccount().observeForever { seen = it?.name }
        repo.selectAccount(a)
        // LiveData delivers on the main looper, which Robolectric runs only when idled; this polls
        // up to 50 times, 20 ms apart, about one second in all.
        repeat(50) { if (seen != "a") { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals("a", seen)
        assertEquals("a", repo.getCurrentAccount()!!.name)
        db.close()
    }

    @Test
    fun settingsWrittenAreReadBackAfterRestart() = runBlocking {
        val first = AppStateRepositoryImpl(context)
        first.getSlippageSetter().setSlippage(0.01)
        first.observeTxSettings().updateData { it.copy(feeTokenId = 3L) }
        first.markLaunched()
        // after a restart the app reads the file through the same serializer
        val file = File(context.filesDir, "datastore/tx_settings.pb")
        // The protobuf is parsed straight from disk, so the assertions fail unless DataStore
        // actually persisted both updates.
        val settings = file.inputStream().use { TxSettingsSerializer.INSTANCE.readFrom(it) } as TxSettings
        assertEquals(0.01, settings.slippage, 0.0)
        assertEquals(3L, settings.feeTokenId)
        // markLaunched writes to a separate file, app_conf.pb, which is read with its own
        // serializer.
        val conf = File(context.filesDir, "datastore/app_conf.pb").inputStream().use { AppConfSettingsSerializer.INSTANCE.readFrom(it) } as AppConfSettings
        assertTrue(conf.launched)
    }

    companion object {
        const val KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318"
        const val ADDRESS = "0x2c7536e3605d9c16a7a3d7b1898e529396a65c23"
        const val WORDS = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    }
}
