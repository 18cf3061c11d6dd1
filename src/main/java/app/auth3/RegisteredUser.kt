package app.auth3

/** The signed-in user as the identity store keeps it. */
typealias RegisteredUser = AdacRegisteredUser
