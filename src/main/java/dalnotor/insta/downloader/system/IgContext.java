/*
 * A process-wide singleton that owns one instance of each screen fragment and controller, wires
 * them together, and swaps fragments into the main activity's frame container. The first
 * getInstance(Activity) builds everything through init, and later calls only replace the activity
 * reference, so the fragments and controllers outlive a recreated activity. Other code then calls
 * getInstance() and asks for screens by class, and every map lookup is keyed by the class's fully
 * qualified name.
 */
package dalnotor.insta.downloader.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import dalnotor.insta.downloader.CheckForUpdateFragment;
import dalnotor.insta.downloader.HomeFragment;
import dalnotor.insta.downloader.MainActivity;
import dalnotor.insta.downloader.MyPhotosFragment;
import dalnotor.insta.downloader.MyVideosFragment;
import dalnotor.insta.downloader.PhotoLoaderFragment;
import dalnotor.insta.downloader.R;
import dalnotor.insta.downloader.RateAndFeedbackFragment;
import dalnotor.insta.downloader.VideoLoaderFragment;
import dalnotor.insta.downloader.modul.HomeController;
import dalnotor.insta.downloader.modul.PhotosController;
import dalnotor.insta.downloader.modul.VideoController;
import dalnotor.insta.downloader.util.ProgressMainActivity;

public class IgContext {

    /**
     * Null until the first getInstance(Activity) call.
     */
    private static IgContext instance = null;
    /**
     * One shared instance per fragment class, keyed by getClass().getName().
     */
    private Map<String,Fragment> mapFragment = new HashMap<String, Fragment>();
    private Map<String, android.support.v4.app.Fragment> mapFragmentV4 = new HashMap<String, android.support.v4.app.Fragment>();
    private Map<String,Object> mapController = new HashMap<String, Object>();
    private Map<String,Dialog> mapDialog = new HashMap<String, Dialog>();

    private MainActivity activity = null;

    private Properties properties = null;

    private IgContext() {
    }

    public static IgContext getInstance(Activity activity) {

        // The caller must be a non-null top-level activity.
        if (activity == null || activity.isChild()) {
            throw new RuntimeException("Cannot get instance from child activity");
        }

        if (instance == null) {
            instance = new IgContext();
            instance.init(activity);
        }
        // Runs on every call, the first included, so the stored activity is always the latest
        // caller.
        instance.postInit(activity);
        return instance;
    }

    public static IgContext getInstance() {

        if (instance == null) {
            // getInstance() may be used only after getInstance(Activity) has run once.
            throw new UnsupportedOperationException("Not initialized");
        }

        return instance;
    }

    private void postInit(Activity activity) {

        // The cast throws ClassCastException if the activity is not a MainActivity.
        this.activity = (MainActivity) activity;


    }

    public void init(Activity activity) {
        // permitAll lifts all StrictMode thread checks, such as disk and network access, on the
        // calling thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        this.activity = (MainActivity) activity;
        HomeFragment homeFragment = new HomeFragment();
        PhotoLoaderFragment photoLoaderFragment = new PhotoLoaderFragment();
        VideoLoaderFragment videoLoaderFragment = new VideoLoaderFragment();
        MyPhotosFragment myPhotosFragment = new MyPhotosFragment();
        MyVideosFragment myVideosFragment = new MyVideosFragment();
        RateAndFeedbackFragment rateAndFeedbackFragment = new RateAndFeedbackFragment();
        CheckForUpdateFragment checkForUpdateFragment = new CheckForUpdateFragment();



        // Keys use the same class-name form as load and getFragment, so load(HomeFragment.class)
        // finds this instance.
        mapFragment.put(homeFragment.getClass().getName(), homeFragment);
        mapFragment.put(photoLoaderFragment.getClass().getName(),photoLoaderFragment);
        mapFragment.put(videoLoaderFragment.getClass().getName(), videoLoaderFragment);
        mapFragment.put(myPhotosFragment.getClass().getName(), myPhotosFragment);
        mapFragment.put(myVideosFragment.getClass().getName(), myVideosFragment);
        mapFragment.put(rateAndFeedbackFragment.getClass().getName(), rateAndFeedbackFragment);
        mapFragment.put(checkForUpdateFragment.getClass().getName(), checkForUpdateFragment);

        HomeController homeController = new HomeController();
        PhotosController photosController = new PhotosController();
        VideoController videoController = new VideoController();
        mapController.put(HomeController.class.getName(), homeController);
        mapController.put(PhotosController.class.getName(), photosController);
        mapController.put(VideoController.class.getName(), videoController);

        // The controllers need the context to call load and getFragment.
        homeController.setContext(this);
        photosController.setContext(this);
        videoController.setContext(this);


        // photosController is shared by two fragments and videoController by two fragments, so
        // they act on the same controller state.
        homeFragment.setHomeController(homeController);
        myPhotosFragment.setPhotosController(photosController);
        myVideosFragment.setVideoController(videoController);
        videoLoaderFragment.setVideoController(videoController);
        photoLoaderFragment.setPhotosController(photosController);
        
    }
    
    /**
     * Registers the given instance under its class name, replacing any earlier one, then removes
     * it and loads it in two separately committed transactions.
     */
    public void reload (Fragment fragment) {
    	mapFragment.put(fragment.getClass().getName(), fragment);
    	removeFragment(fragment);
    	loadFragment(fragment);
    }

    private void removeFragment (Fragment fragment ) {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    
    public void load(Class<? extends Fragment> fragmentClass ) {
        // A class that was never registered yields null here.
        Fragment fragment = mapFragment.get(fragmentClass.getName());

        loadFragment(fragment);
    }
    
   public void loadFragment (Fragment fragment ){

       // replace installs the fragment in frame_container; the detach and attach that follow make
       // it rebuild its view even when it is already the fragment on screen, and commit schedules
       // the transaction rather than running it at once.
       activity.getFragmentManager().beginTransaction().
       replace(R.id.frame_container, fragment)
       .detach(fragment)
       .attach(fragment)
       .commit();
   }


    public void loadFragmentV4 (Class<? extends android.support.v4.app.Fragment> fragmentv4Class) {
        android.support.v4.app.Fragment fragment = mapFragmentV4.get(fragmentv4Class.getName());
        loadFragmentV4(fragment);
    }

    public void loadFragmentV4 (android.support.v4.app.Fragment fragment ) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }

    private FragmentManager getSupportFragmentManager () { return null;}

    public void loadDialogFragment (DialogFragment fragment) {
        // The fragment is shown with an empty tag.
        fragment.show(getActivity().getFragmentManager(), "");
    }



    /**
     * Returns the shared instance registered in init, or null for an unregistered class.
     */
    public Fragment getFragment (Class<? extends Fragment> fragmentClass) {
        return mapFragment.get(fragmentClass.getName());
    }


    public void loadDialog (Class <? extends Dialog> dialogClass) {
        Dialog dialog = mapDialog.get(dialogClass.getName());
        dialog.show();

    }

    public Dialog getDialog (Class<? extends  Dialog> dialogClass) {
        return mapDialog.get(dialogClass.getName());
    }

    public DialogFragment getDialogFragment (Class<? extends DialogFragment> dialogFragmentClass) {
        // Throws ClassCastException if the registered fragment is not a DialogFragment.
        return (DialogFragment) mapFragment.get(dialogFragmentClass.getName());
    }

    public void showAlertDialog (String messageString) {

        // Builds a cancelable message dialog whose OK button just cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageString);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void setActivity (Activity activity){
        // Same effect as postInit: later transactions use this activity's fragment manager.
        this.activity = (MainActivity) activity;
    }

    public Activity getActivity(){

        return activity;
    }




    
    public void exit () {
    	// Kills the app's own process at once, so no further lifecycle callbacks run.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public Properties getProperties() {
        return properties;
    }

		/**
		 * The return compiles because MainActivity is a ProgressMainActivity; the result is the
		 * same stored activity.
		 */
		public ProgressMainActivity getMainActivity () {
		return activity;
	}
}
