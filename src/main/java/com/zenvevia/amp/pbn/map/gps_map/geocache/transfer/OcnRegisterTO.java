/*
 * Holds the e-mail, password and app GUID of a new account, given at construction; the screen name
 * is optional and is set afterwards.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache.transfer;

/**
 * New account sent to the challenge server's registration.
 */
public class OcnRegisterTO {

    private String email;
    private String password;
    private String appGuid;
    private String screenName;

    public OcnRegisterTO(String email, String password, String appGuid) {
        super();
        this.email = email;
        this.password = password;
        this.appGuid = appGuid;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
