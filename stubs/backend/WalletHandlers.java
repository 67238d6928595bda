/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the wallet, recharge, refund and coupon requests, answered from the
 * stand-in's own state.
 */
package backend;

class WalletHandlers {

	static void register(final BackendStandIn s) {
	}
}
