package app.poimap

import async.state.Loadable

/** The input a load was made for and its result. */
class ApiResult<T>(val input: Any?, val result: Loadable<T>)
