package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivel.mob.quameren.DailyReportListActivity;
import com.belvivel.mob.quameren.InspectionActivity;
import com.belvivel.mob.quameren.InspectionTypeActivity;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;

import models.ProjectListModel;

import utils.YourPreference;

/**
 * One row per project. Tapping a row's radio button stores that project in preferences and opens
 * the next screen.
 */
public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ViewHolder>{
    private Context context;
    private RadioGroup mProjectRadiogroup;
    private RadioButton lastCheckedRB = null;
    private ArrayList<ProjectListModel> list;
    private ProjectListAdapter.ViewHolder holder;
    private ProjectListModel projectListModel;
    private YourPreference yourPreference;



    // Taking the context and data in the constructor
    // of the adapter.
    public ProjectListAdapter(Context context, ArrayList<ProjectListModel> projectListModel) {
        // The caller's list is kept by reference. Later changes to it show only after the adapter
        // is notified.
        this.context = context;
        this.list = projectListModel;

    }

    // Creating a ViewHolder which extends the RecyclerView View Holder
    // ViewHolder are used to to store the inflated views
    // in order to recycle them
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mProjectnameText, tv_no_size;
        private RadioGroup mProjectRadiogroup;
        private RadioButton mProjectradioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mProjectnameText = itemView.findViewById(R.id.projectnameText);
            mProjectRadiogroup = itemView.findViewById(R.id.radioGroup);
            mProjectradioButton = itemView.findViewById(R.id.projectradioButton);
            tv_no_size = itemView.findViewById(R.id.tv_no_size);
        }
    }

    // Override and complete the implementation of
    // onCreateViewHolder function which Called when
    // RecyclerView needs a new ViewHolder of the
    // given type to represent an item.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_detail_with_rb, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // Override onBindViewHolder which deals with the
    // setting the view and giving a response to the
    // view when the user interacts with it.
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mProjectnameText.setText(list.get(position).getProjectName());
        // The size label is never shown in this list.
        holder.tv_no_size.setVisibility(View.GONE);

        // Setting the onclick listener with setOnClickListener
        // to the view.
        View.OnClickListener projectClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                yourPreference =YourPreference.getInstance(context);
                try{
                    // Worked example: a HeadID of "7" and a ProjAAID of "101" give an obsId of
                    // "7101".
                    String obsId = list.get(position).getHeadID() + list.get(position).getProjAAID();
                    yourPreference.saveDataString("ProjAAID", list.get(position).getProjAAID());
                    yourPreference.saveDataString("obsId",obsId);//obsId is HeadID followed by ProjAAID
                    yourPreference.saveDataString("projectName",list.get(position).getProjectName());//save projectName for selected obsId
                   // The button is unchecked straight away, so a tap acts as a one-shot action
                   // rather than a lasting selection.
                   rb.setChecked(false);// clear the radio button selection
                    // reportType is a static field. If it is null, this call throws, the catch
                    // below swallows it, and no screen opens.
                    if (InspectionActivity.reportType.equalsIgnoreCase("Daily")){
                        //call DailyReportListActivity
                        Intent intent = new Intent(context, DailyReportListActivity.class);
                        // Starting an activity from a non-Activity context without
                        // FLAG_ACTIVITY_NEW_TASK throws, and the catch below only logs it.
                        context.startActivity(intent);
                    }else {
                        //call InspectionTypeActivity
                        Intent intent = new Intent(context, InspectionTypeActivity.class);
                        context.startActivity(intent);
                    }


                } catch (Exception e){
                    // Preferences saved before the failure stay written.
                    e.printStackTrace();
                }

            }
        };
        holder.mProjectradioButton.setOnClickListener(projectClick);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Returns the size of your array
    @Override
    public int getItemCount() {
        return list.size();
    }
}
