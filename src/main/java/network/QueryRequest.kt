/*
 * Holds an ApolloRequest as a Request, typed by its operation data.
 */
package network

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.Operation

class QueryRequest<D : Operation.Data>(val request: ApolloRequest<D>) : Request
