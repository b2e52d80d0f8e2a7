package com.zenvevia.amp.lib.map.gps_map.tour;

import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;

import javax.inject.Inject;

/**
 * Leads the user through the objectives of a challenge on the map.
 */
public class ChallengesTourPlugin extends ChallengesDirectionsPlugin {

    /**
     * Adds no fields of its own, so only inherited fields are injected.
     */
    @Inject
    public ChallengesTourPlugin() {
    }
}
