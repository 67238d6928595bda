/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the advert and tranship requests, answered from the
 * stand-in's own state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AdvertHandlers {

	static void register(final BackendStandIn s) {
		// an advert's points go to the user once: the ids it has claimed are kept in the user's "clickedAds"
		s.handlers.put("lazy_person_request_ad_click_get_cents", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("用户不存在");
			JsonObject ad = null;
			for (JsonElement e : s.array("ads"))
				if (e.getAsJsonObject().get("adId").getAsString().equals(BackendStandIn.str(req, "adId")))
					ad = e.getAsJsonObject();
			if (ad == null)
				return BackendStandIn.fail("广告不存在");
			if (!user.has("clickedAds"))
				user.add("clickedAds", new JsonArray());
			JsonArray clicked = user.getAsJsonArray("clickedAds");
			if (clicked.contains(ad.get("adId")))
				return BackendStandIn.fail("您已领取过该广告的积分");
			clicked.add(ad.get("adId"));
			JsonObject info = user.getAsJsonObject("customerInfo");
			int gained = Integer.parseInt(BackendStandIn.str(ad, "adIntegral"));
			String had = BackendStandIn.str(info, "userIntegral");
			int total = (had == null ? 0 : Integer.parseInt(had)) + gained;
			info.addProperty("userIntegral", String.valueOf(total));
			return BackendStandIn.ok(new JsonPrimitive(gained + "," + total));
		});
	}
}
