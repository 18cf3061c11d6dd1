/*
 * Each extension tries a first call and falls back to nu.c_2 when it yields null.
 */
@file:JvmName("f_2")

package ju

fun nu.b_2<*>.a(decoder: mu.c_2, typeName: String?): a_2 =
  b(decoder, typeName) ?: nu.c_2.a(typeName, d())

fun nu.b_2<*>.b(encoder: mu.f_2, value: Any): j_2 =
  c(encoder, value) ?: nu.c_2.b(value::class, d())
