/*
 * Adds client headers (locale language, platform, version code and name, channel, xd and a
 * millisecond timestamp) to every OkHttp request, plus a "t" header hashing those pairs, then
 * forwards the rebuilt request.
 */
package app.network

import app.utils.AppUtils
import locale.LocaleController
import app.upgrade.ChannelHelper
import app.upgrade.DeviceInfoHelper
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
  private val localeManager: LocaleController,
  private val channelHelper: ChannelHelper,
  private val deviceInfoHelper: DeviceInfoHelper,
): Interceptor {

  companion object {}

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // Blocks the OkHttp thread until the suspend lookup returns.
    val xd = runBlocking {
      deviceInfoHelper.getDownloadUrl()
    }

    val timestamp = System.currentTimeMillis()
    val lang = localeManager.getLocale().language ?: ""
    val headersInEn = mapOf<String, String>(
      "Locale" to lang,
      "os" to "android",
      "version-code" to deviceInfoHelper.getVersionCode().toString(),
      "version-name" to deviceInfoHelper.getVersion(),
      "channel" to channelHelper.getChannelName(),
      "xd" to xd,
      "timestamp" to timestamp.toString()
    )
    // Signature header: MD5 of the key-sorted header pairs plus a fixed suffix
    val headersStr = headersInEn.keys.sortedBy { it }.map { "$it=${headersInEn[it]}" }.joinToString ("&")
    // Keys sort case-sensitively, so "Locale" comes before "channel" and the string reads
    // Locale=…&channel=…&os=android&timestamp=…&version-code=…&version-name=…&xd=…
    val secureStr = headersStr + "<SIGN_SALT>"
    val securedHeader = AppUtils.md5(secureStr)

    val requestBuilder = request.newBuilder()
    for (entry in headersInEn) {
      requestBuilder.addHeader(entry.key, entry.value)
    }
    // Added after hashing, so t never covers itself.
    requestBuilder.addHeader("t", securedHeader)
    val newRequest = requestBuilder.build()

    return chain.proceed(newRequest)
  }
}
