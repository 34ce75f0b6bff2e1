/*
 * Resolves data binding for the app's fifteen layouts. getDataBinder turns a layout resource id
 * into the matching generated binding by calling that binding's bind method. getLayoutId turns a
 * root view tag such as "layout/fragment_home_0" into one of those same R.layout ids.
 * convertBrIdToString turns a binding id back into its name through a small static key table.
 * Unmatched input yields null or 0 rather than an exception, and the class keeps no state beyond
 * that table.
 */
package android.databinding;

import android.view.View;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.ActivityLoginBinding;
import com.solrorix.poultryfarmcollection.databinding.ActivityMainBinding;
import com.solrorix.poultryfarmcollection.databinding.ActivitySplashBinding;
import com.solrorix.poultryfarmcollection.databinding.DialogDeleteBillItemBinding;
import com.solrorix.poultryfarmcollection.databinding.DialogServerDetailBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentCompanyDetailBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentHistoryBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentHistoryDetailBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentHomeBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentProfileBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentSettingsBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentStartTransactionBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentTransactionBinding;
import com.solrorix.poultryfarmcollection.databinding.ListItemBillBinding;
import com.solrorix.poultryfarmcollection.databinding.ListItemTransactionBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component,
      View view, int layoutId) {
    // Each case hands the view and component to the generated binding for that layout; an id not
    // listed here falls through to the null return, so callers must check the result before using
    // it.
    switch(layoutId) {
      case R.layout.activity_login:
        return ActivityLoginBinding.bind(view, component);
      case R.layout.activity_main:
        return ActivityMainBinding.bind(view, component);
      case R.layout.activity_splash:
        return ActivitySplashBinding.bind(view, component);
      case R.layout.dialog_delete_bill_item:
        return DialogDeleteBillItemBinding.bind(view, component);
      case R.layout.dialog_server_detail:
        return DialogServerDetailBinding.bind(view, component);
      case R.layout.fragment_company_detail:
        return FragmentCompanyDetailBinding.bind(view, component);
      case R.layout.fragment_history:
        return FragmentHistoryBinding.bind(view, component);
      case R.layout.fragment_history_detail:
        return FragmentHistoryDetailBinding.bind(view, component);
      case R.layout.fragment_home:
        return FragmentHomeBinding.bind(view, component);
      case R.layout.fragment_profile:
        return FragmentProfileBinding.bind(view, component);
      case R.layout.fragment_settings:
        return FragmentSettingsBinding.bind(view, component);
      case R.layout.fragment_start_transaction:
        return FragmentStartTransactionBinding.bind(view, component);
      case R.layout.fragment_transaction:
        return FragmentTransactionBinding.bind(view, component);
      case R.layout.list_item_bill:
        return ListItemBillBinding.bind(view, component);
      case R.layout.list_item_transaction:
        return ListItemTransactionBinding.bind(view, component);
    }
    // Reached for any layout id outside the cases above, including the 0 that getLayoutId returns
    // for an unmatched tag.
    return null;
  }
  /**
   * Returns null for every input, so a layout inflated into several root views gets no binding
   * through this mapper.
   */
  ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component,
      android.view.View[] views, int layoutId) {
    return null;
  }
  /**
   * A null or unknown tag returns 0, which is never a valid Android resource id, so 0 means no
   * match.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on String.hashCode narrows the tag to one candidate cheaply, and the equals check
    // inside each case is still needed because different strings can share a hash. Example:
    // "layout/fragment_home_0" reaches only its own case, passes equals and yields
    // R.layout.fragment_home, while "layout/fragment_home_1" either hits no case or fails equals
    // and ends at return 0.
    final int code = tag.hashCode();
    switch(code) {
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.activity_login;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.activity_main;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.activity_splash;
        }
        break;
      }
      case 1162677850: {
        if(tag.equals("layout/dialog_delete_bill_item_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.dialog_delete_bill_item;
        }
        break;
      }
      case 1982123212: {
        if(tag.equals("layout/dialog_server_detail_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.dialog_server_detail;
        }
        break;
      }
      case -1860522834: {
        if(tag.equals("layout/fragment_company_detail_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.fragment_company_detail;
        }
        break;
      }
      case 376215323: {
        if(tag.equals("layout/fragment_history_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.fragment_history;
        }
        break;
      }
      case -1571279241: {
        if(tag.equals("layout/fragment_history_detail_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.fragment_history_detail;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.fragment_home;
        }
        break;
      }
      case 1940278000: {
        if(tag.equals("layout/fragment_profile_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.fragment_profile;
        }
        break;
      }
      case 1117800958: {
        if(tag.equals("layout/fragment_settings_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.fragment_settings;
        }
        break;
      }
      case 155912776: {
        if(tag.equals("layout/fragment_start_transaction_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.fragment_start_transaction;
        }
        break;
      }
      case -1713553435: {
        if(tag.equals("layout/fragment_transaction_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.fragment_transaction;
        }
        break;
      }
      case -1102572856: {
        if(tag.equals("layout/list_item_bill_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.list_item_bill;
        }
        break;
      }
      case 1667779647: {
        if(tag.equals("layout/list_item_transaction_0")) {
          return com.solrorix.poultryfarmcollection.R.layout.list_item_transaction;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * The bounds check keeps bad ids from throwing: with the one-entry table, id 0 gives "_all"
   * while -1 or 1 give null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * An id's index in sKeys is the binding id itself, so entry 0 must stay "_all" to match BR._all
   * = 0.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}
