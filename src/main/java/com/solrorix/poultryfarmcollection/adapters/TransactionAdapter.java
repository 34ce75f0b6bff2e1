/*
 * Shows saved bills in list_item_transaction rows and passes row taps on to an
 * OnItemClickListener. The screen supplies the bills through the constructor or setList.
 * onBindViewHolder writes each field of the bill as text and sets a click listener that reports
 * that row's bill with action 1.
 */
package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.ListItemTransactionBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.ArrayList;

/**
 * Saved bills in list_item_transaction rows: bill no, date, farmer, trader, birds and weight. A tap
 * on a row is reported with action 1 and the row's bill.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<BillData> list;
    private OnItemClickListener onItemClickListener;

    public TransactionAdapter(Context context, ArrayList<BillData> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the shown bills and redraws every row.
     */
    public void setList(ArrayList<BillData> list) {
        // The reference is kept, so changes the caller later makes to this list appear after the
        // next notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemTransactionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.list_item_transaction, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            final BillData billData = list.get(position);
            // Concatenating with "" turns numbers into text, and a null field shows as "null".
            holder.binding.tvBillNo.setText("" + billData.getBillId());
            holder.binding.tvDate.setText("" + billData.getCreated());
            holder.binding.tvFarmer.setText("" + billData.getFarmerName());
            holder.binding.tvTrader.setText("" + billData.getTraderName());
            holder.binding.tvBirds.setText("" + billData.getTotalBirds());
            // The weight goes through the same Utils.formatDecimal(3, 3, …) call that the bill
            // item rows use.
            holder.binding.tvWeight.setText(Utils.formatDecimal(3, 3, billData.getTotalWeight()));

            // billData is final, so each listener keeps the bill bound to its row, while the
            // position is read when the tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  from --> 1; row clicked
                    onItemClickListener.onItemClickListener(v, holder.getAdapterPosition(), billData, 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before the bills are loaded.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ListItemTransactionBinding binding;

        public ViewHolder(ListItemTransactionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
