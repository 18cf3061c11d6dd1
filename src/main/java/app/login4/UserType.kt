package app.login4

/** What the signed-in user is to the club: NONE until known, GUEST without a tariff. */
enum class UserType {
    NONE,
    GUEST,
    NOT_MEMBER,
    MEMBER
}
