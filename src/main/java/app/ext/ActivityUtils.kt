/*
 * Extensions on Activity, Fragment, Context and Intent for status bar styling, toasts, hiding the
 * keyboard, launching URL, email and store intents, and checking permissions. setupStatusBar is
 * the main status bar path: it sets layout flags so content draws behind the status bar, then
 * either reuses the placeholder view or waits for window insets (observeWindowInsets, then
 * observeStatusBarHeight) to add one of the right height. The intent helpers catch
 * ActivityNotFoundException and return false instead of throwing.
 */
package app.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import de.renmeno.mobile.navigation.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable

fun Activity.setStatusBarColor2(
	@ColorInt
	color: Int,
)
{
	window.statusBarColor = color
}

fun Activity.setStatusBarScrim() = setStatusBarColor2(Color.argb(10, 0, 0, 0))

private fun setFullscreenLayoutFlags(activity: Activity)
{
	// tint the status bar slightly and let the layout extend behind it
	activity.setStatusBarScrim()
	// Existing systemUiVisibility bits are kept and only the two layout flags are ORed in; a
	// missing window stops here without changing anything.
	val flags = activity.window?.decorView?.systemUiVisibility?.or(
		View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	) ?: return
	activity.window?.decorView?.systemUiVisibility = flags
}

fun Activity.showToastResource(@StringRes message: Int) =
	Toast.makeText(this, message, Toast.LENGTH_LONG).show()

fun Activity.showToast(text: String) =
	Toast.makeText(this, text, Toast.LENGTH_LONG).show()

/**
 * Hide the soft keyboard for the current [Activity].
 */
fun Activity.hideKeyboard() {
	// With no focused view, a new unattached View is used, whose windowToken is null.
	val view = currentFocus ?: View(this)
	val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Hide the software keyboard using the window token of the given [view].
 *
 * view = view that has focus
 */
fun Activity.hideSoftInput(view: View): Boolean {
	val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Returns null when the fragment is not attached to an activity.
 */
fun Fragment.hideKeyboardFromFragment(view: View) =
	activity?.hideSoftInput(view)


/**
 * Open an URL
 */
fun Activity.openUrl(url: String): Boolean
{
	try
	{
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
		startActivity(intent)
		return true
	}
	catch(e: ActivityNotFoundException)
	{
		// The exception text goes to checkNotice and false is returned, so callers can react to no
		// app handling the URL.
		checkNotice("$e")
		return false
	}
}

fun Activity.sendEmail(mailAddresses: Array<String>, subject: String?, text: String?): Boolean
{
	try
	{
		val emailIntent = buildEmailIntent(mailAddresses, subject, text)
		startActivity(emailIntent)
		return true
	}
	catch(e: ActivityNotFoundException)
	{
		checkNotice(e.toString())
		return false
	}
}

/**
 * The single address is wrapped in an array; false is returned both when no email app exists and
 * when the fragment has no activity.
 */
fun Fragment.sendEmailFromFragment(mailAddress: String, subject: String?, text: String?) =
	activity?.sendEmail(
		arrayOf(mailAddress),
		subject,
		text
	) ?: false


fun Activity.buildEmailIntent(mailAddresses: Array<String>, subject: String?, text: String?): Intent
{
	// ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; recipients, subject
	// and body are carried as extras.
	return Intent(Intent.ACTION_SENDTO).apply {
		data = Uri.parse("mailto:")
		putExtra(Intent.EXTRA_EMAIL, mailAddresses)
		putExtra(Intent.EXTRA_SUBJECT, subject)
		putExtra(Intent.EXTRA_TEXT, text)
	}
}


/**
 * Values go through putPairsInBundle, so null values are skipped and unsupported types throw
 * IllegalArgumentException.
 */
fun Intent.putTypedExtras(vararg extras: kotlin.Pair<String, Any?>)
{
	val bundle = Bundle()
	bundle.putPairsInBundle(extras)
	this.putExtras(bundle)
}


/**
 * Creates a status bar placeholder view.
 *
 * @param alpha alpha of the black background
 * @param height height of the status bar in pixels
 * @return placeholder view
 */
private fun newStatusBarView(activity: Activity, alpha: Int, height: Int): View
{
	return View(activity).apply {
		layoutParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, height
		)
		setBackgroundColor(Color.argb(alpha, 0, 0, 0))
		// This id lets installStatusBarView find and reuse the placeholder instead of adding a
		// second one.
		id = R.id.statusbar_translucent_view
	}
}

fun Activity.finishWithoutAnimation()
{
	finish()
	// Passing 0 for both animations right after finish suppresses the exit transition.
	overridePendingTransition(0, 0)
}

/**
 * Emits the top inset of the status bars type in pixels, once insets are available.
 */
fun Activity.observeStatusBarHeight(): Single<Int> =
	observeWindowInsets().map { insets ->
		WindowInsetsCompat.toWindowInsetsCompat(insets)
			.getInsets(WindowInsetsCompat.Type.statusBars())
			.top
	}

/**
 * Not yet attached: subscribing registers an AttachStateListener that emits the root insets on
 * attach or fails with DetachedException on detach; doFinally removes the listener again on
 * success, error or dispose. Already attached: the current root insets are emitted at once.
 */
fun Activity.observeWindowInsets(): Single<WindowInsets> =
	if(!window.decorView.isAttachedToWindow)
	{
		// insets are only available once the decor view is attached
		var attachListener: View.OnAttachStateChangeListener? = null
		Single
			.create<WindowInsets> { emitter ->
				val listener = AttachStateListener(this, emitter)
				attachListener = listener
				window.decorView.addOnAttachStateChangeListener(listener)
			}
			.doFinally {
				attachListener?.let { listener ->
					window.decorView.removeOnAttachStateChangeListener(listener)
				}
			}
	}
	else
	{
		val windowInsets = window.decorView.rootWindowInsets
		Single.just(windowInsets)
	}

private fun installStatusBarView(activity: Activity, alpha: Int): Completable
{
	val viewGroup = activity.findViewById<View>(android.R.id.content) as ViewGroup
	val statusBarView = viewGroup.findViewById<View>(R.id.statusbar_translucent_view)
	// An existing placeholder is made visible and recolored and the Completable finishes
	// immediately; otherwise completion waits until the status bar height is known and the new
	// view is added.
	return if(statusBarView != null)
	{
		if(statusBarView.visibility == View.GONE) statusBarView.visibility = View.VISIBLE

		statusBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
		Completable.complete()
	}
	else
	{
		activity.observeStatusBarHeight().map { statusBarHeight ->
			viewGroup.addView(
				newStatusBarView(
					activity, alpha, statusBarHeight
				)
			)
		}.ignoreElement()
	}
}


fun Activity.setupStatusBar(): Completable
{
	// Flags come first so the layout extends behind the status bar; the alpha 0 placeholder then
	// takes up the status bar height without tinting it.
	setFullscreenLayoutFlags(this)
	// fully transparent placeholder
	return installStatusBarView(this, 0)
}

/**
 * True only when the result equals PERMISSION_GRANTED.
 */
fun Context.hasPermission(permission: String) =
	ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/***
 * open app store or install site
 */
fun Activity.openPlayStore()
{
	val appPackageName = packageName
	// The market URI opens the store app; if no app handles it, the same package is opened on the
	// Play Store website.
	try
	{
		startActivity(
			Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
		)
	}
	catch(anfe: android.content.ActivityNotFoundException)
	{
		startActivity(
			Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
			)
		)
	}
}
