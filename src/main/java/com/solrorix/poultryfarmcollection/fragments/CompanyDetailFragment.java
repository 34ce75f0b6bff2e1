/*
 * Edits the company profile and print footers 1 to 3. onCreateView inflates the binding, records
 * this class in Constant.WHICH_SCREEN and sets the header, then onViewCreated wires the save
 * button and fills the fields from PreferenceUtils. Saving copies the fields into the loaded
 * CompanyData and validates them. The company data and footers are written back to preferences,
 * with a success snackbar, only from the OK action of the admin password dialog.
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
import com.solrorix.poultryfarmcollection.databinding.FragmentCompanyDetailBinding;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

public class CompanyDetailFragment extends BaseFragment implements View.OnClickListener {

    private FragmentCompanyDetailBinding binding;
    private CompanyData companyData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recorded before the view is built, so BaseFragment's goto methods will not reload this
        // screen while it is current.
        Constant.WHICH_SCREEN = getClass().getName();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_company_detail,
                container, false);
        setTitleOnHeader(getString(R.string.company_detail));
        showBackOnHeader();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeActions();
        initializeData();
    }

    private void initializeActions() {
        try {
            binding.btnSave.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * companyData is the same object that validateAndSaveData later edits and saves. Any failure
     * while loading or filling the fields is only logged.
     */
    private void initializeData() {
        try {
            companyData = PreferenceUtils.getInstance().getCompanyData();
            binding.edtCompanyName.setText(companyData.getCompanyName());
            binding.edtCompanyAddress1.setText(companyData.getCompanyAddress1());
            binding.edtCompanyAddress2.setText(companyData.getCompanyAddress2());
            binding.edtCompanyEmail.setText(companyData.getCompanyEmail());
            binding.edtCompanyContactNo.setText(companyData.getCompanyContactNo());

            binding.edtFooter1.setText(PreferenceUtils.getInstance().getPrintFooter1());
            binding.edtFooter2.setText(PreferenceUtils.getInstance().getPrintFooter2());
            binding.edtFooter3.setText(PreferenceUtils.getInstance().getPrintFooter3());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                validateAndSaveData();
                break;
        }
    }

    private void validateAndSaveData() {
        boolean isValid = true;
        // The field values are copied into companyData before validation, so the in-memory object
        // holds the edits even when validation fails or Cancel is pressed. Preferences change only
        // inside the OK listener.
        companyData.setCompanyName(binding.edtCompanyName.getText().toString());
        companyData.setCompanyAddress1(binding.edtCompanyAddress1.getText().toString());
        companyData.setCompanyAddress2(binding.edtCompanyAddress2.getText().toString());
        companyData.setCompanyEmail(binding.edtCompanyEmail.getText().toString());
        companyData.setCompanyContactNo(binding.edtCompanyContactNo.getText().toString());
        if (TextUtils.isEmpty(companyData.getCompanyName())) {
            binding.edtCompanyName.setError(getString(R.string.plz_enter_company_name));
            isValid = false;
        }
        if (TextUtils.isEmpty(companyData.getCompanyAddress1())) {
            binding.edtCompanyAddress1.setError(getString(R.string.plz_enter_company_address1));
            isValid = false;
        }
        if (TextUtils.isEmpty(companyData.getCompanyEmail())) {
            binding.edtCompanyEmail.setError(getString(R.string.plz_enter_company_email));
            isValid = false;
        } else if (!Utils.isEmailValid(companyData.getCompanyEmail())) {
            binding.edtCompanyEmail.setError(getString(R.string.plz_enter_valid_company_email));
            isValid = false;
        }
        if (TextUtils.isEmpty(companyData.getCompanyContactNo())) {
            binding.edtCompanyContactNo.setError(getString(R.string.plz_enter_company_contact_no));
            isValid = false;
        }
        if (isValid) {
            // The save runs in the OK listener passed to Utils.DefaultDialogPasswordAdmin, and the
            // Cancel listener is empty, so cancelling leaves the stored preferences as they were.
            Utils.DefaultDialogPasswordAdmin(getMainActivity(), getString(R.string.reece_squad_password), getString(R.string.to_update_enter_password), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.getInstance().setCompanyData(companyData);
                    // Footers are not validated and can be saved empty, in which case createPdf
                    // leaves that footer line out of the report.
                    PreferenceUtils.getInstance().setPrintFooter1(binding.edtFooter1.getText().toString());
                    PreferenceUtils.getInstance().setPrintFooter2(binding.edtFooter2.getText().toString());
                    PreferenceUtils.getInstance().setPrintFooter3(binding.edtFooter3.getText().toString());
                    showSnackbarSuccess(getString(R.string.company_detail_updated_successfully));
                }
            }, getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
