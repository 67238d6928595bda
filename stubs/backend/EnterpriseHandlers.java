/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the enterprise requests, answered from the
 * stand-in's own state.
 */
package backend;

class EnterpriseHandlers {

	static void register(final BackendStandIn s) {
	}
}
