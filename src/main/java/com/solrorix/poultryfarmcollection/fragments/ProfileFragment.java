/*
 * Shows the signed-in user's profile: it reads the login JSON saved in preferences and fills six
 * text fields with the username, user code, first and last name, phone and email. The header
 * setup, screen marker and data loading run in onViewCreated, after onCreateView has created the
 * binding.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.FragmentProfileBinding;
import com.solrorix.poultryfarmcollection.pojo.LoginData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

public class ProfileFragment extends BaseFragment {

    private FragmentProfileBinding binding;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records this screen in the shared Constant field, as HomeFragment does in its
        // onCreateView.
        Constant.WHICH_SCREEN = getClass().getName();
        setTitleOnHeader(getString(R.string.profile));
        showBackOnHeader();
        initializeData();
    }

    private void initializeData() {
        try {
            // When no login data is stored, nothing is filled in. Parse or binding exceptions are
            // only logged, so the fields keep whatever the layout gave them.
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getLoginData())) {
                LoginData loginData = (LoginData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getLoginData(),
                        LoginData.class);
                binding.edtUsername.setText(loginData.getUsername());
                binding.edtUsercode.setText(loginData.getUserCode());
                binding.edtFirstName.setText(loginData.getFirstName());
                binding.edtLastName.setText(loginData.getLastName());
                binding.edtPhoneNumber.setText(loginData.getPhone());
                binding.edtEmail.setText(loginData.getEmail());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
