package mapstyle

/**
 * One case of a style "case" expression: features whose property equals key get value, a raw
 * JSON literal.
 */
interface SwitchCase {
    val key: String
    val value: String
}
