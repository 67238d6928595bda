/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the car rental requests, answered from the
 * stand-in's own state.
 */
package backend;

class CarHandlers {

	static void register(final BackendStandIn s) {
	}
}
