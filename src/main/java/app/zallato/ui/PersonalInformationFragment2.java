/*
 * Inflates the personal-information layout and, once its view exists, reports the page name
 * "TRAVEL_COMPANIONS" to a FragmentCallbacks navigator. The navigator is attached through
 * Factory.create or setNavigator and must be set before onViewCreated for that report to happen;
 * if none is set, the page still displays but nothing is reported.
 */
package app.zallato.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.res.LayoutIds;
import app.search.callbacks.FragmentCallbacks;

public final class PersonalInformationFragment2 extends Fragment {
   public static final Factory FACTORY = new Factory();
   private Context safeContext;
   /**
    * Every use is null-checked, so a fragment made with the plain constructor still works without
    * it.
    */
   private FragmentCallbacks navigator;
   private HashMap viewCache;

   public static final void setNavigator(PersonalInformationFragment2 fragment, FragmentCallbacks navigator) {
      fragment.navigator = navigator;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // getContext() returns null while detached; only non-null values are kept.
      Context context = getContext();
      if (context != null) {
         safeContext = context;
      }

      // attachToRoot is false because the fragment manager adds the returned view to container
      // itself.
      return inflater.inflate(LayoutIds.layout_mdp_fragment_personal_information, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      FragmentCallbacks navigator = this.navigator;
      if (navigator != null) {
         navigator.onPageDisplayed("TRAVEL_COMPANIONS");
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }

   public void clearViewCache() {
      HashMap viewCache = this.viewCache;
      if (viewCache != null) {
         viewCache.clear();
      }
   }

   public static final class Factory {
      private Factory() {
      }

      public final PersonalInformationFragment2 create(FragmentCallbacks navigator) {
         PersonalInformationFragment2 fragment = new PersonalInformationFragment2();
         PersonalInformationFragment2.setNavigator(fragment, navigator);
         return fragment;
      }
   }
}
