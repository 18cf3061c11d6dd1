package endpoint

/** The endpoint service that NetworkModule registers; no caller asks it for a request yet. */
interface EndpointApi
