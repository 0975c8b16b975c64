/*
 * A Response holding an optional id and a string-keyed payload map.
 */
package network

class ResponseData(override val id: String?, val payload: Map<String, Any>) : Response
