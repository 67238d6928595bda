/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the special line and special car requests, answered from the
 * stand-in's own state.
 */
package backend;

class SpecialHandlers {

	static void register(final BackendStandIn s) {
	}
}
