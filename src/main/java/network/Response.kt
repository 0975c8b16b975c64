package network

/**
 * What a network call answers: a payload (ResponseData) or a failure (Failure), each with the id
 * of the request it answers where it has one.
 */
interface Response {
    val id: String?
}
