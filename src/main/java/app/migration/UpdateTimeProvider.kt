package app.migration

/** Gives the update time of the bundled database, in milliseconds. */
interface UpdateTimeProvider : () -> Long
