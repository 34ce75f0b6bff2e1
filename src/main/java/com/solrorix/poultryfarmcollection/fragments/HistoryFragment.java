package com.solrorix.poultryfarmcollection.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.adapters.TransactionAdapter;
import com.solrorix.poultryfarmcollection.databinding.FragmentHistoryBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the logged-in user's saved bills that are not deleted. A row opens the bill in
 * HistoryDetailFragment; the header's delete-all control soft-deletes every listed bill after the
 * supervisor password.
 */
public class HistoryFragment extends BaseFragment implements OnItemClickListener {

    private FragmentHistoryBinding binding;
    private TransactionAdapter transactionAdapter;
    private ArrayList<BillData> billDataList = new ArrayList<>();

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Constant.WHICH_SCREEN = getClass().getName();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         *Add Header and show items
         **/
        // setTitleOnHeader hides the delete-all control, so it is shown after the title.
        setTitleOnHeader(getString(R.string.history));
        showBackOnHeader();
        showDeleteAllOnHeader();

        /*
         *Initialize Actions and data
         **/
        initializeActions();
        initializeData();
    }

    private void initializeActions() {
        try {
            setDeleteAllClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.DefaultDialogPasswordSupervisor(getMainActivity(), getString(R.string.clear_history_password),
                            getString(R.string.to_delete_enter_password), getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteAllBills();
                                }
                            }, getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeData() {
        try {
            // Each bill comes with its items, which the detail screen shows and prints.
            billDataList = MainActivity.getBillManager(getMainActivity()).getAllBillsByUser();

            transactionAdapter = new TransactionAdapter(getMainActivity(), billDataList, this);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(transactionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Soft-deletes the listed bills and their items. They are marked unsynchronized, so the next
     * synchronize sends the deletion. The list is then read again, without the deleted bills.
     */
    private void deleteAllBills() {
        try {
            long updatedRows = MainActivity.getBillManager(getMainActivity()).updateBillDeleted(billDataList,
                    Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT));
            // updateBillDeleted reports the last bill's update only, and -1 for an empty list.
            if (updatedRows > 0) {
                showSnackbarSuccess(getString(R.string.record_deleted_successfully));
            } else {
                showSnackbarFailed(getString(R.string.something_went_wrong));
            }
            billDataList = MainActivity.getBillManager(getMainActivity()).getAllBillsByUser();
            transactionAdapter.setList(billDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClickListener(View view, int position, Object object, int action) {
        //  from --> 1; row clicked
        if (action == 1) {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constant.EXTRA_BILL_DATA, (BillData) object);
                gotoHistoryDetailFragment(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
