package app.utils

/**
 * Base URL of the app's API server (MeltaNorApi, TxHistoryApi): the JVM system property
 * `meltanor.api.url` when set (for example the stand-in server on this machine), else the app's
 * own server. Retrofit needs the trailing slash, which is added when missing.
 */
val apiBaseUrl: String
    get() = (System.getProperty("meltanor.api.url") ?: "https://mobile.example/v2/1/").let { if (it.endsWith("/")) it else "$it/" }
