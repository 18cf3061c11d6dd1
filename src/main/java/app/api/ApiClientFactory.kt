/*
 * Builds a Retrofit client with Moshi for JSON and RxJava 3 call adapters, then passes it and its
 * base URL to a new ApkDownloader. Each createApi call builds all of these again.
 */
package app.api

import app.update.ApkDownloader
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClientFactory {
    fun createApi(): ApkDownloader {
        val moshi = Moshi.Builder().build()

        val baseUrl = "https://updates.example/projects/"

        // Retrofit rejects a base URL that does not end in a slash, so keep the trailing slash
        // when changing it.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

        // Neues ApkDownloader-Objekt zurückgeben
        return ApkDownloader(
            retrofit = retrofit,
            baseUrl = baseUrl,
            folderName = "", // Falls benötigt, übergebe die Daten
            fileName = ""  // Falls benötigt, übergebe die Daten
        )

    }
}
