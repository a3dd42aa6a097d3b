/*
 * Shows a fixed text page, the info string placed in txtdata, inside a drawer layout with a
 * toolbar. onCreate sets the toolbar as the action bar and gives its home button a menu icon.
 * onOptionsItemSelected turns a press on that button into opening the navigation drawer. Drawer
 * items start the home, cars, contacts or info screens and then finish this one. The email item
 * instead opens a chooser and keeps this screen open.
 */
package com.ixsaRa.MyCar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class InfoActivity extends AppCompatActivity {
	SharedPreferences sharedPreferences = null;
	SharedPreferences.Editor editor;
	DrawerLayout drawerLayout;
	ActionBar actionBar;
	Toolbar toolbar;
	private ListView lista;
	private ListView ListaMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_activity);
		
		// Opens the private preferences file named "com.myAppName"; the Editor field is not
		// assigned in this activity.
		sharedPreferences=getSharedPreferences("com.myAppName",Context.MODE_PRIVATE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar=getSupportActionBar();
        // The menu icon replaces the usual up arrow, and the home press is handled by opening the
        // drawer instead of navigating up.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Must be assigned before any home press, because onOptionsItemSelected calls openDrawer
        // on it.
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);

	    ((TextView) findViewById(R.id.txtdata)).setText(R.string.info);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // The listener is attached only when the layout has a NavigationView; without one, drawer
        // items have no handler.
        if(navigationView!=null){
            setupNavigationDrawerContent(navigationView);
        }
	}
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {



	        // Inflate the data layout
	        LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.data_activity, container, false);
	        return mLinearLayout;

	    }
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()){
	            case android.R.id.home:
	                // START opens the drawer from the leading edge: the left in left-to-right
	                // layouts and the right in right-to-left ones.
	                drawerLayout.openDrawer(GravityCompat.START);
	                return true;
	        }
	        return super.onOptionsItemSelected(item);
	    }
	  private void setupNavigationDrawerContent(NavigationView navigationView) {
	        navigationView.setNavigationItemSelectedListener(
	                new NavigationView.OnNavigationItemSelectedListener() {
	                    @Override
	                    public boolean onNavigationItemSelected(MenuItem menuItem) {
	                        switch (menuItem.getItemId()){
	                            // Each screen entry starts its target and finishes this activity,
	                            // so Back does not return here. The info entry launches a fresh
	                            // copy of this same screen.
	                            case R.id.home:
	                            	Intent home=new Intent(getApplicationContext(),InicioActivity.class);
									startActivity(home);
									finish();
	                                break;
	                            case R.id.autos:
	                            	Intent autos=new Intent(getApplicationContext(),MainActivity.class);
									startActivity(autos);
									finish();
	                                break;
	                            case R.id.email:
	                    		        //Correo
	                    		        Intent email = new Intent(Intent.ACTION_SEND);  
	                    		        email.putExtra(Intent.EXTRA_EMAIL, new String[]{
	                    		        "contacto@mail.example"});  
	                    		        email.putExtra(Intent.EXTRA_SUBJECT, "desde Mi Auto");
	                    		        email.setType("message/rfc822");  
	                    		        startActivity(Intent.createChooser(email, "Choose an Email client :"));  

	                                break;
	                            case R.id.contactos:
	                            	Intent contacts=new Intent(getApplicationContext(),ContactsActivity.class);
	    	                       	startActivity(contacts);
	    							finish();
	                                break;
	                            case R.id.info:
	                            	Intent info=new Intent(getApplicationContext(),InfoActivity.class);
	                            	startActivity(info);
	    							finish();
	                                break;
	                        }
	                        // True is returned for every item, unmatched ids included, so every
	                        // selection is reported as handled.
	                        return true;
	                    }
	                });
	    }
}
