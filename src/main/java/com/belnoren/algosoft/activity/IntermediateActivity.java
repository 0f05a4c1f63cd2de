/*
 * Hosts a single fragment container in which screens are opened by name. The launching intent's
 * extras carry a fragment name and a title; getBundle maps the name to an integer action code, and
 * addAction maps that code to a builder method. The builder creates the fragment, hands it the
 * same extras as arguments and pushes it through addFragment onto the back stack. While the
 * activity lives, a platform location listener keeps the newest fix in the static latLng, which
 * onCreate seeds from the last known fix. Back and Up share one path: deeper entries are popped,
 * and leaving the first screen either finishes or, for the dynamic form screens, first shows a
 * dialog offering to save a draft.
 */
package com.belnoren.algosoft.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.fragments.ApplyLeaveFragment;
import com.belnoren.algosoft.fragments.ApproveL1L2Fragment;
import com.belnoren.algosoft.fragments.ApproveLeaveFragment;
import com.belnoren.algosoft.fragments.ApproveTwoWayFragment;
import com.belnoren.algosoft.fragments.ApproveTwoWayFragment_DB;
import com.belnoren.algosoft.fragments.ChangePasswordFragment;
import com.belnoren.algosoft.fragments.DailySiteVisitFragmentField;
import com.belnoren.algosoft.fragments.DailySiteVisitFragmentOffice;
import com.belnoren.algosoft.fragments.DraftFragment;
import com.belnoren.algosoft.fragments.DynamicFormFragment2;
import com.belnoren.algosoft.fragments.DynamicFormFragment2_GIS;
import com.belnoren.algosoft.fragments.DynamicFormFragment2_L1L2;
import com.belnoren.algosoft.fragments.DynamicFormFragment2_PM;
import com.belnoren.algosoft.fragments.DynamicFormFragment2_PMOpenPP;
import com.belnoren.algosoft.fragments.DynamicFormFragment2_PP;
import com.belnoren.algosoft.fragments.DynamicFormFragment2_PR;
import com.belnoren.algosoft.fragments.DynamicFormFragment2_TW_DB;
import com.belnoren.algosoft.fragments.DynamicFormFragment_PHYSICAL;
import com.belnoren.algosoft.fragments.DynamicFormFragment_SOFT;
import com.belnoren.algosoft.fragments.GISFragment;
import com.belnoren.algosoft.fragments.GIS_Approve_Fragment;
import com.belnoren.algosoft.fragments.GIS_Search_Fragment;
import com.belnoren.algosoft.fragments.LeaveBalanceFragment;
import com.belnoren.algosoft.fragments.MessageFragment;
import com.belnoren.algosoft.fragments.OverviewOfLeavesFragment;
import com.belnoren.algosoft.fragments.PMFragment;
import com.belnoren.algosoft.fragments.PM_ApproveFragment_PHYSICAL;
import com.belnoren.algosoft.fragments.PM_ApproveFragment_SOFT;
import com.belnoren.algosoft.fragments.PM_OpenPPFragment;
import com.belnoren.algosoft.fragments.PM_Search_Fragment;
import com.belnoren.algosoft.fragments.PunchPointFragment;
import com.belnoren.algosoft.fragments.RejectedL1L2Fragment_User;
import com.belnoren.algosoft.fragments.RequestedLeaveDetailFragment;
import com.belnoren.algosoft.fragments.SentDynamicFormFragment;
import com.belnoren.algosoft.fragments.SentDynamicFormFragment_PP;
import com.belnoren.algosoft.fragments.SentDynamicFormFragment_PR;
import com.belnoren.algosoft.fragments.SentDynamicFormFragment_SOFT;
import com.belnoren.algosoft.fragments.SentFormsListFragment;
import com.belnoren.algosoft.fragments.SentItemFragment;
import com.belnoren.algosoft.fragments.SentL1L2FormListFragment;
import com.belnoren.algosoft.fragments.SentTwoWayFormListFragment;
import com.belnoren.algosoft.fragments.SentTwoWayFormListFragment_DB;
import com.belnoren.algosoft.fragments.ViewApprovedRejectedL1L2Fragment;
import com.belnoren.algosoft.fragments.ViewApprovedRejectedTwoWayFragment;
import com.belnoren.algosoft.fragments.ViewApprovedRejectedTwoWayFragment_DB;
import com.belnoren.algosoft.fragments.ViewPendingGISFragment;
import com.belnoren.algosoft.fragments.ViewRequestedL1L2Fragment;
import com.belnoren.algosoft.fragments.ViewRequestedTwoWayFragment;
import com.belnoren.algosoft.fragments.ViewRequestedTwoWayFragment_DB;
import com.belnoren.algosoft.fragments.View_GIS_Search_Data;
import com.belnoren.algosoft.interfaces.FragmentInterface;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

/**
 * Every screen is added through addFragment with addToBackStack. Once pending commits have run,
 * the back stack count therefore equals the number of screens opened since the activity started,
 * and onBackPressed uses that count to tell the first screen from deeper ones.
 */
public class IntermediateActivity extends AppCompatActivity implements FragmentInterface {

    /**
     * Kept as a field because its title is set after setup, by getBundle on a fresh start or by
     * the restore branch of onCreate.
     */
    private Toolbar toolbar;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Static, so one value is shared by every instance and outlives a single activity while the
     * process lives. It is seeded only when still null, overwritten by each fix the listener
     * delivers, and keeps its last value after onDestroy stops the updates. Readers see null until
     * a fix has been stored.
     */
    public static LatLng latLng;
    /**
     * Public and not assigned anywhere in this class; getLocation returns whatever value it holds.
     */
    public Location clocation;

    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private boolean mRequestingLocationUpdates;
    private static final String REQUESTING_LOCATION_UPDATES_KEY = "1111";
    /**
     * Kept so onDestroy can unregister from the same manager the listener was registered with. It
     * stays null if the location setup threw before the assignment.
     */
    private LocationManager locationManager;
    /**
     * removeUpdates needs the same listener object that was passed to requestLocationUpdates, so
     * it is stored here rather than created inline.
     */
    private LocationListener locationListener;


    /**
     * Order matters here. The toolbar must be installed before getBundle runs, because getBundle
     * sets its title. The location setup sits in a try so that a missing permission or an unusable
     * provider only prints a trace, and the screen still opens without location.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intermediate);
        toolbar = findViewById(R.id.toolbar);
        // Starting with an empty title means nothing shows until the title from the extras is
        // applied below, either by getBundle or by the restore branch.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // After setSupportActionBar the action bar is this toolbar. Enabling home-as-up shows the
        // arrow whose press reaches onSupportNavigateUp and therefore the same back handling as
        // the hardware key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only onLocationChanged does work. The status and provider callbacks are left empty, so a
        // provider being disabled or changing status leaves latLng at its last value.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix is logged at error level under the tag UPdatedLatLng, then passed to
                // updateWithNewLocation, which logs it again under its own tag and stores it.
                Log.e("UPdatedLatLng", location.getLatitude() + "," + location.getLongitude());
                updateWithNewLocation(location);

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        // Both catches only print a trace, so onCreate continues to the fragment setup whatever
        // happens in this block.
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With enabledOnly set to false and a Criteria that sets no requirements, a provider
            // may be picked even if it is currently disabled; registration then succeeds but no
            // fixes arrive until it is enabled. If no provider exists the result is null, and the
            // next call throws IllegalArgumentException, which the generic catch absorbs; the
            // last-known seeding below is then skipped as well.
            String bestProvider = locationManager.getBestProvider(new Criteria(), false);
            // The arguments are minTime 3000 ms and minDistance 0 m, so the listener may fire
            // roughly every 3 seconds even when the device has not moved. No looper is passed, so
            // callbacks are delivered on the main looper of the thread running onCreate.
            locationManager.requestLocationUpdates(bestProvider, 3000, 0, locationListener);

            // Seed the shared position from the last known fix: GPS first, then network, then passive
            if (latLng == null) {
                // All three providers are read up front even though at most one result is used,
                // and any of them may be null if that provider has no cached fix. The first
                // non-null result in the fixed order wins regardless of its age, so an old GPS fix
                // beats a fresh network one.
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Location passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

                if (gpsLocation != null) {
                    double lat = gpsLocation.getLatitude();
                    double lng = gpsLocation.getLongitude();
                    latLng = new LatLng(lat, lng);
                } else if (networkLocation != null) {
                    double lat = networkLocation.getLatitude();
                    double lng = networkLocation.getLongitude();
                    latLng = new LatLng(lat, lng);
                } else if (passiveLocation != null) {
                    double lat = passiveLocation.getLatitude();
                    double lng = passiveLocation.getLongitude();
                    latLng = new LatLng(lat, lng);
                }
            }

        } catch (SecurityException e) {
            // This exception means location permission was not granted. No updates are registered,
            // and latLng keeps its previous value, which is null on a first run.
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure, such as the null provider name described above, is handled the
            // same way.
            e.printStackTrace();
        }
        // A fresh start builds the first screen from the intent. On recreation, for example after
        // rotation, the FragmentManager restores the container and back stack itself, so calling
        // getBundle again would push a second copy on top. Only the toolbar title, which
        // setTitle("") above has just cleared, needs to be reapplied.
        if (savedInstanceState == null) {
            getBundle();
        } else if (getIntent().getExtras() != null) {
            // Recreation keeps the same launching intent, so its extras still hold the original
            // title.
            toolbar.setTitle(getIntent().getExtras().getString(Constants.Keys.ACTIVITY_TITLE));
        }

    }

    /**
     * Unregistering stops the LocationManager from calling into a destroyed activity and from
     * holding a reference to it. locationListener is always assigned before the try, so only the
     * manager check guards against an onCreate whose location setup threw early.
     */
    @Override
    protected void onDestroy() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Replaces the shared latLng with a new LatLng built from the fix, and ignores a null location
     * so the previous value stays. The coordinates are boxed to Double here and unboxed again by
     * the LatLng constructor, which takes primitives.
     */
    private void updateWithNewLocation(Location location) {
        if (location != null) {

            Double lat = location.getLatitude();
            Double lng = location.getLongitude();

            Log.e("InterUdatedLatLng", location.getLatitude() + "," + location.getLongitude());
            latLng = new LatLng(lat, lng);
        }
    }

    /**
     * Both branches yield the field's value, so callers get null until clocation has been
     * assigned. This method does not consult latLng or the LocationManager.
     */
    public Location getLocation() {
        if (clocation != null) {
            return clocation;
        }
        return null;
    }

    /**
     * Does nothing when the intent has no extras, which leaves the container empty. Otherwise it
     * applies the title, then compares FRAGMENT_NAME case-insensitively against each
     * Constants.Keys value in order. The first match is forwarded to addAction together with the
     * whole extras bundle, which becomes the fragment's arguments, and a name that matches no key
     * opens no screen. The extras must contain FRAGMENT_NAME, because every comparison is called
     * on it.
     */
    public void getBundle() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String fragmentName = bundle.getString(Constants.Keys.FRAGMENT_NAME);
            String title = bundle.getString(Constants.Keys.ACTIVITY_TITLE);
            toolbar.setTitle(title);
            // Example: extras whose FRAGMENT_NAME equals Constants.Keys.LEAVE_BALANCE_FRAGMENT in
            // any letter case fail every earlier test and reach that branch. That branch calls
            // addAction(LEAVE_BALANCE_FRAGMENT_ACTION, bundle), which builds a
            // LeaveBalanceFragment. If two keys ever held the same text, only the earlier branch
            // could match.
            if (fragmentName.equalsIgnoreCase(Constants.Keys.DAILY_SITE_VISIT_FIELD_FRAGMENT)) {
                addAction(Constants.Action.DAILY_SITE_VISIT_FIELD_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DAILY_SITE_VISIT_OFFICE_FRAGMENT)) {
                addAction(Constants.Action.DAILY_SITE_VISIT_OFFICE_FRAGMENT_ACTION, bundle);
            }

            //Handles Other Task ...........................................................................................

            else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT)) {
                // The plain dynamic form and its PR, L1L2, PP, PM, TW_DB and GIS variants are the
                // screens onBackPressed checks by class name. For these, leaving the first back
                // stack entry can prompt to save a draft.
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_PR)) {
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_PR_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_L1L2)) {
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_L1L2_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP)) {
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_PP_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_PM)) {
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_PM_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_PM_OPENPP)) {
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_PM_OPENPP_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_SOFT)) {
                // SOFT and PHYSICAL forms open through their own builders. Neither class is among
                // those onBackPressed checks, so back on either one as the first screen finishes
                // without a draft prompt.
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_SOFT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_PHYSICAL)) {
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_PHYSICAL_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_TW_DB)) {
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_TW_DB_ACTION, bundle);

            }


            //Handles Leave Task.............................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.APPLY_LEAVE_FRAGMENT)) {
                addAction(Constants.Action.APPLY_LEAVE_FRAGMENT_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.LEAVE_BALANCE_FRAGMENT)) {
                addAction(Constants.Action.LEAVE_BALANCE_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.DRAFT_FRAGMENT)) {
                addAction(Constants.Action.DRAFT_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_ITEM_FRAGMENT)) {
                addAction(Constants.Action.SENT_ITEM_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.OVERVIEW_OF_LEAVES_FRAGMENT)) {
                addAction(Constants.Action.OVERVIEW_OF_LEAVES_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.APPROVE_LEAVE_FRAGMENT)) {
                addAction(Constants.Action.APPROVE_LEAVE_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.REQUESTED_LEAVE_DETAIL_FRAGMENT)) {
                addAction(Constants.Action.REQUESTED_LEAVE_DETAIL_FRAGMENT_ACTION, bundle);
            }

            //Handles Two WAY Tasks.................................................................................................

            else if (fragmentName.equalsIgnoreCase(Constants.Keys.APPROVE_TWO_WAY_FRAGMENT)) {
                // The two-way screens come in pairs. Each plain key has a _DB key with its own
                // action code and its own fragment class, and the two are matched separately.
                addAction(Constants.Action.APPROVE_TWOWAY_FRAGMENT_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_REQUESTED_TWO_WAY_FRAGMENT)) {
                addAction(Constants.Action.VIEW_REQUESTED_TWOWAY_FRAGMENT_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.APPROVE_TWO_WAY_FRAGMENT_DB)) {
                addAction(Constants.Action.APPROVE_TWOWAY_DB_FRAGMENT_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_REQUESTED_TWO_WAY_FRAGMENT_DB)) {
                addAction(Constants.Action.VIEW_REQUESTED_TWOWAY_DB_FRAGMENT_ACTION, bundle);

            }

            //Handles L1L2 Tasks.................................................................................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.APPROVE_L1L2_FRAGMENT)) {
                addAction(Constants.Action.APPROVE_L1L2_FRAGMENT_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.REJECTED_L1L2_FRAGMENT)) {
                addAction(Constants.Action.REJECTED_L1L2_FRAGMENT_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_REQUESTED_L1L2_FRAGMENT)) {
                addAction(Constants.Action.VIEW_REQUESTED_L1L2_FRAGMENT_ACTION, bundle);

            }

            //Handles SENT ITEMS Tasks.................................................................................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_MESSAGES_FRAGMENT)) {
                // The groups here do not follow the order of the cases in addAction, and they do
                // not need to. Both stages are plain lookups without fall-through, so only the
                // pairing of each key with its action code matters.
                addAction(Constants.Action.VIEW_MESSAGES_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_NORMAL_FORMS_LIST_FRAGMENT)) {
                addAction(Constants.Action.SENT_NORMAL_FORMS_LIST_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_TWO_WAY_FORMS_LIST_FRAGMENT)) {
                addAction(Constants.Action.SENT_TWO_WAY_FORMS_LIST_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_TWO_WAY_FORMS_LIST_FRAGMENT_DB)) {
                addAction(Constants.Action.SENT_TWO_WAY_DB_FORMS_LIST_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_L1L2_FORMS_LIST_FRAGMENT)) {
                addAction(Constants.Action.SENT_L1L2_FORMS_LIST_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT)) {
                addAction(Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_APPROVED_REJECTED_TWO_WAY_FRAGMENT)) {
                addAction(Constants.Action.VIEW_APPROVED_REJECTED_TWOWAY_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_APPROVED_REJECTED_TWO_WAY_FRAGMENT_DB)) {
                addAction(Constants.Action.VIEW_APPROVED_REJECTED_TWOWAY_DB_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_APPROVED_REJECTED_L1L2_FRAGMENT)) {
                addAction(Constants.Action.VIEW_APPROVED_REJECTED_L1L2_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PR)) {
                addAction(Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PR_ACTION, bundle);
            }

            //Handles PM Works.................................................................................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.PM_FRAGMENT)) {
                addAction(Constants.Action.PM_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.PM_OPENPP_FRAGMENT)) {
                addAction(Constants.Action.PM_OPENPP_FRAGMENT_ACTION, bundle);
            }

            else if (fragmentName.equalsIgnoreCase(Constants.Keys.PM_APP_PP_FRAGMENT_SOFT)) {
                addAction(Constants.Action.PM_APP_PP_FRAGMENT_SOFT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.PM_APP_PP_FRAGMENT_PHYSICAL)) {
                addAction(Constants.Action.PM_APP_PP_FRAGMENT_PHYSICAL_ACTION, bundle);
            }

            //Handles PUNCHPOINT TASK...........................................................................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.PUNCHPOINT_FRAGMENT)) {
                addAction(Constants.Action.PUNCHPOINT_FRAGMENT_ACTION, bundle);
            }

            //Handles SENT DYNAMIC FORMS FOR PP...........................................................................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP)) {
                addAction(Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP_ACTION, bundle);
            }

            //Handles SENT DYNAMIC FORMS FOR DB...........................................................................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_TW_DB)) {
                addAction(Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_TW_DB_ACTION, bundle);
            }
            //Handles ChangePassword.......................................................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.CHANGE_PASSWORD_FRAGMENT)) {
                addAction(Constants.Action.CHANGE_PASSWORD_FRAGMENT_ACTION, bundle);
            }

            //Handles GIS TASK...........................................................................
            else if (fragmentName.equalsIgnoreCase(Constants.Keys.DYNAMIC_FORM_FRAGMENT_GIS)) {
                // DynamicFormFragment2_GIS is the only GIS screen that onBackPressed checks for a
                // draft prompt. The other GIS keys below open list, approval and search screens
                // that finish directly when back is pressed on them as the first screen.
                addAction(Constants.Action.DYNAMIC_FORM_FRAGMENT_GIS_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.GIS_FRAGMENT)) {
                addAction(Constants.Action.GIS_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.GIS_APP_FRAGMENT)) {
                addAction(Constants.Action.GIS_APP_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_PENDING_GIS_FRAGMENT)) {
                addAction(Constants.Action.VIEW_PENDING_GIS_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_SOFT)) {
                addAction(Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_SOFT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.GIS_SEARCH_FRAGMENT)) {
                addAction(Constants.Action.GIS_SEARCH_FRAGMENT_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_GIS_SEARCH_FRAGMENT)) {
                addAction(Constants.Action.VIEW_GIS_SEARCH_FRAGMENT_ACTION, bundle);
            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.PM_SEARCH_FRAGMENT)) {
                addAction(Constants.Action.PM_SEARCH_FRAGMENT_ACTION, bundle);

            } else if (fragmentName.equalsIgnoreCase(Constants.Keys.VIEW_PM_SEARCH_FRAGMENT)) {
                addAction(Constants.Action.VIEW_PM_SEARCH_FRAGMENT_ACTION, bundle);
            }
        }
    }

    /**
     * The toolbar arrow goes through onBackPressed, so Up gets the same pop, finish or draft
     * prompt as the back key. The return value then comes from the superclass call.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Decides by back stack depth. With zero entries it leaves the activity. With exactly one
     * entry, the first screen opened by getBundle, it reads that entry's name and either shows a
     * draft dialog for the dynamic form screens or finishes. With two or more it pops the top
     * entry. Example: after opening a form and then a second screen the count is 2, so back
     * returns to the form; pressing back again sees 1 and prompts.
     */
    @Override
    public void onBackPressed() {

        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            // With an empty back stack, the default back handling in super.onBackPressed would
            // also finish the activity, so both calls lead to the same result.
            finish();
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

            // Last entry on the stack: offer to save a draft for the dynamic form screens
            FragmentManager fragManager = getSupportFragmentManager();
            // The entry at index count − 1 is the top one, which is index 0 when the count is 1.
            // Its name is the tag passed to addToBackStack in addFragment, and it is compared with
            // each form class's getSimpleName(). The prompt therefore appears only when that tag
            // equals the class's simple name.
            FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(fragManager.getBackStackEntryCount() - 1);
            String name = backStackEntry.getName();

            if (name.equals(DynamicFormFragment2.class.getSimpleName())) {

                showAlertDialog();
            } else if (name.equals(DynamicFormFragment2_PR.class.getSimpleName())) {
                showAlertDialog_PR();

            } else if (name.equals(DynamicFormFragment2_L1L2.class.getSimpleName())) {
                showAlertDialog_L1L2();

            } else if (name.equals(DynamicFormFragment2_PP.class.getSimpleName())) {
                showAlertDialog_PP();
            } else if (name.equals(DynamicFormFragment2_TW_DB.class.getSimpleName())) {
                showAlertDialog_TW_DB();
            } else if (name.equals(DynamicFormFragment2_PM.class.getSimpleName())) {
                showAlertDialog_PM();
            } else if (name.equals(DynamicFormFragment2_GIS.class.getSimpleName())) {
                showAlertDialog_GIS();
            } else {
                // Any other first screen closes the activity without a prompt.
                finish();
                super.onBackPressed();

            }

        } else {
            // popBackStack is asynchronous: the previous fragment returns when the FragmentManager
            // runs the pop, not during this call.
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * A generic two-button confirmation built on the platform AlertDialog with the caller's
     * context: YES closes the dialog and finishes this activity, and NO only closes the dialog.
     * Only outside taps are disabled as a way to dismiss it; the dialog is still cancelable, so
     * the back key also dismisses it.
     */
    public void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Draft prompt for DynamicFormFragment2, inflated from back_button_custom_dialog_layout. That
     * layout must contain tv_yes, tv_no and tv_cancel, because a listener is set on each without a
     * null check. Yes saves a draft and then leaves, No leaves without saving, and Cancel keeps
     * the user on the form. The showAlertDialog_ variants below repeat this layout and flow and
     * differ only in the form class used for saving.
     */
    public void showAlertDialog() {

        final Dialog dialog = new Dialog(IntermediateActivity.this);
        dialog.setContentView(R.layout.back_button_custom_dialog_layout);
        // Only outside taps are blocked. The dialog stays cancelable, so the back key still closes
        // it, with the same effect as Cancel.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_yes, tv_no, tv_cancel;
        tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_no = dialog.findViewById(R.id.tv_no);
        tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The save method is called on a newly constructed DynamicFormFragment2 that is
                // never added to the FragmentManager, not on the instance on screen, and it
                // receives this activity as its context.
                DynamicFormFragment2 formFragment = new DynamicFormFragment2();
                formFragment.calledSaveDraftMethodFromBackPress(IntermediateActivity.this);
                dialog.dismiss();
                // finish follows the save call directly, with no wait for any work that the save
                // call may start.
                finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaves without saving; the form and its input go away with the activity.
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the dialog closes, so the form stays open and its back stack entry stays in
                // place.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same three-button draft prompt, shown when the only back stack entry is named after
     * DynamicFormFragment2_PR. Yes saves through a fresh, unattached DynamicFormFragment2_PR
     * before finishing.
     */
    public void showAlertDialog_PR() {

        final Dialog dialog = new Dialog(IntermediateActivity.this);
        dialog.setContentView(R.layout.back_button_custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_yes, tv_no, tv_cancel;
        tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_no = dialog.findViewById(R.id.tv_no);
        tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As in showAlertDialog, this instance is separate from the form on screen and
                // only receives the activity.
                DynamicFormFragment2_PR formFragment = new DynamicFormFragment2_PR();
                formFragment.calledSaveDraftMethodFromBackPress(IntermediateActivity.this);
                dialog.dismiss();
                finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Draft prompt for the entry named after DynamicFormFragment2_L1L2. Yes saves through a new
     * instance of that class, No finishes, and Cancel stays on the form.
     */
    public void showAlertDialog_L1L2() {

        final Dialog dialog = new Dialog(IntermediateActivity.this);
        dialog.setContentView(R.layout.back_button_custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_yes, tv_no, tv_cancel;
        tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_no = dialog.findViewById(R.id.tv_no);
        tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DynamicFormFragment2_L1L2 formFragment = new DynamicFormFragment2_L1L2();
                formFragment.calledSaveDraftMethodFromBackPress(IntermediateActivity.this);
                dialog.dismiss();
                finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Draft prompt for the entry named after DynamicFormFragment2_PP, with the same Yes, No and
     * Cancel outcomes as the other variants.
     */
    public void showAlertDialog_PP() {

        final Dialog dialog = new Dialog(IntermediateActivity.this);
        dialog.setContentView(R.layout.back_button_custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_yes, tv_no, tv_cancel;
        tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_no = dialog.findViewById(R.id.tv_no);
        tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DynamicFormFragment2_PP formFragment = new DynamicFormFragment2_PP();
                formFragment.calledSaveDraftMethodFromBackPress(IntermediateActivity.this);
                dialog.dismiss();
                finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Draft prompt for the entry named after DynamicFormFragment2_PM. Form screens built from
     * DynamicFormFragment2_PMOpenPP are not checked by onBackPressed and never reach this dialog.
     */
    public void showAlertDialog_PM() {

        final Dialog dialog = new Dialog(IntermediateActivity.this);
        dialog.setContentView(R.layout.back_button_custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_yes, tv_no, tv_cancel;
        tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_no = dialog.findViewById(R.id.tv_no);
        tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DynamicFormFragment2_PM formFragment = new DynamicFormFragment2_PM();
                formFragment.calledSaveDraftMethodFromBackPress(IntermediateActivity.this);
                dialog.dismiss();
                finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Draft prompt for the entry named after DynamicFormFragment2_GIS. Yes saves through a fresh
     * instance of that class, then finishes.
     */
    public void showAlertDialog_GIS() {

        final Dialog dialog = new Dialog(IntermediateActivity.this);
        dialog.setContentView(R.layout.back_button_custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_yes, tv_no, tv_cancel;
        tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_no = dialog.findViewById(R.id.tv_no);
        tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DynamicFormFragment2_GIS formFragment = new DynamicFormFragment2_GIS();
                formFragment.calledSaveDraftMethodFromBackPress(IntermediateActivity.this);
                dialog.dismiss();
                finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Draft prompt for the entry named after DynamicFormFragment2_TW_DB, with the same flow as the
     * other variants.
     */
    public void showAlertDialog_TW_DB() {

        final Dialog dialog = new Dialog(IntermediateActivity.this);
        dialog.setContentView(R.layout.back_button_custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_yes, tv_no, tv_cancel;
        tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_no = dialog.findViewById(R.id.tv_no);
        tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DynamicFormFragment2_TW_DB formFragment = new DynamicFormFragment2_TW_DB();
                formFragment.calledSaveDraftMethodFromBackPress(IntermediateActivity.this);
                dialog.dismiss();
                finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Second stage of navigation: maps an action code to the builder that opens that screen and
     * passes the bundle through unchanged. getBundle funnels through here too. Case labels must be
     * compile-time constants with distinct values, so two codes that both appear here can never be
     * equal. A code without a case adds nothing and raises no error.
     */
    @Override
    public void addAction(int action, Bundle bundle) {
        switch (action) {
            case Constants.Action.DAILY_SITE_VISIT_FIELD_FRAGMENT_ACTION:
                handleDailySiteVisitFieldFragment(bundle);
                break;

            case Constants.Action.DAILY_SITE_VISIT_OFFICE_FRAGMENT_ACTION:
                handleDailySiteVisitOfficeFragment(bundle);
                break;

            case Constants.Action.APPLY_LEAVE_FRAGMENT_ACTION:
                applyLeaveFragment(bundle);
                break;

            case Constants.Action.LEAVE_BALANCE_FRAGMENT_ACTION:
                leaveBalanceFragment(bundle);
                break;
            // Each dynamic form code has its own builder. That builder pushes the fragment under
            // its class's TAG, and the TAG is the name onBackPressed later reads.
            case Constants.Action.DYNAMIC_FORM_FRAGMENT_ACTION:
                dynamicFormFragment(bundle);
                break;
            case Constants.Action.DYNAMIC_FORM_FRAGMENT_PR_ACTION:
                dynamicFormFragmentPR(bundle);
                break;
            case Constants.Action.DYNAMIC_FORM_FRAGMENT_L1L2_ACTION:
                dynamicFormFragmentL1L2(bundle);
                break;
            case Constants.Action.DYNAMIC_FORM_FRAGMENT_PP_ACTION:
                dynamicFormFragmentPP(bundle);
                break;
            case Constants.Action.DYNAMIC_FORM_FRAGMENT_PM_ACTION:
                dynamicFormFragmentPM(bundle);
                break;
            case Constants.Action.DYNAMIC_FORM_FRAGMENT_SOFT_ACTION:
                dynamicFormFragmentSOFT(bundle);
                break;

            case Constants.Action.DYNAMIC_FORM_FRAGMENT_PHYSICAL_ACTION:
                dynamicFormFragmentPHYSICAL(bundle);
                break;

            case Constants.Action.DYNAMIC_FORM_FRAGMENT_TW_DB_ACTION:
                dynamicFormFragment_TW_DB(bundle);
                break;

            case Constants.Action.DRAFT_FRAGMENT_ACTION:
                draftFragment(bundle);
                break;
            case Constants.Action.SENT_ITEM_FRAGMENT_ACTION:
                sentItemFragment(bundle);
                break;
            case Constants.Action.OVERVIEW_OF_LEAVES_FRAGMENT_ACTION:
                overviewOfLeavesFragment(bundle);
                break;
            case Constants.Action.APPROVE_LEAVE_FRAGMENT_ACTION:
                approveLeavesFragment(bundle);
                break;
            case Constants.Action.REQUESTED_LEAVE_DETAIL_FRAGMENT_ACTION:
                requestedLeaveDetailFragment(bundle);
                break;
            case Constants.Action.APPROVE_TWOWAY_FRAGMENT_ACTION:
                approveTwoWayFragment(bundle);
                break;
            case Constants.Action.VIEW_REQUESTED_TWOWAY_FRAGMENT_ACTION:
                viewRequestedTwoWayFragment(bundle);
                break;

            case Constants.Action.APPROVE_L1L2_FRAGMENT_ACTION:
                approveL1L2Fragment(bundle);
                break;
            case Constants.Action.REJECTED_L1L2_FRAGMENT_ACTION:
                rejectedL1L2Fragment(bundle);
                break;

            case Constants.Action.VIEW_REQUESTED_L1L2_FRAGMENT_ACTION:
                viewRequestedL1L2Fragment(bundle);
                break;

            case Constants.Action.VIEW_MESSAGES_FRAGMENT_ACTION:
                viewMessagesFragment(bundle);
                break;
            case Constants.Action.SENT_NORMAL_FORMS_LIST_FRAGMENT_ACTION:
                sentNormalFormsListFragment(bundle);
                break;
            case Constants.Action.SENT_TWO_WAY_FORMS_LIST_FRAGMENT_ACTION:
                sentTwoWayFormsListFragment(bundle);
                break;
            case Constants.Action.SENT_TWO_WAY_DB_FORMS_LIST_FRAGMENT_ACTION:
                sentTwoWayFormsListFragment_DB(bundle);
                break;
            case Constants.Action.SENT_L1L2_FORMS_LIST_FRAGMENT_ACTION:
                sentL1L2FormsListFragment(bundle);
                break;
            case Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_ACTION:
                sentDynamicFormsListFragment(bundle);
                break;
            case Constants.Action.VIEW_APPROVED_REJECTED_TWOWAY_FRAGMENT_ACTION:
                viewApprovedRejectedTwoWayFragment(bundle);
                break;

            case Constants.Action.VIEW_APPROVED_REJECTED_TWOWAY_DB_FRAGMENT_ACTION:
                viewApprovedRejectedTwoWayFragment_DB(bundle);
                break;

            case Constants.Action.VIEW_APPROVED_REJECTED_L1L2_FRAGMENT_ACTION:
                viewApprovedRejectedL1L2Fragment(bundle);
                break;

            case Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PR_ACTION:
                sentDynamicFormsListFragment_PR(bundle);
                break;
            case Constants.Action.PUNCHPOINT_FRAGMENT_ACTION:
                punchPointFragment(bundle);
                break;
            case Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP_ACTION:
                sentDynamicFormsListFragment_PP(bundle);
                break;
            case Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_TW_DB_ACTION:
                sentDynamicFormsListFragment(bundle);
                break;
            case Constants.Action.VIEW_REQUESTED_TWOWAY_DB_FRAGMENT_ACTION:
                viewRequestedTwoWayFragment_DB(bundle);
                break;

            case Constants.Action.APPROVE_TWOWAY_DB_FRAGMENT_ACTION:
                approveTwoWayFragment_DB(bundle);
                break;

            //Handles  CHANGE PASSWORD.............................................................................................
            case Constants.Action.CHANGE_PASSWORD_FRAGMENT_ACTION:
                changePasswordFragment(bundle);
                break;

            // Handles open PM..............................................................................
            case Constants.Action.PM_FRAGMENT_ACTION:
                pmFragment(bundle);
                break;
            // Handles Open PP ............................................................................
            case Constants.Action.PM_OPENPP_FRAGMENT_ACTION:
                openPM_PP_Fragment(bundle);
                break;
            // Handles APP SOFT PM PP............................................................................
            case Constants.Action.PM_APP_PP_FRAGMENT_SOFT_ACTION:
                approvePMFragmentSOFT(bundle);
                break;
            // Handles APP PHYSICAL PM PP............................................................................
            case Constants.Action.PM_APP_PP_FRAGMENT_PHYSICAL_ACTION:
                approvePMFragmentPHYSICAL(bundle);
                break;
            // Handles GIS FRAGMENT............................................................................
            case Constants.Action.DYNAMIC_FORM_FRAGMENT_GIS_ACTION:
                dynamicFormFragment_GIS(bundle);
                break;

            case Constants.Action.GIS_FRAGMENT_ACTION:
                gisFragment(bundle);
                break;

            case Constants.Action.DYNAMIC_FORM_FRAGMENT_PM_OPENPP_ACTION:
                dynamicFormFragment_PMOpenPP(bundle);
                break;

            case Constants.Action.GIS_APP_FRAGMENT_ACTION:
                approveGISFragment(bundle);
                break;
            case Constants.Action.VIEW_PENDING_GIS_FRAGMENT_ACTION:
                viewPendingGISFragment(bundle);
                break;
            case Constants.Action.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_SOFT_ACTION:
                sentFormsListFragment_SOFT(bundle);
                break;
            case Constants.Action.GIS_SEARCH_FRAGMENT_ACTION:
                gis_SearchFragment(bundle);
                break;
            case Constants.Action.VIEW_GIS_SEARCH_FRAGMENT_ACTION:
                viewGISSearchFragment(bundle);
                break;

            case Constants.Action.PM_SEARCH_FRAGMENT_ACTION:
                pm_SearchFragment(bundle);
                break;
        }


    }

    /**
     * replace removes whatever fragment is in fragment_container and adds the new one, and
     * addToBackStack(tag) records the transaction so that a pop reverses it and brings back the
     * previous screen. commit is asynchronous and throws IllegalStateException if it runs after
     * the activity's state has been saved. Callers must therefore add screens while the activity
     * is active, not after onSaveInstanceState.
     */
    public void addFragment(Fragment fragment, String tag) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * Every builder follows the same three steps. It constructs the fragment, sets the incoming
     * bundle as its arguments (so FRAGMENT_NAME and the title travel along with the other extras),
     * and pushes it under a tag.
     */
    public void handleDailySiteVisitFieldFragment(Bundle bundle) {

        Fragment fragment = new DailySiteVisitFragmentField();
        fragment.setArguments(bundle);
        addFragment(fragment, DailySiteVisitFragmentField.TAG);
    }

    public void handleDailySiteVisitOfficeFragment(Bundle bundle) {
        Fragment fragment = new DailySiteVisitFragmentOffice();
        fragment.setArguments(bundle);
        addFragment(fragment, DailySiteVisitFragmentOffice.TAG);

    }


    /**
     * A draft prompt on back requires DynamicFormFragment2.TAG to equal the class's simple name,
     * because onBackPressed compares against getSimpleName().
     */
    public void dynamicFormFragment(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment2();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment2.TAG);

    }

    /**
     * The same naming rule applies here: the PR draft prompt depends on
     * DynamicFormFragment2_PR.TAG matching that class's simple name.
     */
    public void dynamicFormFragmentPR(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment2_PR();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment2_PR.TAG);

    }

    /**
     * The L1L2 draft prompt depends on DynamicFormFragment2_L1L2.TAG matching that class's simple
     * name.
     */
    public void dynamicFormFragmentL1L2(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment2_L1L2();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment2_L1L2.TAG);

    }

    /**
     * The PP draft prompt depends on DynamicFormFragment2_PP.TAG matching that class's simple
     * name.
     */
    public void dynamicFormFragmentPP(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment2_PP();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment2_PP.TAG);

    }

    /**
     * The PM draft prompt depends on DynamicFormFragment2_PM.TAG matching that class's simple
     * name.
     */
    public void dynamicFormFragmentPM(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment2_PM();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment2_PM.TAG);

    }

    /**
     * DynamicFormFragment_SOFT is not among the classes onBackPressed checks, so back on it as the
     * first screen finishes at once.
     */
    public void dynamicFormFragmentSOFT(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment_SOFT();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment_SOFT.TAG);

    }

    /**
     * DynamicFormFragment_PHYSICAL is likewise unchecked in onBackPressed, so back on it as the
     * first screen finishes without a prompt.
     */
    public void dynamicFormFragmentPHYSICAL(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment_PHYSICAL();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment_PHYSICAL.TAG);

    }

    /**
     * The TW_DB draft prompt depends on DynamicFormFragment2_TW_DB.TAG matching that class's
     * simple name.
     */
    public void dynamicFormFragment_TW_DB(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment2_TW_DB();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment2_TW_DB.TAG);

    }


    /**
     * Leave screens are never checked for drafts, so pressing back on one of them as the first
     * screen finishes the activity.
     */
    public void applyLeaveFragment(Bundle bundle) {
        Fragment fragment = new ApplyLeaveFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ApplyLeaveFragment.TAG);
    }

    public void leaveBalanceFragment(Bundle bundle) {
        Fragment fragment = new LeaveBalanceFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, LeaveBalanceFragment.TAG);
    }

    public void draftFragment(Bundle bundle) {
        Fragment fragment = new DraftFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, DraftFragment.TAG);
    }

    public void sentItemFragment(Bundle bundle) {
        Fragment fragment = new SentItemFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, SentItemFragment.TAG);
    }

    public void overviewOfLeavesFragment(Bundle bundle) {
        Fragment fragment = new OverviewOfLeavesFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, OverviewOfLeavesFragment.TAG);
    }

    public void approveLeavesFragment(Bundle bundle) {
        Fragment fragment = new ApproveLeaveFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ApproveLeaveFragment.TAG);
    }

    public void requestedLeaveDetailFragment(Bundle bundle) {
        Fragment fragment = new RequestedLeaveDetailFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, RequestedLeaveDetailFragment.TAG);
    }

    /**
     * The plain two-way builders use the non-_DB fragment classes; their _DB counterparts follow
     * below.
     */
    public void approveTwoWayFragment(Bundle bundle) {
        Fragment fragment = new ApproveTwoWayFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ApproveTwoWayFragment.TAG);
    }

    public void viewRequestedTwoWayFragment(Bundle bundle) {
        Fragment fragment = new ViewRequestedTwoWayFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ViewRequestedTwoWayFragment.TAG);
    }
    public void viewPendingGISFragment(Bundle bundle) {
        Fragment fragment = new ViewPendingGISFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ViewPendingGISFragment.TAG);
    }
    public void viewGISSearchFragment(Bundle bundle) {
        Fragment fragment = new View_GIS_Search_Data();
        fragment.setArguments(bundle);
        addFragment(fragment, View_GIS_Search_Data.TAG);
    }




    /**
     * The _DB pair (approve and view requested) mirrors the plain two-way builders, but each uses
     * its own class and tag.
     */
    public void approveTwoWayFragment_DB(Bundle bundle) {
        Fragment fragment = new ApproveTwoWayFragment_DB();
        fragment.setArguments(bundle);
        addFragment(fragment, ApproveTwoWayFragment_DB.TAG);
    }

    public void viewRequestedTwoWayFragment_DB(Bundle bundle) {
        Fragment fragment = new ViewRequestedTwoWayFragment_DB();
        fragment.setArguments(bundle);
        addFragment(fragment, ViewRequestedTwoWayFragment_DB.TAG);
    }


    /**
     * The L1L2 builders open the approve, user-rejected and requested views. Only the L1L2 form
     * itself, built by dynamicFormFragmentL1L2, takes part in the draft prompt.
     */
    public void approveL1L2Fragment(Bundle bundle) {
        Fragment fragment = new ApproveL1L2Fragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ApproveL1L2Fragment.TAG);
    }

    public void rejectedL1L2Fragment(Bundle bundle) {
        Fragment fragment = new RejectedL1L2Fragment_User();
        fragment.setArguments(bundle);
        addFragment(fragment, RejectedL1L2Fragment_User.TAG);
    }

    public void viewRequestedL1L2Fragment(Bundle bundle) {
        Fragment fragment = new ViewRequestedL1L2Fragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ViewRequestedL1L2Fragment.TAG);
    }


    /**
     * MessageFragment is pushed under its own TAG, like most builders here.
     */
    public void viewMessagesFragment(Bundle bundle) {
        Fragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, MessageFragment.TAG);
    }

    public void sentNormalFormsListFragment(Bundle bundle) {
        Fragment fragment = new SentFormsListFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, MessageFragment.TAG);
    }

    public void sentTwoWayFormsListFragment(Bundle bundle) {
        Fragment fragment = new SentTwoWayFormListFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, MessageFragment.TAG);
    }

    public void sentTwoWayFormsListFragment_DB(Bundle bundle) {
        Fragment fragment = new SentTwoWayFormListFragment_DB();
        fragment.setArguments(bundle);
        addFragment(fragment, MessageFragment.TAG);
    }

    public void sentL1L2FormsListFragment(Bundle bundle) {
        Fragment fragment = new SentL1L2FormListFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, MessageFragment.TAG);
    }


    /**
     * Opens the PR list of sent dynamic forms under SentDynamicFormFragment_PR's own tag.
     */
    public void sentDynamicFormsListFragment_PR(Bundle bundle) {
        Fragment fragment = new SentDynamicFormFragment_PR();
        fragment.setArguments(bundle);
        addFragment(fragment, SentDynamicFormFragment_PR.TAG);
    }

    /**
     * Opens SentDynamicFormFragment under that class's TAG.
     */
    public void sentDynamicFormsListFragment(Bundle bundle) {
        Fragment fragment = new SentDynamicFormFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, SentDynamicFormFragment.TAG);
    }

    /**
     * Builds the same fragment class with the same tag as sentDynamicFormsListFragment. The only
     * difference is the bundle it receives.
     */
    public void sentDynamicFormsListFragment_TW_DB(Bundle bundle) {
        Fragment fragment = new SentDynamicFormFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, SentDynamicFormFragment.TAG);
    }

    public void sentDynamicFormsListFragment_PP(Bundle bundle) {
        Fragment fragment = new SentDynamicFormFragment_PP();
        fragment.setArguments(bundle);
        addFragment(fragment, SentDynamicFormFragment_PP.TAG);
    }

    public void viewApprovedRejectedTwoWayFragment(Bundle bundle) {
        Fragment fragment = new ViewApprovedRejectedTwoWayFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ViewApprovedRejectedTwoWayFragment.TAG);
    }

    public void viewApprovedRejectedTwoWayFragment_DB(Bundle bundle) {
        Fragment fragment = new ViewApprovedRejectedTwoWayFragment_DB();
        fragment.setArguments(bundle);
        addFragment(fragment, ViewApprovedRejectedTwoWayFragment_DB.TAG);
    }

    public void viewApprovedRejectedL1L2Fragment(Bundle bundle) {
        Fragment fragment = new ViewApprovedRejectedL1L2Fragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ViewApprovedRejectedL1L2Fragment.TAG);
    }

    /**
     * Reached from the PUNCHPOINT key, it pushes PunchPointFragment under that class's TAG.
     */
    public void punchPointFragment(Bundle bundle) {
        Fragment fragment = new PunchPointFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, PunchPointFragment.TAG);
    }

    /*CHANGE PASSWORD FRAGMENT*/

    public void changePasswordFragment(Bundle bundle) {
        // Opens the password screen, which is not checked for drafts and finishes directly when it
        // is the only entry.
        Fragment fragment = new ChangePasswordFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, ChangePasswordFragment.TAG);
    }

    /* PM FRAGEMENT*/
    public void pmFragment(Bundle bundle) {
        // Opens PMFragment for PM_FRAGMENT_ACTION under that class's TAG.
        Fragment fragment = new PMFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, PMFragment.TAG);
    }
    /* GIS FRAGMENT*/

    public void gisFragment(Bundle bundle) {
        // Opens GISFragment, which is not one of the draft-checked form classes.
        Fragment fragment = new GISFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, GISFragment.TAG);
    }

    /**
     * Opens the GIS search screen for GIS_SEARCH_FRAGMENT_ACTION.
     */
    public void gis_SearchFragment(Bundle bundle) {
        Fragment fragment = new GIS_Search_Fragment();
        fragment.setArguments(bundle);
        addFragment(fragment, GIS_Search_Fragment.TAG);
    }

    /**
     * Opens PM_Search_Fragment for PM_SEARCH_FRAGMENT_ACTION.
     */
    public void pm_SearchFragment(Bundle bundle) {
        Fragment fragment = new PM_Search_Fragment();
        fragment.setArguments(bundle);
        addFragment(fragment, PM_Search_Fragment.TAG);
    }

    /* OPEN PM FRAGEMENT*/
    public void openPM_PP_Fragment(Bundle bundle) {
        // Opens PM_OpenPPFragment for PM_OPENPP_FRAGMENT_ACTION.
        Fragment fragment = new PM_OpenPPFragment();
        fragment.setArguments(bundle);
        addFragment(fragment, PM_OpenPPFragment.TAG);
    }


    //APPROVED SOFT PM PP

    public void approvePMFragmentSOFT(Bundle bundle) {
        // Opens the soft approval screen for PM_APP_PP_FRAGMENT_SOFT_ACTION.
        Fragment fragment = new PM_ApproveFragment_SOFT();
        fragment.setArguments(bundle);
        addFragment(fragment, PM_ApproveFragment_SOFT.TAG);
    }

    /**
     * Opens GIS_Approve_Fragment for GIS_APP_FRAGMENT_ACTION.
     */
    public void approveGISFragment(Bundle bundle) {
        Fragment fragment = new GIS_Approve_Fragment();
        fragment.setArguments(bundle);
        addFragment(fragment, GIS_Approve_Fragment.TAG);
    }

    //APPROVED PHYSICAL PM PP

    public void approvePMFragmentPHYSICAL(Bundle bundle) {
        // Opens the physical approval screen for PM_APP_PP_FRAGMENT_PHYSICAL_ACTION.
        Fragment fragment = new PM_ApproveFragment_PHYSICAL();
        fragment.setArguments(bundle);
        addFragment(fragment, PM_ApproveFragment_PHYSICAL.TAG);
    }

    /**
     * The GIS draft prompt depends on DynamicFormFragment2_GIS.TAG matching that class's simple
     * name.
     */
    public void dynamicFormFragment_GIS(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment2_GIS();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment2_GIS.TAG);

    }
    /**
     * DynamicFormFragment2_PMOpenPP is not checked in onBackPressed, so back on it as the first
     * screen finishes without a draft prompt.
     */
    public void dynamicFormFragment_PMOpenPP(Bundle bundle) {
        Fragment fragment = new DynamicFormFragment2_PMOpenPP();
        fragment.setArguments(bundle);
        addFragment(fragment, DynamicFormFragment2_PMOpenPP.TAG);

    }
    /**
     * Opens SentDynamicFormFragment_SOFT for the SOFT sent-forms key, under that class's own TAG.
     */
    public void sentFormsListFragment_SOFT(Bundle bundle) {
        Fragment fragment = new SentDynamicFormFragment_SOFT();
        fragment.setArguments(bundle);
        addFragment(fragment, SentDynamicFormFragment_SOFT.TAG);
    }

}
