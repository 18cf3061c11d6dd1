/*
 * Stores two map keys; appendApiKey adds apiKey as a key= query parameter unless apiKey is empty
 * or the URL matches the excluded host pattern.
 */
package app.geo

object MapApiKey {

    var apiKey: String = ""

    var secondaryApiKey: String = ""

    fun appendApiKey(url: String): String {
        return (if (this.apiKey.length != 0 && !Regex("^https?://[^/]*apim[^/]*.autoclub.example/").containsMatchIn(url)) url + (if (!url.contains('?')) "?" else "&") + "key=" + this.apiKey else url)
    }

}
