// Stand-in for the consent-layer SDK's layer screen (not served; the real layer is a web page of the consent server,
// which is not here): a check box per vendor the app asked about, "Accept all" and "Save choices". The answer goes to
// the tool that opened the layer, which stores it; then the layer closes.
package net.norrorel.sdk

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

class ConsentLayerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tool = CMPConsentTool.shown ?: return finish()
        val boxes = tool.vendors.toList().map { id ->
            CheckBox(this).apply { text = id; isChecked = tool.hasVendorConsent(this@ConsentLayerActivity, id, false) }
        }
        fun button(label: String, consented: () -> List<CheckBox>) = Button(this).apply {
            text = label
            setOnClickListener {
                tool.save(consented().map { it.text.toString() }.toSet())
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@ConsentLayerActivity).apply { text = "Privacy settings" })
            boxes.forEach(::addView)
            addView(button("Accept all") { boxes })
            addView(button("Save choices") { boxes.filter { it.isChecked } })
        })
    }
}
