package com.zenvevia.amp.lib.host;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;

import javax.inject.Inject;

/**
 * The addresses of the content (data) server, the scoring server and the push registration, from
 * the resource strings data_service_url, scoring_service_url and push_registration_url (each ends
 * with "/").
 */
public class HostProvider {

    @Inject
    public HostProvider() {
    }

    /**
     * Read from resources on every call and never cached. LibraryApplication.context must already
     * be set.
     */
    public String getDataServiceUrl() {
        return LibraryApplication.context.getString(R.string.data_service_url);
    }

    public String getScoringServiceUrl() {
        return LibraryApplication.context.getString(R.string.scoring_service_url);
    }

    public String getPushRegistrationUrl() {
        return LibraryApplication.context.getString(R.string.push_registration_url);
    }

    /**
     * @return true when the data server is the production one (data_service_production)
     */
    public boolean isProduction() {
        // Reads the data_service_production flag from resources on every call.
        return LibraryApplication.context.getResources().getBoolean(R.bool.data_service_production);
    }
}
