package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;

import models.ViewReportModel;

import utils.YourPreference;

/**
 * One card per report, showing district, full name, total visits and last visit date.
 */
public class ViewReportAdapter extends RecyclerView.Adapter<ViewReportAdapter.ViewHolder>{
    private Context context;
    private RadioButton lastCheckedRB = null;
    private ArrayList<ViewReportModel> list;
    private ViewReportAdapter.ViewHolder holder;
    private ViewReportModel viewReportModel;
    private YourPreference yourPreference;



    // Taking the context and data in the constructor
    // of the adapter.
    public ViewReportAdapter(Context context, ArrayList<ViewReportModel> viewReportModel) {
        this.context = context;
        // The caller's list is kept by reference and must not be null. getItemCount reads its size
        // on every layout pass.
        this.list = viewReportModel;

    }

    // Creating a ViewHolder which extends the RecyclerView View Holder
    // ViewHolder are used to to store the inflated views
    // in order to recycle them
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views are looked up once per holder, so binding avoids repeated findViewById
         * calls.
         */
        public TextView district, fullname, totalvisit, lastvisitdate;
        private CardView viewreportcardview;

        public ViewHolder(View itemView) {
            super(itemView);
            // Initializing the Views
            viewreportcardview = itemView.findViewById(R.id.viewreportcardview);
            district = itemView.findViewById(R.id.districtvalue);
            fullname = itemView.findViewById(R.id.fullnamevalue);
            totalvisit= itemView.findViewById(R.id.totalvisitvalue);
            lastvisitdate = itemView.findViewById(R.id.lastvisitvalue);


        }
    }

    // Override and complete the implementation of
    // onCreateViewHolder function which Called when
    // RecyclerView needs a new ViewHolder of the
    // given type to represent an item.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so its layout params apply. attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.viewreport_row, viewGroup, false);
        ViewReportAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // Override onBindViewHolder which deals with the
    // setting the view and giving a response to the
    // view when the user interacts with it.
    public void onBindViewHolder(final ViewHolder holder, final int position) {

            // All four fields are set on every bind. This overwrites whatever a recycled holder
            // showed for its previous row.
            holder.district.setText(list.get(position).getDistrict());
            holder.fullname.setText(list.get(position).getFullName());
            holder.totalvisit.setText(list.get(position).getTotalVisit());
            holder.lastvisitdate.setText(list.get(position).getLastVisitDate());

        // Listener is created but not attached to any view.
        View.OnClickListener reportClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Returns the size of your array
    @Override
    public int getItemCount() {
        // The count equals the list size. There are no header or footer rows, so positions map
        // directly to list indices.
        return list.size();
    }
}
