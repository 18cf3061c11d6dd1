/*
 * Exposes one member record from the auth repository as LiveData values that a membership card
 * screen can bind to. loadCurrentMember subscribes to the repository's member stream and writes
 * the value of each emitted item into memberState. Every other property maps memberState, or the
 * tier derived from it, so they all follow each load. loginMediator combines tierKnown and
 * userName into a parcelable CardState. The subscription is replaced on each load and disposed in
 * onCleared.
 */
package app.membership2

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.auth3.RegisteredUser
import app.auth3.MembershipType
import app.ext.checkDebug
import app.ext.checkNoticeCause
import app.ext.checkTrace
import app.ext.computationToMainFlowable
import app.login4.AuthRepository
import app.di3.ColorResources as ColorIds
import app.res2.DrawableIds
import io.reactivex.rxjava3.disposables.Disposable

class MembershipViewModel2(private val authRepository: AuthRepository, context: Application) : AndroidViewModel(context) {

  /**
   * Starts already disposed, so the first dispose call in loadCurrentMember or onCleared has
   * nothing to stop.
   */
  private var subscription = Disposable.disposed()

  /**
   * Parcelable card states: Hidden writes a single int marker and Shown writes only its name.
   */
  sealed class CardState : Parcelable {

    object Hidden : CardState() {
      override fun describeContents() = 0
      override fun writeToParcel(out: Parcel, flags: Int) {
        // The createFromParcel below reads this int and discards it, which keeps the write and
        // read sides in step.
        out.writeInt(1)
      }

      @Suppress("unused")
      @JvmField
      val CREATOR: Parcelable.Creator<Hidden> = HiddenCreator()

      class HiddenCreator : Parcelable.Creator<Hidden> {
        override fun newArray(size: Int): Array<Hidden?> = arrayOfNulls(size)
        override fun createFromParcel(parcel: Parcel): Hidden {
          parcel.readInt()
          // Returns the singleton, so identity checks against Hidden still hold after unparceling.
          return Hidden
        }
      }
    }

    data class Shown(val name: String) : CardState() {
      override fun describeContents() = 0
      override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Shown> = ShownCreator()
      }

      class ShownCreator : Parcelable.Creator<Shown> {
        override fun newArray(size: Int): Array<Shown?> = arrayOfNulls(size)
        /**
         * A null string read from the parcel becomes an empty name.
         */
        override fun createFromParcel(parcel: Parcel): Shown
            = Shown(parcel.readString() ?: "")
      }

    }

  }

  val memberState = MutableLiveData<RegisteredUser?>()

  val title = memberState.map {
    it?.validUntil ?: ""
  }

  private val label: LiveData<String> = memberState.map {
    it?.memberSince ?: ""
  }

  val busy = MutableLiveData<Boolean>(false)

  val busyMessage = MutableLiveData<Boolean>(false)

  val tierKnown: LiveData<Boolean> = memberState.map {
    // True only when a member exists and its type is set and not UNKNOWN. A null member gives
    // false because the second check fails.
    it?.membershipType != MembershipType.UNKNOWN && it?.membershipType != null
  }

  val secondaryText = memberState.map {
    it?.membershipNumber ?: ""
  }

  /**
   * The company name takes precedence over the full name, and the result is empty when both are
   * null.
   */
  val displayName = memberState.map { it?.userData?.company ?: it?.fullName ?: "" }

  /**
   * Yields benefiter only when userData has a non-null company. Otherwise the result is empty,
   * even if benefiter is set.
   */
  val userName = memberState.map { it?.userData?.let { data -> data.company?.let { data.benefiter } } ?: "" }

  val loginMediator = MediatorLiveData<Any>()

  init {
    // The card is shown only for a known tier and a non-blank name
    fun cardState(known: Boolean, name: String): CardState =
        if (known && name.isNotBlank()) CardState.Shown(name) else CardState.Hidden

    // Each source reads the other's latest value. A missing tierKnown counts as false and a
    // missing userName counts as blank. For example, tierKnown true with userName "" still gives
    // Hidden.
    loginMediator.addSource(tierKnown) { known ->
      loginMediator.value = cardState(known, userName.value ?: "")
    }

    loginMediator.addSource(userName) { name ->
      loginMediator.value = cardState(tierKnown.value == true, name)
    }
  }

  /**
   * Falls back to UNKNOWN for a null member or type, so the when blocks below never receive null.
   */
  private val tier = memberState.map {
    checkTrace("Mem type $it")
    it?.membershipType ?: MembershipType.UNKNOWN
  }

  /**
   * A null member passes a null bitmap to the drawable.
   */
  val backPhoto = memberState.map { BitmapDrawable(it?.dataMatrix) }

    val frontPhoto = memberState.map { BitmapDrawable(it?.dataBar) }

  /**
   * GOLDENE, GOLDENE_PLUS and PREMIUM_BLACK form the dark variant, which gets the black background
   * here, the gold logo, the white logo and white text below. Every other tier, UNKNOWN included,
   * uses the primary or black resources.
   */
  val cardBackground: LiveData<Int> = tier.map {
    when (it) {
      MembershipType.GELBE -> DrawableIds.bg_membership_card_top_primary
      MembershipType.GOLDENE,
      MembershipType.GOLDENE_PLUS,
      MembershipType.PREMIUM_BLACK -> DrawableIds.bg_membership_card_top_black
      MembershipType.GELBE_PLUS,
      MembershipType.PREMIUM_YELLOW -> DrawableIds.bg_membership_card_top_primary
      MembershipType.UNKNOWN -> DrawableIds.bg_membership_card_top_primary
      else -> DrawableIds.bg_membership_card_top_primary
    }
  }

  val clubLogo: LiveData<Int> = tier.map {
    when (it) {
      MembershipType.GELBE -> DrawableIds.img_adac_logo_black
      MembershipType.GOLDENE,
      MembershipType.GOLDENE_PLUS,
      MembershipType.PREMIUM_BLACK -> DrawableIds.img_adac_logo_gold
      MembershipType.GELBE_PLUS,
      MembershipType.PREMIUM_YELLOW -> DrawableIds.img_adac_logo_black
      MembershipType.UNKNOWN -> DrawableIds.img_adac_logo_black
      else -> DrawableIds.img_adac_logo_black
    }
  }

  val logo: LiveData<Int> = tier.map {
    when (it) {
      MembershipType.GELBE -> DrawableIds.img_fia_logo_black
      MembershipType.GOLDENE,
      MembershipType.GOLDENE_PLUS,
      MembershipType.PREMIUM_BLACK -> DrawableIds.img_fia_logo_white
      MembershipType.GELBE_PLUS,
      MembershipType.PREMIUM_YELLOW -> DrawableIds.img_fia_logo_black
      MembershipType.UNKNOWN -> DrawableIds.img_fia_logo_black
      else -> DrawableIds.img_fia_logo_black
    }
  }

  val textColor: LiveData<Int> = tier.map {
    when (it) {
      MembershipType.GELBE -> ColorIds.black_primary
      MembershipType.GOLDENE,
      MembershipType.GOLDENE_PLUS,
      MembershipType.PREMIUM_BLACK -> ColorIds.white_primary
      MembershipType.GELBE_PLUS,
      MembershipType.PREMIUM_YELLOW -> ColorIds.black_primary
      MembershipType.UNKNOWN -> ColorIds.black_primary
      else -> ColorIds.black_primary
    }
  }

  val tierIcon: LiveData<Int> = tier.map {
    // The icon resource is read from the tier value itself.
    it.labelRes
  }

  private val email: LiveData<String> = memberState.map { it?.ean13 ?: "" }

  /**
   * Each known tier has its own animation asset, and any other value, UNKNOWN included, falls back
   * to the first one.
   */
  val arrowAnimation = tier.map {
    when (it) {
      MembershipType.GELBE -> "arrow_01.json"
      MembershipType.GOLDENE -> "arrow_01_gold.json"
      MembershipType.GOLDENE_PLUS -> "arrow_02_gold.json"
      MembershipType.GELBE_PLUS -> "arrow_02.json"
      MembershipType.PREMIUM_BLACK -> "arrow_03_gold.json"
      MembershipType.PREMIUM_YELLOW -> "arrow_03.json"
      else -> "arrow_01.json"
    }
  }

  /**
   * Stays false until a load emits a non-null member.
   */
  val hasMember = memberState.map {
    it != null
  }

  override fun onCleared() {
    super.onCleared()
    // Stops the repository stream so it no longer writes into memberState after the model is
    // cleared.
    subscription.dispose()
  }

  fun loadCurrentMember() {
    // Disposing first means repeated calls keep only one live subscription.
    subscription.dispose()
    subscription = authRepository.currentMember()
        .computationToMainFlowable()
        .subscribe({
          memberState.value = it.value
          checkDebug("Setting member $it")
        }, {
          // Errors are only logged, so memberState keeps its last value.
          checkNoticeCause("Error getCurrentMember", it)
        })
  }

}
