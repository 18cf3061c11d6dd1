/*
 * Holds one configuration lambda per text and for the icon, and build() turns them into resolved
 * state. Each lambda is applied to a fresh builder and then resolved. Every block starts as a
 * no-op, so an untouched field resolves to whatever an empty builder yields.
 */
package account

class DeleteAccountConfigBuilder {
    var iconBlock: OptionalIdState.() -> Unit = {}
    var headlineBlock: StringOrIdStateBuilder.() -> Unit = {}
    var bodyBlock: StringOrIdStateBuilder.() -> Unit = {}
    var confirmButtonBlock: StringOrIdStateBuilder.() -> Unit = {}
    var cancelButtonBlock: StringOrIdStateBuilder.() -> Unit = {}
    var displayMode: DeleteAccountConfig.DisplayMode = DeleteAccountConfig.DisplayMode.CenterAligned

    /**
     * New builders are created on each call, so repeated builds never share builder state.
     */
    fun build() = DeleteAccountConfig(
        icon = OptionalIdState().also(iconBlock).resolveState(),
        headline = StringOrIdStateBuilder().also(headlineBlock).resolveState(),
        body = StringOrIdStateBuilder().also(bodyBlock).resolveState(),
        confirmButton = StringOrIdStateBuilder().also(confirmButtonBlock).resolveState(),
        cancelButton = StringOrIdStateBuilder().also(cancelButtonBlock).resolveState(),
        displayMode = displayMode
    )
}
