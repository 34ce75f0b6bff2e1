package com.solrorix.poultryfarmcollection.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.ActivitySplashBinding;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

/**
 * The launcher. An unregistered device goes to the licence screen, a registered one to the login
 * screen, which itself goes on to the main screen for a logged-in user.
 */
public class SplashActivity extends BaseActivity {

    private ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        Intent intent;
        if (PreferenceUtils.getInstance().getLicenceStatus()) {
            intent = new Intent(getContext(), LoginActivity.class);
        } else {
            intent = new Intent(getContext(), LicenceActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
