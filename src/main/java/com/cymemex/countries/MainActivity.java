/*
 * Single activity that hosts three tabs behind a bottom navigation view. On a tab press, the
 * listener looks for a fragment held by the manager under that tab's title tag, builds a new one
 * through the fragment's factory if none is found, and swaps it into frameContainer through
 * replaceFragment. A separate detail fragment, tagged fragment_tag_detail_view, is handled on back
 * press: it is removed and the navigation bar is shown again. onCreate installs the listener and
 * then selects the home item, which loads the first fragment.
 */
package com.cymemex.countries;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ViewIds;
import app.nordenix.fragment.NordeNixFragment;
import app.countries.list.CountriesFragment;
import app.quiz.play.QuizFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {
   /**
    * Returns true for the three known items so the bar marks them selected; any other id returns
    * false and the selection stays as it was.
    */
   public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public final boolean onNavigationItemSelected(MenuItem item) {
         Fragment fragment;
         String tag;
         switch(item.getItemId()) {
         case R.id.navigation_dashboard:
            // A fragment already held by the manager under this tag is reused; otherwise a fresh
            // instance is made, and the tag string both finds and labels it.
            fragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag(MainActivity.this.getString(R.string.title_dashboard));
            fragment = fragment == null ? CountriesFragment.Companion.newInstance() : fragment;
            tag = MainActivity.this.getString(R.string.title_dashboard);
            MainActivity.replaceFragment(MainActivity.this, fragment, tag);
            return true;
         case R.id.navigation_home:
            fragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag(MainActivity.this.getString(R.string.title_home));
            fragment = fragment == null ? NordeNixFragment.Companion.newInstance() : fragment;
            tag = MainActivity.this.getString(R.string.title_home);
            MainActivity.replaceFragment(MainActivity.this, fragment, tag);
            return true;
         case R.id.navigation_notifications:
            fragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag(MainActivity.this.getString(R.string.title_notifications));
            fragment = fragment == null ? QuizFragment.factory.create() : fragment;
            tag = MainActivity.this.getString(R.string.title_notifications);
            MainActivity.replaceFragment(MainActivity.this, fragment, tag);
            return true;
         default:
            return false;
         }
      }
   };
   public HashMap<Integer, View> viewCache;

   /**
    * replace removes whatever fragments sit in frameContainer and adds this one under the tag; the
    * commit is scheduled, not run at once, and is not added to the back stack, so back does not
    * step through tabs.
    */
   public static final void replaceFragment(MainActivity activity, Fragment fragment, String tag) {
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.frameContainer, fragment, tag);
      transaction.commit();
   }

   /**
    * Memoizes findViewById per id; a null lookup is stored too, but because get then returns null
    * it is simply looked up again on the next call.
    */
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * The null check lets this run on a layout with no navigation view.
    */
   public final void setNavigationVisibility(int visibility) {
      BottomNavigationView navigationView = (BottomNavigationView)this.findCachedViewById(ViewIds.navigation);
      if(navigationView != null) {
         navigationView.setVisibility(visibility);
      }

   }

   @Override
   public void onBackPressed() {
      // With a detail fragment present, back removes it and restores the bar instead of leaving
      // the activity; only without one does the default handling run.
      Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(this.getString(R.string.fragment_tag_detail_view));
      if(fragment != null) {
         this.setNavigationVisibility(View.VISIBLE);
         this.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
      } else {
         super.onBackPressed();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      // The listener must be set before the selection below, so that selecting home triggers it
      // and loads the home fragment.
      BottomNavigationView navigationView = (BottomNavigationView)this.findCachedViewById(ViewIds.navigation);
      if(navigationView != null) {
         navigationView.setOnNavigationItemSelectedListener(this.navigationListener);
      }

      navigationView = (BottomNavigationView)this.findCachedViewById(ViewIds.navigation);
      if(navigationView != null) {
         // Runs on every onCreate, including when savedInstanceState is non-null.
         navigationView.setSelectedItemId(R.id.navigation_home);
      }

   }
}
