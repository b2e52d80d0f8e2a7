/*
 * Receives the tap from a beacon notification, injects its dependencies and forwards to the item
 * named by the "ItemIdToLoad" extra, then closes itself. If NavigationManager returns an intent
 * for the item, that intent is started. Otherwise the application's loading activity is started
 * with the same id, with the clear-top and new-task flags set.
 */
package com.zenvevia.amp.lib.beacon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;

import javax.inject.Inject;

public class NotificationActivity2 extends Activity implements HasActivityComponent{
    private static final String TAG = "BCN2-NotificationActivity2";
    
    protected ActivityComponent component;

    @Inject NavigationManager navManager;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) 
    {
        // The application must implement HasApplicationComponent; injection fills navManager,
        // which is used below.
        this.component = ((HasApplicationComponent) LibraryApplication.context).provideActivityComponent(this);        
        this.getComponent().inject(this);
        super.onCreate(savedInstanceState); 
        
        // A missing extra gives 0, which is still passed on to the target.
        int itemId = this.getIntent().getIntExtra("ItemIdToLoad", 0);
        
        //use the item's own intent if there is one, otherwise run the loading activity for the item
        Intent intent = this.navManager.getIntentForItemId(itemId);
        if (intent!=null)
        {
            startActivity(intent);
        }
        else{             
            LibraryApplication app1 = (LibraryApplication)LibraryApplication.context;        
            Intent intent1 = new Intent(this, app1.getLoadingActivityClass());
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("ItemIdToLoad", itemId);             
            //navigate to default loading activity 
            startActivity(intent1);
        }        
        // Finishing right after starting the target leaves no screen of this activity in the back
        // stack.
        finish(); 
    } 
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }    

    @Override
    public ActivityComponent getComponent()
    {
        return this.component;
    }
}
