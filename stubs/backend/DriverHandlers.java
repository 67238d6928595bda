/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the driver app requests, answered from the
 * stand-in's own state.
 */
package backend;

class DriverHandlers {

	static void register(final BackendStandIn s) {
	}
}
