/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the goods mall requests, answered from the
 * stand-in's own state.
 */
package backend;

class MallHandlers {

	static void register(final BackendStandIn s) {
	}
}
