/*
 * Fills AmpModule's protected factory hooks with PBN-specific implementations, from navigation and
 * syncing to location and Facebook helpers, creating a new object on each call. It also adds its
 * own provider methods so PBN types can be requested by their concrete class. The application
 * passed to the constructor is reused for each PbnLocationManager built here.
 */
package com.zenvevia.amp.pbn.di;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.PostLoadingService;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.di.AmpModule;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.pbn.PBNApplication;
import com.zenvevia.amp.pbn.PbnContentSyncer;
import com.zenvevia.amp.pbn.PbnLocationManager;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.PbnPostLoadingService;
import com.zenvevia.amp.pbn.PbnServiceManager;
import com.zenvevia.amp.pbn.PbnServiceToTableMap;
import com.zenvevia.amp.pbn.PbnSyncCallableService;
import com.zenvevia.amp.pbn.sn.PbnFacebookHelper;
import com.zenvevia.amp.pbn.sync.PbnLoadingService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PbnModule extends AmpModule {

    /**
     * Constructor only applies a reference to the implemented application to
     * be used in the applicable provider methods.
     */
    public PbnModule(PBNApplication application) {
        super(application);
    }
    
    @Override
    protected NavigationManager getNavigationManager() {
        return new PbnNavigationManagerImpl();
    }
    
    @Override
    protected SyncCallableService getSyncCallableService() {
        return new PbnSyncCallableService();
    }
    
    @Override
    protected PostLoadingService getPostLoadingService() {
        return new PbnPostLoadingService();
    }
    
    @Override
    protected ServiceToTableMap getServiceToTableMap() {
        return new PbnServiceToTableMap();
    }
    
    @Override
    protected ServiceManager getServiceManager() {
        return new PbnServiceManager();
    }
    @Override
    protected AbstractContentSyncer getAbstractContentSyncer() {
		return new PbnContentSyncer();
	}
    @Override
    protected LoadingService getLoadingService() {
		return new PbnLoadingService();
	}
    @Override
    protected AmpLocationManager getAmpLocationManager() {
        // This instance is built separately from the ones returned by the provider methods below,
        // so it is not the same object as an injected PbnLocationManager.
        return new PbnLocationManager(application);
    }
    
    @Provides
    @Singleton
    PbnLocationManager providePbnLocationMananger() {
    	return new PbnLocationManager(application);
    }
    
    @Override
    protected FacebookHelper getFacebookHelper() {
        return new PbnFacebookHelper();
    }
    
    /**
     * This helper is kept once per component and is a different object from the one
     * getFacebookHelper creates.
     */
    @Provides @Singleton
    PbnFacebookHelper providePbnFacebookHelper() {
    	return new PbnFacebookHelper();
    }

    @Provides
    PbnLocationManager providePbnLocationManager() {
        return new PbnLocationManager(application);
    } 
}
