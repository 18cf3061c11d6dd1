package app.network

import app.util.unescapeJava
import rd.h_2
import rd.m_2
import rd.s_2

class StringJsonAdapter : h_2<String>() {

    override fun fromJson(reader: m_2): String? {
        val fromJson = reader.O()
        // A null read stays null; any other text is returned after unescapeJava.
        return if (fromJson != null) {
            fromJson.unescapeJava()
        } else {
            null
        }
    }

    override fun toJson(writer: s_2, value: String?) {
        writer.d0(value)
    }
}
