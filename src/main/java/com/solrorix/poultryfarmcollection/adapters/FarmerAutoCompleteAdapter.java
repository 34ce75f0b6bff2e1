/*
 * Supplies farmer suggestions to an autocomplete field. Each typed text runs a farmer query
 * through MainActivity's farmer manager on the Filter's worker thread, and the results replace the
 * shown list on the UI thread. getCount, getItem and getFarmerData all read the one resultList, so
 * the position of a chosen row gives both its "name - code" text and its FarmerData.
 */
package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;

import java.util.ArrayList;

/**
 * Autocomplete source for farmers. Rows come from a database query (active farmers whose name or
 * code contains the typed text) for each typed text, not from items added to the ArrayAdapter.
 */
public class FarmerAutoCompleteAdapter extends ArrayAdapter implements Filterable
{
    private Context context;
    private ArrayList<FarmerData> resultList;
    private ArrayList<FarmerData> resultListTemp;

    public FarmerAutoCompleteAdapter(Context context) {
        super(context, R.layout.row_autocomplete, R.id.tv_item);
        this.context = context;
    }

    @Override
    public int getCount(){
        return resultList.size();
    }

    @Override
    public String getItem(int index){
        // Shows "name - code", for example "North Farm - F12". An index past the end gives "".
        return resultList.size() > index ? resultList.get(index).getFarmerName()+" - "+resultList.get(index).getFarmerCode() : "";
    }

    /**
     * Reads the same list and index as getItem, so the position of a chosen suggestion maps to its
     * record.
     */
    public FarmerData getFarmerData(int index){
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
                    // With matches, the new list replaces resultList. With none, the previous
                    // resultList is kept and the view is only invalidated.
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
     * A failing query is logged, and the empty list is returned, which shows as no results.
     */
    private ArrayList autocomplete(String input){
        ArrayList<FarmerData> resultList = new ArrayList<>();
        try{
            resultList = MainActivity.getFarmerManager(context).getAllFarmers(input);
        }catch(Exception e){
            e.printStackTrace();
        }
        return resultList;
    }
}
