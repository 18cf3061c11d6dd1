package core

/** The store the endpoint environments are read from (the documents database). */
interface ConfigDatabase
