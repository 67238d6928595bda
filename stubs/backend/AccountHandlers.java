/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the account, settings and update requests, answered from the
 * stand-in's own state.
 */
package backend;

class AccountHandlers {

	static void register(final BackendStandIn s) {
	}
}
