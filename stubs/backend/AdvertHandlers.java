/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the advert and tranship requests, answered from the
 * stand-in's own state.
 */
package backend;

class AdvertHandlers {

	static void register(final BackendStandIn s) {
	}
}
