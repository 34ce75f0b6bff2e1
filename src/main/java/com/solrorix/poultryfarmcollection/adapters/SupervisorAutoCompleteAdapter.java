/*
 * Supplies supervisor suggestions for the role fixed at construction. Each typed text runs
 * MainActivity's supervisor query with that type on the Filter's worker thread, and the results
 * replace the shown list on the UI thread. getCount, getItem and getSupervisorData all read the
 * one resultList, so the position of a chosen row gives both its "name - code" text and its
 * SupervisorData.
 */
package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.SupervisorData;

import java.util.ArrayList;

/**
 * Autocomplete source for supervisors of one type (1 lifting supervisor, 2 vehicle supervisor).
 * Rows come from a database query for each typed text, not from items added to the ArrayAdapter.
 */
public class SupervisorAutoCompleteAdapter extends ArrayAdapter implements Filterable
{
    private Context context;
    private int supervisorType;
    private ArrayList<SupervisorData> resultList;
    private ArrayList<SupervisorData> resultListTemp;

    public SupervisorAutoCompleteAdapter(Context context, int supervisorType) {
        super(context, R.layout.row_autocomplete, R.id.tv_item);
        this.context = context;
        // Every query this adapter runs passes this type, and the constructor is its only
        // assignment.
        this.supervisorType = supervisorType;
    }

    /**
     * The supervisor role this adapter searches, which tells the screen which fields a pick fills.
     */
    public int getSupervisorType() {
        return supervisorType;
    }

    @Override
    public int getCount(){
        return resultList.size();
    }

    @Override
    public String getItem(int index){
        // Shows "name - code". An index past the end gives "".
        return resultList.size() > index ? resultList.get(index).getSupervisorName()+" - "+resultList.get(index).getSupervisorCode() : "";
    }

    /**
     * Uses the same list and index as getItem, so a chosen suggestion's position maps straight to
     * its record.
     */
    public SupervisorData getSupervisorData(int index){
        return resultList.get(index);
    }

    @Override
    public Filter getFilter(){
        Filter filter = new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint){
                FilterResults filterResults = new FilterResults();
                if(constraint != null){
                    resultListTemp = autocomplete(constraint.toString());

                    filterResults.values = resultListTemp;
                    filterResults.count = resultListTemp.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results){
                try{
                    // On matches the new list takes over. With zero matches the old resultList
                    // stays as it was, and the view is only invalidated.
                    if(results != null && results.count > 0){
                        resultList = (ArrayList) results.values;
                        notifyDataSetChanged();
                    }else{
                        notifyDataSetInvalidated();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        return filter;
    }

    /**
     * The query passes both the typed text and the fixed role. If it throws, the error is logged
     * and the empty list started with is returned.
     */
    private ArrayList autocomplete(String input){
        ArrayList<SupervisorData> resultList = new ArrayList<>();
        try{
            resultList = MainActivity.getSupervisorManager(context).getAllSupervisors(input, supervisorType);
        }catch(Exception e){
            e.printStackTrace();
        }
        return resultList;
    }
}
