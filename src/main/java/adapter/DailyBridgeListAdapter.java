/*
 * Lists divisions in a RecyclerView, with one row per DivisionSpinnerModel showing its division
 * name and a radio button. Tapping the radio button stores that division's name and ID in static
 * fields of DailyReportListActivity, then opens DilayBridgeWorkActivity from the adapter's
 * context. The list is held by reference, and its size sets the item count.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivel.mob.quameren.DailyReportListActivity;
import com.belvivel.mob.quameren.DilayBridgeWorkActivity;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;

import models.DivisionSpinnerModel;
import models.ProjectListModel;

import utils.YourPreference;

public class DailyBridgeListAdapter extends RecyclerView.Adapter<DailyBridgeListAdapter.ViewHolder> {
    private ArrayList<DivisionSpinnerModel> list;
    private ProjectListModel projectListModel;
    private Context context;
    private ViewHolder holder;
    private RadioGroup mProjectRadiogroup;
    private RadioButton lastCheckedRB = null;
    private YourPreference yourPreference;

    public DailyBridgeListAdapter(Context context, ArrayList<DivisionSpinnerModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView adds the returned view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_detail_with_rb, parent, false);
        ViewHolder myViewHolder = new ViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mProjectnameText.setText(list.get(position).getDivision());
        // A new listener is built on every bind and captures that bind's position, so a rebound
        // row opens the division it now shows.
        View.OnClickListener radiochange = new View.OnClickListener() {
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                try {
                    // A RadioButton checks itself before its click listener runs; unchecking it
                    // here keeps the row from staying marked after the tap.
                    rb.setChecked(false);
                    // The name and ID both come from the same list entry. An exception anywhere in
                    // this block is printed, and nothing further happens.
                    DailyReportListActivity.projectWorkName = list.get(position).getDivision();
                    DailyReportListActivity.projectWorkId = list.get(position).getDivisionID();

                    Intent in = new Intent(context, DilayBridgeWorkActivity.class);
                    context.startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        holder.mProjectradioButton.setOnClickListener(radiochange);

    }

    @Override
    public long getItemId(int position) {
        // The ID is simply the adapter position, so it changes whenever rows shift.
        return position;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mProjectnameText;
        private RadioGroup mProjectRadiogroup;
        private RadioButton mProjectradioButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mProjectnameText = itemView.findViewById(R.id.projectnameText);
            mProjectRadiogroup = itemView.findViewById(R.id.radioGroup);
            mProjectradioButton = itemView.findViewById(R.id.projectradioButton);

        }
    }
}
