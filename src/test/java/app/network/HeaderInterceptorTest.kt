package app.network

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.robolectric.RobolectricTestRunner
import start.Screens
import start.settleUntil

/** The device id and channel the app finds reach the API in every request's headers. */
@RunWith(RobolectricTestRunner::class)
class HeaderInterceptorTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun deviceIdAndChannelFoundAtStartReachTheApi() {
        val home = Screens.launch() as MeltaNorHomeActivity
        settleUntil { Screens.server.requestHeaders("upgrade") != null }
        val headers = Screens.server.requestHeaders("upgrade")!!
        val settings = runBlocking { home.appStateRepo.settingsStore.data.first() }
        // no OAID and no Huawei ad id on this device: a random id, kept for the next start
        assertTrue(settings.deviceId, settings.deviceId.matches(Regex("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}")))
        assertEquals(settings.deviceId, headers.getFirst("xd"))
        assertEquals("10000", settings.channel)
        assertEquals("10000", headers.getFirst("channel"))
        assertEquals("200", headers.getFirst("version-code"))
        assertEquals("android", headers.getFirst("os"))
    }
}
