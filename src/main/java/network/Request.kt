package network

/**
 * A request the network layer sends (QueryRequest, MutationRequest).
 */
interface Request
