/*
 * Signs a user in and opens MainActivity. After checking that both fields are filled, login sends
 * the username and password through the Retrofit ApiInterface. A successful reply with status 200
 * and data stores the user's details in PreferenceUtils and sets the login status. onResume reads
 * that same status, so a user already logged in goes straight to MainActivity whenever this screen
 * resumes.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.ActivityLoginBinding;
import com.solrorix.poultryfarmcollection.pojo.LoginRs;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;
import com.solrorix.poultryfarmcollection.webservice.ApiClient;
import com.solrorix.poultryfarmcollection.webservice.ApiInterface;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLoginBinding binding;
    private View toolbar;
    private TextView tv_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        initializations();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the one right after onCreate, so a stored login bypasses
        // the form.
        if (PreferenceUtils.getInstance().getLoginStatus()) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Method to initialize view, actions and data
     */
    private void initializations() {
        initHeader();
        initActions();    // Method to assign actions to buttons, images etc
        initData();    // Method to retrieve data to view or to save
    }

    /**
     * Method to initialize toolbar with header and action bar buttons
     */
    private void initHeader() {
        toolbar = findViewById(R.id.toolbar);
        tv_header = toolbar.findViewById(R.id.tv_header);
        tv_header.setText(getString(R.string.login));

    }

    /**
     * Method to set actions to components
     */
    private void initActions() {
        try {
            binding.btnLogin.setOnClickListener(this);
            binding.tvForgotPassword.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click, before the switch decides what to do.
        Utils.hideSoftKeyboard(view, getContext());
        switch (view.getId()) {
            case R.id.btn_login:
                if (validateEnteredData()) {
                    login();
                }
                break;
        }
    }

    /**
     * Validate entered user data
     */
    private boolean validateEnteredData() {
        // Both fields are checked even when the first one fails, so each empty field shows its own
        // error at once.
        boolean isValid = true;
        if (TextUtils.isEmpty(binding.edtEmail.getText().toString())) {
            binding.edtEmail.setError(getString(R.string.plz_enter_username));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.edtPassword.getText().toString())) {
            binding.edtPassword.setError(getString(R.string.plz_enter_password));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Login call
     */
    private void login() {

        try {
            // When offline, no request is made and no progress dialog appears.
            if (!Utils.isNetworkAvailable(getContext())) {
                showSnackbarFailed(getString(R.string.no_internet));
            } else {
                showProgress();
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<LoginRs> call = apiService.login(binding.edtEmail.getText().toString(), binding.edtPassword.getText().toString());
                call.enqueue(new Callback<LoginRs>() {
                    @Override
                    public void onResponse(Call<LoginRs> call, Response<LoginRs> response) {
                        try {
                            hideProgress();
                            if (response.isSuccessful()) {
                                // A successful HTTP reply can still carry a failure in its body.
                                // Only status 200 with non-null data counts as a login; anything
                                // else shows the server's status message.
                                if (response.body().getStatus() == 200 && response.body().getData() != null) {
                                    PreferenceUtils.getInstance().setLoginData(Utils.getJsonFromObject(response.body().getData()));
                                    // The id arrives as text. A non-numeric value makes parseInt
                                    // throw into the catch below after the login data has already
                                    // been stored, which leaves the login status unset.
                                    PreferenceUtils.getInstance().setUserId(Integer.parseInt(response.body().getData().getId()));
                                    PreferenceUtils.getInstance().setUserCode(response.body().getData().getUserCode());
                                    // The password is saved as typed in the form, not taken from
                                    // the response.
                                    PreferenceUtils.getInstance().setPassword(binding.edtPassword.getText().toString());
                                    PreferenceUtils.getInstance().setMaxBillId(response.body().getData().getMaxBillId());
                                    // Setting the status last means onResume treats the user as
                                    // logged in only after every value above has been written.
                                    PreferenceUtils.getInstance().setLoginStatus(true);
                                    startActivity(new Intent(getContext(), MainActivity.class));
                                    finish();
                                } else {
                                    showSnackbarFailed(response.body().getStatusMessage());
                                }
                            } else {
                                showSnackbarFailed(getString(R.string.server_error_title));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginRs> call, Throwable t) {
                        hideProgress();
                        // An IOException means a connection problem and gets the generic network
                        // message; any other throwable shows its own text.
                        if (t instanceof IOException) {
                            showSnackbarFailed(getString(R.string.network_error));
                        } else {
                            showSnackbarFailed("Error: " + t.toString());
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Hiding the dialog here covers a failure after showProgress but before a callback
            // could hide it.
            e.printStackTrace();
            hideProgress();
        }


    }
}
